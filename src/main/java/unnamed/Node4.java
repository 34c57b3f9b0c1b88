package unnamed;

import geometry.Matrix4;
import geometry.Point3;

import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A node of a 4D page's timeline: a page ({@link Controller}) or one of its items. It has a span in
 * time, a place (its matrix relative to its page and in the world), the nodes it depends on and
 * links to, and a row of the Event tab and of the page's chart, under its page.
 */
public class Node4 implements ItemFilter {

    /** The layout of the rows of a chart whose page has none of its own. */
    private static final LayoutInfo DEFAULT_LAYOUT = new LayoutInfo(40, 220, 20);

    protected String name;
    private String id = "";
    /** The page the node belongs to; null for a page. */
    protected Node4 owner;
    protected AppContext7 document;
    protected Calendar startCalendar = Calendar.getInstance();
    protected Calendar endCalendar = Calendar.getInstance();
    /** The node's place relative to its page, and in the world. */
    protected Matrix4 relativeMatrix = identity();
    protected Matrix4 absoluteMatrix = identity();
    /** The nodes that must end before this one starts. */
    protected ArrayList<Node4> dependencies = new ArrayList<>();
    /** The nodes this one is linked to. */
    protected ArrayList<Node4> links = new ArrayList<>();
    /** The top of the node's row in the chart, in pixels. */
    protected int y;
    protected boolean enabled = true;
    /** Marked by the user: its label shows in another colour and its flag is written. */
    protected boolean flagged;
    /** The duration of the node as last applied, in milliseconds. */
    protected long span;
    private LayoutInfo layout;
    private final ErrorList errors = new ErrorList();

    public Node4(String name) {
        this.name = name;
    }

    /** A node of a page (null for a page itself) in a document; its name is given later. */
    public Node4(Node4 owner, AppContext7 document) {
        this.owner = owner;
        this.document = document;
        this.name = "";
        long now = System.currentTimeMillis();
        startCalendar.setTimeInMillis(now);
        endCalendar.setTimeInMillis(now);
    }

    public String getName() {
        return name;
    }

    /** The node's id within its page ("" until it is given one). */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Lays the node's page out anew and tells the Event tab. */
    public void refresh() {
        if (owner instanceof Controller) {
            ((Controller) owner).refresh();
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The page the node belongs to; null for a page. */
    public Node4 getOwner() {
        return owner;
    }

    /** The controller of the 4D window that the node's page lives in. */
    public AppContext7 getDocument() {
        return document;
    }

    public Calendar getStart() {
        return startCalendar;
    }

    public Calendar getEnd() {
        return endCalendar;
    }

    /**
     * When the node can start at the earliest: the last end of the nodes it depends on; without
     * any, its scene's start (its own start outside a scene).
     */
    public Calendar getEarliestStart() {
        Calendar earliest = null;
        for (Node4 dependency : dependencies) {
            Calendar end = dependency.getEnd();
            if (end != null && (earliest == null || end.after(earliest))) {
                earliest = end;
            }
        }
        if (earliest == null) {
            earliest = getRoot() != null && getRoot() != this ? getRoot().getSceneStart() : startCalendar;
        }
        Calendar result = Calendar.getInstance();
        result.setTimeInMillis(earliest.getTimeInMillis());
        return result;
    }

    /** The node's duration, from its start to its end, in milliseconds. */
    public long getSpan() {
        return getEnd().getTimeInMillis() - getStart().getTimeInMillis();
    }

    /** Sets the start (the page keeps its own: an item outside it is warned of by its check). */
    public void applyStart(Calendar start) {
        if (start != startCalendar) {
            startCalendar.setTimeInMillis(start.getTimeInMillis());
        }
    }

    /** Sets the end. */
    public void applyEnd(Calendar end) {
        if (end != endCalendar) {
            endCalendar.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** Keeps the node's duration, as its items and the chart read it. */
    public void applySpan(long value) {
        span = value;
    }

    /** The sizes of the chart's rows: the page's own, else the default ones. */
    public LayoutInfo getLayout() {
        if (layout != null) {
            return layout;
        }
        return owner != null ? owner.getLayout() : DEFAULT_LAYOUT;
    }

    public void setLayout(LayoutInfo layout) {
        this.layout = layout;
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    /** The problems found on the node (such as a start before its scene's), for its tooltip. */
    public ErrorList getErrors() {
        return errors;
    }

    /** The node's state as the tooltip shows it: errors, disabled or ready. */
    public String getStatus() {
        if (hasErrors()) {
            return Messages.get("my4d.node.status.errors");
        }
        return Messages.get(enabled ? "my4d.node.status.ready" : "my4d.node.status.disabled");
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Matrix4 getAbsoluteMatrix() {
        return absoluteMatrix;
    }

    public Matrix4 getRelativeMatrix() {
        return relativeMatrix;
    }

    /** The scene the node plays in: its page's, or the page itself. */
    public SceneRoot getRoot() {
        if (owner != null) {
            return owner.getRoot();
        }
        return this instanceof SceneRoot ? (SceneRoot) this : null;
    }

    /** How deep the node is: 0 for a page, 1 for its items, and so on. */
    public int getLevel() {
        return owner == null ? 0 : owner.getLevel() + 1;
    }

    public ArrayList<Node4> getLinks() {
        return links;
    }

    /** Links this node to another; the other hears of it through {@link #attach}. */
    public void addLink(Node4 other) {
        if (!links.contains(other)) {
            links.add(other);
        }
    }

    /** Takes the link to another node away; the other hears of it through {@link #detach}. */
    public void removeLink(Node4 other) {
        links.remove(other);
    }

    /** Another node linked itself to this one: this one lists it among its links too. */
    public void attach(Node4 other) {
        addLink(other);
    }

    /** Another node dropped its link to this one: this one drops its link back. */
    public void detach(Node4 other) {
        removeLink(other);
    }

    /** The node's links changed: its page lays its nodes out anew and the Event tab shows it. */
    public void linksChanged() {
        if (owner instanceof Controller) {
            ((Controller) owner).refresh();
        }
    }

    public ArrayList<Node4> getDependencies() {
        return dependencies;
    }

    public int getY() {
        return y;
    }

    /** Moves the node's row; true when it moved. */
    public boolean setY(int y) {
        boolean moved = this.y != y;
        this.y = y;
        return moved;
    }

    /** The node's place in the world, as the Event tab shows it. */
    public String describePosition() {
        return AmountFormatter.format(absoluteMatrix.m03) + ", " + AmountFormatter.format(absoluteMatrix.m13) + ", "
                + AmountFormatter.format(absoluteMatrix.m23);
    }

    /**
     * Draws (when draw is true) the node's label in its row and tells whether the cursor c is over it.
     * A plain node has no label of its own.
     */
    public boolean drawLabel(boolean draw, Point3 c, Graphics2D g, Calendar now, DrawContext wc, DrawState state,
            int dragOffset) {
        return false;
    }

    /** Draws (when draw is true) the node's row of the chart and tells whether the cursor c is over it. */
    public boolean drawRow(boolean draw, Point3 c, Graphics2D g, Calendar now, DrawContext wc, DrawState state,
            int dragOffset) {
        return false;
    }

    /** Writes the node's flag when it is flagged; true when written. */
    public boolean writeFlag(DataOutputStream s) {
        return false;
    }

    /** Writes what every node of a project file starts with: its name, span and state. */
    public void writeProjectHeader(DataOutputStream s, String intent, boolean isHead, Path pathMoov)
            throws IOException {
        s.writeUTF(name == null ? "" : name);
        s.writeBoolean(isHead);
        s.writeLong(getStart().getTimeInMillis());
        s.writeLong(getEnd().getTimeInMillis());
        s.writeBoolean(enabled);
    }

    /** Writes the node's own data: its name, start, end and state; {@link #readData} reads it back. */
    public void writeData(DataOutputStream s, String intent, boolean isHead, Path pathMoov) {
        try {
            s.writeUTF(name == null ? "" : name);
            s.writeLong(getStart().getTimeInMillis());
            s.writeLong(getEnd().getTimeInMillis());
            s.writeBoolean(enabled);
            s.writeBoolean(flagged);
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
        }
    }

    /** Reads what {@link #writeData} wrote. */
    public void readData(DataInputStream s, String intent) {
        if (s == null) {
            return;
        }
        try {
            name = s.readUTF();
            startCalendar.setTimeInMillis(s.readLong());
            endCalendar.setTimeInMillis(s.readLong());
            enabled = s.readBoolean();
            flagged = s.readBoolean();
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
        }
    }

    /** The node's tooltip. */
    public String getDescription() {
        return name;
    }

    /** The items of the node's context menu (the Event tab's, the chart's); a plain node has none. */
    @Override
    public List<MenuItem> getContextItems(ContextMenu menu) {
        return null;
    }

    /** The name of the node's kind. */
    public String getTypeName() {
        return getClass().getSimpleName();
    }

    private static Matrix4 identity() {
        Matrix4 m = new Matrix4();
        m.setIdentity();
        return m;
    }

    @Override
    public String toString() {
        return name;
    }
}
