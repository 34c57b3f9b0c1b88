package unnamed;

import geometry.Matrix4;
import geometry.Point22;
import geometry.Point32;
import geometry.Point3d;
import geometry.Transform;
import geometry.Vector3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A measured 3D object placed by a matrix, with a centre (the matrix's translation) and a radius in
 * its own units: the base of the sphere and the result of the measuring tools. It keeps its child
 * objects by key, its properties, and its lines in a document ({@link #saveFields}/{@link #loadFields}).
 */
public class RouteResult extends ModelNode {

    /** The radius in the object's own units (see {@link #getUnitScale()}). */
    protected float radius;

    /** True once a radius was given. */
    protected boolean radiusSet;

    /** The object's box in its own units and in the world, as {@link #rebuild()} computes them. */
    protected ShapeGroup localBounds = new ShapeGroup();
    protected ShapeGroup worldBounds = new ShapeGroup();

    /** The radius of a sphere that holds the object, in the world. */
    protected float boundingRadius;

    /** The project's unit key of the lengths that the object's lines hold. */
    protected String unitKey = "length";

    /** How many clicks the gesture that the object is handling has had. */
    protected int clickCount;

    /**
     * Insertion order is kept, so children come back in the order they were put.
     */
    private final Map<String, Object> children = new LinkedHashMap<>();
    private final Map<Item3, Object> values = new LinkedHashMap<>();
    /**
     * Refilled by each getVisibleProperties call; only keys shown in that call can be marked.
     */
    private final List<Item3> editableKeys = new ArrayList<>();
    private String label;
    private String labelText;
    private String note;
    private String ownerId;
    private String style;
    private String materialSpec;
    private String specA;
    private String specB;
    private String specC;
    private boolean closed;
    private boolean changed;
    private boolean readOnly;
    private boolean visible = true;
    /**
     * -1 means no handle is selected.
     */
    private int selectedIndex = -1;
    /**
     * Set at construction, and set again by finishCreation.
     */
    private Date creationDate = new Date();
    private Point3d start;
    private Point3d end;

    public RouteResult() {
    }

    public RouteResult(ItemOwner owner, ModelContext context) {
        super(owner, context);
    }

    /**
     * The dimension between a sphere and a point: a result centred at the point that it measures,
     * its radius the distance from the sphere's surface to the point; null without a set point.
     */
    public static RouteResult compute(RouteResult sphere, TargetPoint target) {
        // A sphere without a radius, or an unset target, gives null rather than a zero-sized
        // result.
        if (sphere == null || target == null || !target.isSet() || !sphere.hasGeometry()) {
            return null;
        }
        Point3d center = new Point3d(sphere.getCenter());
        Point3d point = new Point3d(target.getPosition());
        RouteResult result = new RouteResult(null, sphere.getContext());
        result.setCenter(point);
        // Both lengths are in world units. With the point 5 from the centre and a radius of 2, the
        // result's radius is 3; a point inside at 1 gives |1 - 2| = 1.
        result.setRadius(Math.abs(center.distance(point) - sphere.computeRadius(false)), false);
        return result;
    }

    @Override
    public ItemOwner getOwner() {
        Object owner = super.getOwner();
        return owner instanceof ItemOwner ? (ItemOwner) owner : null;
    }

    // --- geometry ---

    /** The factor from the object's own units to the world's metres: the scale of its matrix. */
    public float getUnitScale() {
        double scale = getMatrix().getScale();
        // A zero or negative scale counts as 1, so setRadius never divides by zero. A scale of
        // 0.001 turns a radius of 500 own units into 0.5 in the world.
        return scale > 0 ? (float) scale : 1.0F;
    }

    /** The radius: in the object's own units, or ({@code local} false) in the world's. */
    public float computeRadius(boolean local) {
        return local ? radius : radius * getUnitScale();
    }

    /** Sets the radius in the world's units; with {@code notify} the change is announced. */
    public void setRadius(double value, boolean notify) {
        // From world to own units: a world radius of 2 at a scale of 0.5 is stored as 4.
        setLocalRadius(value / getUnitScale(), notify);
    }

    /** Sets the radius in the object's own units. */
    public void setLocalRadius(double value, boolean notify) {
        // The old value is taken before the write, so listeners get the previous radius.
        Float old = radius;
        radius = (float) value;
        // Any given radius, zero included, gives the object geometry.
        radiusSet = true;
        if (notify) {
            notifyPropertyChanged(ShapeProperty.RADIUS, old);
        }
        // The boxes are rebuilt whether or not the change is announced.
        rebuild();
    }

    /** The size of the object: its radius in the world's (or, {@code local}, its own) units. */
    public float getSize(boolean local) {
        return computeRadius(local);
    }

    /** The scale that the object's unit shape is drawn at. */
    public float getScale() {
        return 1.0F;
    }

    /** The object's centre in the world: the translation of its matrix. */
    public Point32 getCenter() {
        Matrix4 matrix = getMatrix();
        // The matrix's translation column, narrowed to float.
        return new Point32((float) matrix.m03, (float) matrix.m13, (float) matrix.m23);
    }

    public void setCenter(float x, float y, float z) {
        // Only the translation changes; rotation and scale are kept.
        Matrix4 matrix = getMatrix();
        matrix.m03 = x;
        matrix.m13 = y;
        matrix.m23 = z;
        setMatrix(matrix);
    }

    public void setCenter(Tuple3d center) {
        setCenter((float) center.x, (float) center.y, (float) center.z);
    }

    public void setCenter(Tuple3f center, boolean notify) {
        setCenter(center.x, center.y, center.z);
    }

    /** Places the centre at a point of the model given in the world of the context. */
    public void setCenter(Tuple3d center, ModelContext context, boolean notify) {
        setCenter(center);
    }

    public void setPosition(Tuple3f center) {
        setCenter(center.x, center.y, center.z);
    }

    /** Sets the whole placement. */
    public void setMatrix(Matrix4 matrix) {
        // Every change of placement, a new centre included, goes through this one call.
        applyTransform(new Transform(matrix), null, false, true, true, false);
    }

    /** The matrix from the object's units to the world. */
    public Matrix4 getWorldMatrix() {
        return getMatrix();
    }

    /** The matrix that the object's drawing is placed with. */
    public Matrix4 getDisplayMatrix() {
        return getMatrix();
    }

    /** The matrix from the world to the object's units. */
    public Matrix4 getInverseMatrix() {
        Matrix4 inverse = getMatrix();
        inverse.invert();
        return inverse;
    }

    /** The placement that a ray is tested against. */
    public Transform getPickTransform() {
        return new Transform(getMatrix());
    }

    /** True when the object has a shape to draw and measure. */
    public boolean hasGeometry() {
        // A set radius decides, not a nonzero one: a radius of 0 given through setLocalRadius
        // still counts.
        return radiusSet;
    }

    /** True when the point lies in the object (on its surface counts). */
    public boolean isInside(org.jogamp.vecmath.Point3d point) {
        return contains(point.x, point.y, point.z);
    }

    public boolean contains(double x, double y, double z) {
        // Both sides are in world units. A point exactly on the surface is inside; without
        // geometry, nothing is.
        return hasGeometry() && getCenter().distance(new Point32((float) x, (float) y, (float) z)) <= computeRadius(false);
    }

    /** The distance from the point to the object's surface in the world (negative inside). */
    public double distanceTo(double x, double y, double z) {
        // With the centre 5 away and a radius of 2, this gives 3; a point 1 from the centre gives
        // -1.
        return new Point3d(getCenter()).distance(new Point3d(x, y, z)) - computeRadius(false);
    }

    /** Where a ray first meets the object, or null. */
    public HitResult pick(Point3d origin, Vector3 direction) {
        return null;
    }

    /** True when the object meets the box. */
    public boolean intersects(ShapeGroup bounds) {
        // A box that only touches the sphere counts as meeting it.
        return hasGeometry() && bounds.distanceTo(getCenter().x, getCenter().y, getCenter().z) <= computeRadius(false);
    }

    public boolean isFilled() {
        return false;
    }

    public boolean isSolid() {
        return false;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed, boolean notify) {
        this.closed = closed;
    }

    public boolean isPlanar() {
        return true;
    }

    public boolean isSnappable() {
        return false;
    }

    public boolean isCompound() {
        return false;
    }

    /** The volume the object holds in the world, or -1 without one. */
    public double getVolume() {
        return -1.0;
    }

    /** Recomputes the object's boxes from its shape. */
    public void rebuild() {
        localBounds = new ShapeGroup();
        worldBounds = new ShapeGroup();
        // Without geometry both boxes stay new and empty.
        if (hasGeometry()) {
            Point32 center = getCenter();
            float r = computeRadius(false);
            // The own box uses the unscaled radius, the world box the scaled one around the
            // centre. A centre at (10, 0, 0) with a radius of 2 gives x from 8 to 12.
            localBounds.extend(-radius, -radius, -radius);
            localBounds.extend(radius, radius, radius);
            worldBounds.extend(center.x - r, center.y - r, center.z - r);
            worldBounds.extend(center.x + r, center.y + r, center.z + r);
            boundingRadius = r;
        }
        // Every rebuild ends by marking the object changed.
        finish();
    }

    /** Sets the object up after its fields were given. */
    public void initialize() {
        // The fields are taken first, so the boxes are built from the final radius and placement.
        initFrom(null);
        rebuild();
    }

    /** Ends a change: the object counts as changed. */
    public void finish() {
        changed = true;
    }

    /** Marks the object for redrawing in the views. */
    public void refresh() {
        // Unlike finish(), this also tells the runner, when one exists, to redraw the object.
        changed = true;
        AppContext2 context = AppContext2.getInstance();
        if (context != null) {
            context.notifyChanged(this);
        }
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }

    /** Moves the object by a handle; the anchor says which and the point where it was. */
    public void notifyMoved(Anchor anchor, Point32 previous) {
        notifyPropertyChanged(ShapeProperty.CENTER, previous);
        refresh();
    }

    /** Sets the end points of the result (a dimension's two ends). */
    public void setBounds(Point3d start, Point3d end) {
        // Copied, so later changes to the caller's points do not move the ends.
        this.start = start == null ? null : new Point3d(start);
        this.end = end == null ? null : new Point3d(end);
    }

    /** The first end of the object: its centre. */
    public Point3d getStart() {
        // Each call returns a new point; changing it does not move the object.
        return start != null ? new Point3d(start) : new Point3d(getCenter());
    }

    /** The second end of the object: a point of its surface along the world's X axis. */
    public Point3d getEnd() {
        if (end != null) {
            return new Point3d(end);
        }
        // Without a given end, the centre is moved by the world radius along X: (1, 2, 3) with a
        // radius of 2 gives (3, 2, 3).
        Point3d point = new Point3d(getCenter());
        point.x += computeRadius(false);
        return point;
    }

    // --- handles and gestures ---

    public Point32 getHandlePoint(int index, boolean relative) {
        // Only handle 0, the centre, exists, and only once a radius is set. Relative to the
        // centre, it is the origin.
        return index == 0 && hasGeometry() ? (relative ? new Point32() : getCenter()) : null;
    }

    public int getMaxHandleIndex() {
        return 1;
    }

    /** The handle at the screen point, or -1. */
    public int findHandle(int x, int y, Filter filter, Point3d point, double tolerance) {
        return -1;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** How many points of the object the user has placed while making it. */
    public int getStage() {
        return 0;
    }

    /** True while the object is still being made by clicks in a view. */
    public boolean needsPlacement(SceneOverlay overlay, Filter filter) {
        return !hasGeometry();
    }

    /** A press in a view while the object is being made. */
    public void onPress(SceneOverlay overlay, Filter filter, Point3d point, Vector3 normal, GeoPosition position,
            boolean snap) {
    }

    /** A click in a view on the placed point of that index. */
    public void onClickAt(SceneOverlay overlay, Filter filter, Point3d point, int index, GeoPosition position,
            boolean snap) {
    }

    /** A drag while the object is being placed. */
    public boolean onDragPlace(SceneOverlay overlay, Filter filter, ToolHint hint, int x, int y, Point3d point,
            boolean snap, GeoPosition position) {
        return dragTo(overlay, filter, hint, x, y, point, snap, position);
    }

    /** The release that ends a drag. */
    public boolean onDragRelease(SceneOverlay overlay, Filter filter, ToolHint hint, int x, int y, Point3d point,
            boolean snap, GeoPosition position) {
        return false;
    }

    public boolean onDoubleClick(SceneOverlay overlay, Filter filter, ToolHint hint, int x, int y, Point3d point,
            boolean snap, GeoPosition position) {
        return false;
    }

    public boolean onKeyAction(String key, SceneOverlay overlay, Filter filter, ToolHint hint, int x, int y,
            Point3d point, boolean snap, GeoPosition position) {
        return false;
    }

    /** Ends the making of the object: it is counted as made now. */
    public void finishCreation() {
        creationDate = new Date();
        // A radius written without setLocalRadius still counts once it is nonzero.
        radiusSet = radiusSet || radius != 0;
        finish();
    }

    /** Applies an edit from another object; nothing to take by default. */
    public void applyChange(Object change, ProjectInfo project) {
    }

    /** Adds the made object to the document (the project's group) and names it after its kind. */
    public void applyChange(ItemBuilder document, String name) {
        // A null name keeps the current label.
        if (name != null) {
            label = name;
        }
        document.add(this);
        // Refreshed after the add, so the runner is told of an object already in the document.
        refresh();
    }

    // --- children ---

    public Object getChild(String key) {
        return children.get(key);
    }

    public void putChild(String key, Object child, boolean notify) {
        children.put(key, child);
    }

    public void removeChild(String key, boolean notify) {
        children.remove(key);
    }

    // --- texts and style ---

    @Override
    public String getLabel() {
        // A given label wins over the inherited one; getName does the same.
        return label != null ? label : super.getLabel();
    }

    @Override
    public String getName() {
        return label != null ? label : super.getName();
    }

    public void setName(String name, boolean notify) {
        label = name;
    }

    /** The name of an object of the kind that has none. */
    public String getDefaultName() {
        return getTypeName();
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String text) {
        labelText = text;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note, boolean notify, boolean undoable) {
        this.note = note;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style, boolean notify) {
        this.style = style;
    }

    /** Takes the style and specifications (of the document) for the object. */
    public void applyStyle(String style, Object base, String a, String b, String c, boolean notify) {
        this.style = style;
        specA = a;
        specB = b;
        specC = c;
    }

    public String getMaterialSpec() {
        return materialSpec;
    }

    public void setMaterialSpec(String spec, boolean notify) {
        materialSpec = spec;
    }

    public String getSpecA() {
        return specA;
    }

    public String getSpecB() {
        return specB;
    }

    public String getSpecC() {
        return specC;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date date) {
        creationDate = date;
    }

    /** Takes a tag (a child key) off the object. */
    public void clearTag(String tag, boolean notify) {
        children.remove(tag);
    }

    /** The id of the owner that the object was made for (an owner's {@link ItemOwner#getOwnerId}), or null. */
    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String id) {
        ownerId = id;
    }

    public boolean isReadOnly() {
        // A locked object is read-only whatever its own flag says.
        return readOnly || isLocked();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isPickable() {
        // A hidden object cannot be picked.
        return visible;
    }

    public boolean isLit() {
        return true;
    }

    public boolean isTransparent() {
        return false;
    }

    /** The colour the object is drawn in. */
    public Color getColorValue() {
        return Color.ORANGE;
    }

    /** The name of the colour the object takes under the selection. */
    public String getColorName(Object selection) {
        // "selected" when the selection is the object or holds it.
        return hitTest(selection, false, true) ? "selected" : "normal";
    }

    /** The key of the object's appearance in the appearance cache. */
    public String getAppearanceKey() {
        // Keyed by class, so all objects of one class share an appearance.
        return getClass().getSimpleName();
    }

    /** True when the selection (the object, or a collection holding it) takes the object. */
    public boolean hitTest(Object selection, boolean deep, boolean direct) {
        // A collection takes the object when it contains it by equals.
        return selection == this || selection instanceof Collection && ((Collection<?>) selection).contains(this);
    }

    /** The document (the project's group) that the object is in. */
    public ItemBuilder getDocument() {
        return AppContext5.getDocument();
    }

    /** The group that holds the object, or null. */
    public ItemBuilder getGroup() {
        // getDocument is the same for every object; this is the object's own parent.
        return parent;
    }

    // --- properties ---

    /** The keys of the object's properties. */
    public Stream<Item3> streamPropertyKeys() {
        return Stream.of(ShapeProperty.values());
    }

    /** The label of each property key. */
    public Map<Item3, String> getPropertyLabels() {
        Map<Item3, String> labels = new LinkedHashMap<>();
        labels.put(ShapeProperty.CENTER, Messages.get("property.CENTER"));
        labels.put(ShapeProperty.RADIUS, Messages.get("property.RADIUS"));
        return labels;
    }

    /** The properties shown, by label; {@link #markEditable} marks those the user may type. */
    public Map<Item3, String> getVisibleProperties() {
        // Marks from an earlier call are dropped. A subclass marks editable keys after this has
        // filled the map.
        editableKeys.clear();
        Map<Item3, String> shown = new LinkedHashMap<>();
        addProperties(shown, new Item3[] {ShapeProperty.CENTER, ShapeProperty.RADIUS});
        return shown;
    }

    /** Adds the keys with their labels. */
    protected void addProperties(Map<Item3, String> shown, Item3[] keys) {
        Map<Item3, String> labels = getPropertyLabels();
        for (Item3 key : keys) {
            // A key without a label is shown by its name.
            shown.put(key, labels.getOrDefault(key, key.name()));
        }
    }

    protected void markEditable(Item3 key, Map<Item3, String> shown) {
        if (shown.containsKey(key)) {
            editableKeys.add(key);
        }
    }

    public boolean isPropertyEditable(Item3 key) {
        return editableKeys.contains(key);
    }

    public Object getPropertyValue(Item3 key) {
        if (key == ShapeProperty.RADIUS) {
            // The radius in world units, as a Double. Centre and radius are computed on each call,
            // not read from the map.
            return (double) computeRadius(false);
        }
        if (key == ShapeProperty.CENTER) {
            return getCenter();
        }
        // Null for a key never set.
        return values.get(key);
    }

    public Availability getPropertyAccess(Item3 key, Object value) {
        // The area is always read-only; every property is read-only when the object is.
        return isReadOnly() || key == ShapeProperty.AREA ? Availability.READ_ONLY : Availability.ENABLED;
    }

    public boolean setPropertyValue(Item3 key, Object value, boolean notify) {
        if (key == ShapeProperty.RADIUS && value instanceof Number) {
            // The number is a world radius; setRadius converts it to own units.
            setRadius(((Number) value).doubleValue(), notify);
            return true;
        }
        if (key == ShapeProperty.CENTER && (value instanceof Tuple3f || value instanceof Tuple3d)) {
            // Taken before the move, as the previous value for listeners.
            Point32 old = getCenter();
            if (value instanceof Tuple3f) {
                setCenter((Tuple3f) value, notify);
            } else {
                setCenter((Tuple3d) value);
            }
            if (notify) {
                notifyPropertyChanged(ShapeProperty.CENTER, old);
            }
            rebuild();
            return true;
        }
        // Any other key keeps its value as given, and the call reports success.
        values.put(key, value);
        return true;
    }

    /** Records a changed property with its previous value (for undo); the views are told. */
    public void setPropertyAccess(Item3 key, Object previous, boolean changed, boolean notify, boolean undoable) {
        if (changed) {
            notifyPropertyChanged(key, previous);
        }
    }

    /** Tells the views that a property changed from the previous value. */
    public void notifyPropertyChanged(Item3 key, Object previous) {
        changed = true;
    }

    /** Keeps a text property (a fit's score...) under a key. */
    public void setProperty(String key, Object value, boolean notify) {
        getAttributes().put(key, value);
    }

    // --- report and drawing ---

    /** The object's lines of a report. */
    public List<String> describeProperties(Transform transform, String prefix, String typeName) {
        List<String> lines = new ArrayList<>();
        lines.add(prefix + " " + getName());
        return lines;
    }

    /** A point as report text, in the frame of the transform. */
    public String formatPoint(Point32 point, Transform transform, String separator) {
        // A copy, so the transform leaves the caller's point unchanged.
        Point32 shown = new Point32(point);
        if (transform != null) {
            transform.transform(shown);
        }
        // A null separator means a space.
        String gap = separator != null ? separator : " ";
        return ReportExporter.formatDouble(shown.x) + gap + ReportExporter.formatDouble(shown.y) + gap
                + ReportExporter.formatDouble(shown.z);
    }

    /** The object's unit shape, placed. */
    public DisplayNode buildShape() {
        DisplayNode node = DisplayFactory.create(0);
        node.setTransform(new Transform(getDisplayMatrix()));
        return node;
    }

    public DisplayNode buildShapeWith(boolean scale, boolean transform, double offset, int k, double radius,
            boolean b, boolean d) {
        return buildShape();
    }

    /** A fit of the points near the object; none for a plain object. */
    public FitModel tessellate(List<Object> sources, List<RouteBranch> groups, boolean depthMode, int level,
            Map<Object, Object> keys, int mode) {
        return null;
    }

    /** The scene node the object adds beside its shape, or null. */
    public BranchGroup buildSceneGraph(Filter filter) {
        return null;
    }

    @Override
    public void addToScene(BranchGroup group, Filter filter, ViewContext context) {
        BranchGroup node = buildSceneGraph(filter);
        // An object without its own scene node adds nothing.
        if (node != null) {
            group.addChild(node);
        }
    }

    /** Draws the object's handles and labels over a view. */
    public void paintOverlay(Filter filter, Graphics2D canvas) {
        paintDecorations(filter, canvas);
    }

    /** Draws the object's box. */
    public void paintBounds(Filter filter, Graphics2D canvas) {
        if (!worldBounds.isValid()) {
            return;
        }
        Point22 min = filter.toScreen(new Point3d(worldBounds.getMin()));
        Point22 max = filter.toScreen(new Point3d(worldBounds.getMax()));
        // The screen may flip an axis, so the corners are ordered with min and the size is taken
        // as absolute.
        canvas.drawRect((int) Math.min(min.x, max.x), (int) Math.min(min.y, max.y), (int) Math.abs(max.x - min.x),
                (int) Math.abs(max.y - min.y));
    }

    /** Draws the object's label text beside its centre. */
    public void paintDecorations(Filter filter, Graphics2D canvas) {
        // Needs both a text and geometry; the text starts at the centre's screen point.
        if (labelText != null && hasGeometry()) {
            Point22 at = filter.toScreen(new Point3d(getCenter()));
            canvas.drawString(labelText, (int) at.x, (int) at.y);
        }
    }

    /** What a copy of the object carries to the clipboard. */
    public Object getClipboardData() {
        return new ArrayList<>();
    }

    // --- lines of a document ---

    /** Reads the object's own fields from its lines. */
    public void loadFields(List<String> lines, ProjectInfo project) {
    }

    /** The object's own fields as lines. */
    public List<String> saveFields() {
        return new ArrayList<>();
    }

    /** Reads the object from old-style properties text; false when a key is unknown. */
    @Deprecated
    public boolean setFromString(String fields) {
        return false;
    }

    @Override
    public void loadFromLines(List<String> lines, ProjectInfo info) {
        // The inherited fields are read first, then the object's own.
        super.loadFromLines(lines, info);
        loadFields(lines, info);
    }

    @Override
    public void writeState(StateWriter writer) {
        super.writeState(writer);
        try {
            List<String> lines = saveFields();
            // The line count first, then each line as modified UTF-8; readState reads them back in
            // this order.
            writer.getStream().writeInt(lines.size());
            for (String line : lines) {
                writer.getStream().writeUTF(line);
            }
        } catch (IOException e) {
            Log.log.error("Cannot write " + getTypeName() + ": " + e);
        }
    }

    @Override
    public boolean readState(DataInputStream stream, String format, String kind) {
        // A failed base read leaves the object's own fields unread.
        if (!super.readState(stream, format, kind)) {
            return false;
        }
        try {
            int count = stream.readInt();
            List<String> lines = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                lines.add(stream.readUTF());
            }
            // No project is at hand when reading state, so loadFields gets null.
            loadFields(lines, null);
            // A radius read as nonzero counts as set, as in finishCreation.
            radiusSet = radiusSet || radius != 0;
            return true;
        } catch (IOException e) {
            Log.log.debug("Cannot read " + kind + ": " + e);
            // A read failure gives false and is logged only at debug level.
            return false;
        }
    }
}
