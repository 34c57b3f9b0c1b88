package unnamed;

import geometry.Matrix2;
import geometry.Point32;

/**
 * A waypoint of a route ({@link Group2}): its number in the route, its position (world
 * coordinates), its heading (radians), its type (the axis of the turn), how long the route waits
 * there (ms) and a note.
 */
public class Account implements Buildable {

    private int index;
    private Group2 route;
    private final Point32 position;
    private float heading;
    private String type;
    private long duration;
    private String note;

    public Account(int index, Group2 route, float x, float y, float z, float heading, String type, long duration,
            String note) {
        this.index = index;
        this.route = route;
        this.position = new Point32(x, y, z);
        this.heading = heading;
        this.type = type;
        this.duration = duration;
        this.note = note;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** The route the waypoint belongs to; null until a route takes it. */
    public Group2 getRoute() {
        return route;
    }

    void setRoute(Group2 route) {
        this.route = route;
    }

    /** The waypoint's name in the route tree: its number. */
    public String getName() {
        return String.valueOf(index);
    }

    public Point32 getPosition() {
        return position;
    }

    /** The heading in radians. */
    public float getHeading() {
        return heading;
    }

    public String getType() {
        return type;
    }

    /** How long the route waits here, in ms. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getNote() {
        return note;
    }

    // RouteWindow's and TransactionRowListener's names of the same values

    public int getId() {
        return getIndex();
    }

    public float getRotation() {
        return getHeading();
    }

    public String getDirection() {
        return getType();
    }

    public long getAmount() {
        return getDuration();
    }

    public void setAmount(long duration) {
        setDuration(duration);
    }

    public String getStatus() {
        return getNote();
    }

    // EditorFrame's names of the same values

    /** The number ({@link #getIndex}). */
    public int a() {
        return getIndex();
    }

    /** The position ({@link #getPosition}). */
    public Point32 r() {
        return getPosition();
    }

    /** The heading ({@link #getHeading}). */
    public float f() {
        return getHeading();
    }

    /** The type ({@link #getType}). */
    public String e() {
        return getType();
    }

    /** The wait in ms ({@link #getDuration}). */
    public long m() {
        return getDuration();
    }

    /** The note ({@link #getNote}). */
    public String q() {
        return getNote();
    }

    // ---- what a 4D item following the route reads (P1) ----

    /**
     * The waypoint's turn: a rotation by its heading times {@code scale} about its type's axis
     * (Roll about X, Pitch about Y, Yaw about Z; any other turns about Z).
     */
    public Matrix2 getTransform(int scale) {
        Matrix2 turn = new Matrix2();
        double angle = heading * scale;
        if ("Roll".equalsIgnoreCase(type)) {
            turn.rotX(angle);
        } else if ("Pitch".equalsIgnoreCase(type)) {
            turn.rotY(angle);
        } else {
            turn.rotZ(angle);
        }
        return turn;
    }
}
