package unnamed;

import geometry.Matrix2;
import geometry.Matrix4;
import geometry.Point32;
import geometry.Point3d;
import geometry.Transform;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.jogamp.vecmath.Vector3d;

/**
 * A route of the 4D window: a named, numbered list of waypoints ({@link Account}) that items
 * follow. A context menu opened on it offers the route actions of {@link TreeActions}.
 */
public class Group2 implements ItemFilter {

    private final AppContext7 app;
    private final int id;
    private String name;
    /** The waypoints in the order the route passes them. */
    final ArrayList<Account> accounts = new ArrayList<>();

    public Group2(AppContext7 app, int id, String name) {
        this.app = app;
        this.id = id;
        this.name = name;
    }

    /** The controller whose route list holds (or is to hold) the route. */
    public AppContext7 getApp() {
        return app;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The route as the user names it where it is exported or deleted: its name. */
    public String getPath() {
        return name;
    }

    public ArrayList<Account> getAccounts() {
        return accounts;
    }

    /** Appends a waypoint. */
    public void addAccount(Account waypoint) {
        accounts.add(waypoint);
    }

    /** Removes a waypoint; the others keep their numbers. */
    public void remove(Account waypoint) {
        accounts.remove(waypoint);
    }

    /** Takes the waypoints as they are now as the route's: each one belongs to this route. */
    public void commit() {
        for (Account waypoint : accounts) {
            waypoint.setRoute(this);
        }
    }

    /** The time the route waits at its waypoints, in ms. */
    public long getTotalDuration() {
        long total = 0;
        for (Account waypoint : accounts) {
            total += waypoint.getDuration();
        }
        return total;
    }

    /**
     * Writes the route into the archive and completes it: the route's facts (id, name, number of
     * waypoints) as properties under {@code routeEntry}, its waypoints as lines of
     * "index;x;y;z;heading;type;wait;note" (world coordinates, radians, ms) under
     * {@code waypointEntry}.
     *
     * @param waypoints the waypoints to write; null for all of the route's
     * @param skipEmpty true to leave out the waypoint entry when there are none
     * @param comment the archive's comment; null for none
     */
    public void export(ArchiveWriter archive, String routeEntry, String waypointEntry, Collection<Account> waypoints,
            boolean skipEmpty, String comment) throws IOException {
        Collection<Account> written = waypoints != null ? waypoints : accounts;
        Properties facts = new Properties();
        facts.setProperty("id", Integer.toString(id));
        facts.setProperty("name", name == null ? "" : name);
        facts.setProperty("waypoints", Integer.toString(written.size()));
        facts.store(archive.startEntry(routeEntry), null);
        if (!skipEmpty || !written.isEmpty()) {
            PrintWriter out = new PrintWriter(new OutputStreamWriter(archive.startEntry(waypointEntry), StandardCharsets.UTF_8));
            for (Account w : written) {
                out.println(String.format(Locale.US, "%d;%s;%s;%s;%s;%s;%d;%s", w.getIndex(), w.getPosition().x,
                        w.getPosition().y, w.getPosition().z, w.getHeading(), w.getType(), w.getDuration(),
                        w.getNote() == null ? "" : w.getNote()));
            }
            out.flush();
        }
        if (comment != null) {
            archive.setComment(comment);
        }
        archive.finish();
    }

    /** The route's menu: edit, waypoints, export, delete (TreeActions'), on the 4D window. */
    @Override
    public List<MenuItem> getContextItems(ContextMenu menu) {
        MainWindow window = MainWindow.getInstance();
        List<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem(new Messages("route.menu.edit"), null, true,
                window == null ? null : () -> TreeActions.showEditDialog(window, this)));
        items.add(new MenuItem(new Messages("route.menu.waypoints"), null, false,
                () -> TreeActions.showPropertiesDialog(app, this)));
        items.add(new MenuItem(new Messages("route.menu.export"), null, false,
                window == null ? null : () -> TreeActions.exportFile(window, this)));
        items.add(new MenuItem(new Messages("route.menu.delete"), null, false,
                window == null ? null : () -> TreeActions.confirmDelete(window, this)));
        return items;
    }

    @Override
    public String toString() {
        return name;
    }

    // ---- what a 4D item following the route reads (P1) ----

    /** The route's kind, written with the items that follow it: the axis of its turns (0 X for Roll, 1 Y for Pitch, 2 Z for Yaw), -1 without waypoints. */
    public int getKind() {
        if (accounts.isEmpty()) {
            return -1;
        }
        String type = accounts.get(0).getType();
        return "Roll".equalsIgnoreCase(type) ? 0 : "Pitch".equalsIgnoreCase(type) ? 1 : 2;
    }

    /** The waypoints, in the order an item passes them. */
    public List<Account> getSteps() {
        return accounts;
    }

    /** The heading an item starts with: the first waypoint's, in radians (0 without waypoints). */
    public float getHeading() {
        return accounts.isEmpty() ? 0f : accounts.get(0).getHeading();
    }

    /**
     * Where an item stands at a waypoint: the waypoint's position moved by the item's position
     * matrix. {@code turn} and {@code previous} (the turn and place before the waypoint) leave it as is:
     * waypoints are in world coordinates.
     */
    public Point3d stepPosition(Matrix2 turn, Point32 previous,
            Matrix4 positionMatrix, Account waypoint, int scale) {
        Point3d p = new Point3d(waypoint.getPosition());
        positionMatrix.transform(p);
        return p;
    }

    /**
     * The pose of an item at a waypoint (0 the first): the turns up to it and its position.
     *
     * @param turns the turns that the item has made after each waypoint (index 0: none yet)
     */
    public Transform poseAtStep(int step, ArrayList<Matrix2> turns,
            ArrayList<Point32> places, Matrix4 positionMatrix, int scale) {
        Transform pose = new Transform();
        pose.setIdentity();
        if (step < 0 || step >= accounts.size()) {
            return pose;
        }
        pose.setRotation(turns.size() > step + 1 ? turns.get(step + 1) : turns.get(turns.size() - 1));
        Point3d at = stepPosition(null, null, positionMatrix, accounts.get(step), scale);
        pose.setTranslation(new Vector3d(at));
        return pose;
    }

    /**
     * The pose of an item that started the route at {@code start} at the time (ms): it waits at each
     * waypoint as long as the waypoint says and moves on to the next one meanwhile, turned as at the
     * waypoint it left. {@code blocked[0]} tells whether the time lies outside the route.
     *
     * @param times the time (ms from the start) at which the item leaves each waypoint; index 0: 0
     */
    public Transform poseAtTime(long start, long time, ArrayList<Long> times,
            ArrayList<Matrix2> turns, ArrayList<Point32> places,
            Matrix4 positionMatrix, boolean[] blocked) {
        long elapsed = time - start;
        int last = accounts.size() - 1;
        if (blocked != null && blocked.length > 0) {
            blocked[0] = last < 0 || elapsed < 0 || elapsed > getTotalDuration();
        }
        if (last < 0) {
            Transform pose = new Transform();
            pose.setIdentity();
            return pose;
        }
        int step = 0;
        while (step < last && step + 1 < times.size() && times.get(step + 1) <= elapsed) {
            step++;
        }
        Transform pose = poseAtStep(step, turns, places, positionMatrix, 1);
        if (step < last && step + 1 < times.size()) {
            long from = times.get(step);
            long to = times.get(step + 1);
            double fraction = to > from ? Math.max(0, Math.min(1, (elapsed - from) / (double) (to - from))) : 0;
            Point3d a = stepPosition(null, null, positionMatrix, accounts.get(step), 1);
            Point3d b = stepPosition(null, null, positionMatrix, accounts.get(step + 1), 1);
            a.interpolate(b, fraction);
            pose.setTranslation(new Vector3d(a));
        }
        return pose;
    }

    /** Writes the route as an item that follows it is written: id, name and each waypoint. */
    public void write(DataOutputStream s, String intent, boolean isHead, Path media)
            throws IOException {
        s.writeInt(id);
        s.writeUTF(name == null ? "" : name);
        s.writeInt(accounts.size());
        for (Account w : accounts) {
            s.writeInt(w.getIndex());
            s.writeFloat(w.getPosition().x);
            s.writeFloat(w.getPosition().y);
            s.writeFloat(w.getPosition().z);
            s.writeFloat(w.getHeading());
            s.writeUTF(w.getType() == null ? "" : w.getType());
            s.writeLong(w.getDuration());
            s.writeUTF(w.getNote() == null ? "" : w.getNote());
        }
    }
}
