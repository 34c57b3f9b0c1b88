package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.QuadArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;

import geometry.Matrix4;
import geometry.Point22;
import geometry.Point32;
import geometry.Transform;
import geometry.Vector3;
import geometry.Vector32;

/**
 * A shape of the detection window (a box, a surface or a point): an object of the tree with its
 * kind, its properties, its parts, a lock and the preset caption it carries.
 */
public class ModelNode extends Bounds2 {

    /** The car names that the settings list (key {@code cars}); the first is the default. */
    public static String[] carNames;

    /** The label of each car name, in the same order. */
    public static String[] carLabels;

    /** The car name that a shape without one takes. */
    public static String defaultCarName;

    /** The captions that a shape's menu offers as presets; null for none. */
    public static String[] presets;

    /**
     * A 3D object made by the two-argument constructor takes its runtime class's simple name here,
     * so each subclass names its own kind.
     */
    private final String apiName;

    // The 3D objects' shared base members

    /** What holds the 3D object (its owner or group), or null. */
    private Object owner;

    /** The model the 3D object was made in, or null for the open one. */
    private Object modelContext;

    /** The accessory that the object was last set up from ({@link #initFrom}), or null. */
    protected Accessory accessory;
    /**
     * readShape clears this map before it reads, so a read replaces the attributes and does not
     * merge with them.
     */
    protected final PropertyMap attributes = new PropertyMap();
    /**
     * The live list: getParts hands this list out, not a copy.
     */
    private final List<ModelNode> parts = new ArrayList<>();
    /**
     * The lock and caption go into writeState's stream. A null caption is written as "" and read
     * back as null, so an empty caption cannot be told from none.
     */
    private boolean locked;
    private String caption;

    /** A shape of the kind ({@code apiName}: box, surface, point) with its box from min to max. */
    public ModelNode(String name, String groupName, String apiName, Color color, Point3d min, Point3d max) {
        super(name, groupName, color, min, max);
        this.apiName = apiName;
    }

    /** A 3D object that nothing holds yet, as a document's reader makes it by its type id. */
    public ModelNode() {
        // Without an owner or a context, getContext falls back to the one that Bounds2 gives.
        this(null, null);
    }

    /** A 3D object of the owner in the model context; its kind is its class's name. */
    public ModelNode(Object parent, Object context) {
        // Bounds2 gets no name, group, colour or box. A 3D object's geometry comes from its
        // corners and frames instead.
        super(null, null, null, null, null);
        // The runtime class, not ModelNode, so each subclass gets its own kind name.
        this.apiName = getClass().getSimpleName();
        this.owner = parent;
        this.modelContext = context;
    }

    /** The classes of the 3D objects by the type id that documents and the creation buttons name them by. */
    private static final Map<Integer, String> TYPES = Map.of(
            3408, "unnamed.SphereObject",
            3501, "unnamed.Quadrilateral",
            3503, "unnamed.GridPrimitive",
            3504, "unnamed.ShapePrimitive");

    /**
     * A new 3D object of the type id, made in the model context; null for an unknown id. The
     * classes are named, not linked, so that each kind joins the program on its own.
     */
    public static ModelNode createByTypeId(int typeId, ModelContext context) {
        String name = TYPES.get(typeId);
        // An unknown id gives null, not an exception.
        if (name == null) {
            return null;
        }
        try {
            // getConstructors lists the public constructors in no specified order. With several
            // matches, the first one listed wins. The owner is passed as null.
            for (Constructor<?> constructor : Class.forName(name).getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                // isInstance is false for a null context, so a null context always ends at the
                // no-argument constructor.
                if (types.length == 2 && types[1].isInstance(context)) {
                    return (ModelNode) constructor.newInstance(null, context);
                }
            }
            // No constructor matched the context, so the public no-argument one is used and the
            // context is not passed.
            return (ModelNode) Class.forName(name).getConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            // Failed lookups, throwing constructors and classes that fail to load or initialise
            // all land here, and the answer is null.
            Log.log.error("Cannot make a 3D object of type " + typeId + ": " + e);
            return null;
        }
    }

    /** The type id that a document stores for the 3D object's kind; 0 for a detection shape. */
    public int getTypeId() {
        // 0 is not a key of TYPES, so createByTypeId gives null for this id.
        return 0;
    }

    /** What holds the object (its owner or group), or null. */
    public Object getOwner() {
        return owner;
    }

    public void setOwner(Object owner) {
        this.owner = owner;
    }

    /** The model the object was made in: the one given, else its group's or the open one. */
    @Override
    public ModelContext getContext() {
        // Only a ModelContext is used. Any other context given (a transform, a view's context)
        // falls back to super's.
        return modelContext instanceof ModelContext ? (ModelContext) modelContext : super.getContext();
    }

    /** The context the object was made with, as given (a model, a transform, a view's context), or null. */
    public Object getModelContext() {
        return modelContext;
    }

    /**
     * Sets the object up from its fields, and from the accessory when one is given (the object keeps
     * it); the subclasses build their parts after this.
     */
    public void initFrom(Accessory accessory) {
        // A null accessory keeps the one set before, so this call never clears it.
        if (accessory != null) {
            this.accessory = accessory;
        }
        // The object is marked modified even when no accessory was given.
        setModified(true);
    }

    /** Adds the object's drawing to a view's scene; an object without a drawing adds nothing. */
    public void addToScene(BranchGroup group, Filter filter, ViewContext context) {
    }

    /**
     * Follows a drag in a view to the screen point (x, y) and the model point under it; answers
     * whether the object changed. An object that cannot be dragged stays as it is.
     */
    public boolean dragTo(SceneOverlay overlay, Filter filter, ToolHint hint, int x, int y, geometry.Point3d point,
            boolean local, GeoPosition position) {
        return false;
    }

    /** Writes the object's shared state (placement, lock, caption) to the document's stream. */
    public void writeState(StateWriter writer) {
        try {
            DataOutputStream out = writer.getStream();
            // The 4x4 placement goes row by row: 16 doubles, 128 bytes.
            Matrix4d matrix = getMatrix();
            for (int row = 0; row < 4; row++) {
                for (int column = 0; column < 4; column++) {
                    out.writeDouble(matrix.getElement(row, column));
                }
            }
            // The order is matrix, lock, caption, then shape. readState reads in the same order,
            // so the two must change together.
            out.writeBoolean(locked);
            // writeUTF throws on null, so no caption goes as "". A caption over 65535 encoded
            // bytes throws UTFDataFormatException, which is an IOException.
            out.writeUTF(caption == null ? "" : caption);
            writeShape(out);
        } catch (IOException e) {
            // A failure is only logged, and the caller is not told. Whatever was written before
            // the failure stays in the stream.
            Log.log.error("Cannot write " + getClass().getSimpleName() + ": " + e);
        }
    }

    /**
     * Reads back what {@link #writeState} wrote; the format and kind name the document's version and
     * the object's kind. False when the stream ends or is cut.
     */
    public boolean readState(DataInputStream stream, String format, String kind) {
        try {
            Matrix4 matrix = new Matrix4();
            for (int row = 0; row < 4; row++) {
                for (int column = 0; column < 4; column++) {
                    matrix.setElement(row, column, stream.readDouble());
                }
            }
            // The placement is applied first, in the order that writeState wrote it.
            applyTransform(new Transform(matrix), null, false, true, true, false);
            locked = stream.readBoolean();
            String text = stream.readUTF();
            // An empty text means no caption, since writeState writes none as "".
            caption = text.isEmpty() ? null : text;
            readShape(stream);
            refresh(null); // the frames that the shape is built on, before a subclass builds its parts
            return true;
        } catch (IOException e) {
            // A stream that ends early throws EOFException, an IOException, so a cut stream
            // answers false. Fields read before the end keep their new values.
            Log.log.debug("Cannot read " + getClass().getSimpleName() + ": " + e);
            return false;
        }
    }

    /**
     * Reads the object's shared fields from its lines ({@code key=value}): its lock and caption;
     * the subclasses read their own keys from the same lines.
     */
    public void loadFromLines(List<String> lines, ProjectInfo info) {
        for (String line : lines) {
            // The limit of 2 keeps any later '=' in the value: "caption=a=b" gives the key caption
            // and the value a=b. The key is not trimmed, so "locked =true" matches no key.
            String[] parts = line.trim().split("=", 2);
            // A line without '=' gives an empty value. "locked" alone reads as false, and
            // "caption" alone clears the caption.
            String value = parts.length == 2 ? parts[1].trim() : "";
            if ("locked".equals(parts[0])) {
                // Anything but "true", in any case, reads as false.
                locked = Boolean.parseBoolean(value);
            } else if ("caption".equals(parts[0])) {
                caption = value.isEmpty() ? null : value;
            }
        }
    }

    /** The kind's name, as the settings' bindings name it. */
    public String getApiName() {
        return apiName;
    }

    /** A property of the shape (its pair key, its car, its label), or null. */
    public Object getProperty(String key) {
        return attributes.get(key);
    }

    /** The shape's properties (as the import gave them), which menus and expressions read by name. */
    public PropertyMap getAttributes() {
        return attributes;
    }

    /** The step that the settings give the shape's kind. */
    public double getStepValue() {
        return SimConfig.getStepFor(apiName);
    }

    /** The context that opens the shape in the views. */
    public AppContext2 getAppContext() {
        return AppContext2.getInstance();
    }

    /** The shape's parts, in the order they were added. */
    public List<ModelNode> getParts() {
        // Changes made through this list skip the setModified and notice that clear gives.
        return parts;
    }

    public void addPart(ModelNode part) {
        // Adds without marking the shape modified or telling the views, unlike clear.
        parts.add(part);
    }

    /** True when the shape has parts that its menu can clear. */
    public boolean isExpandable() {
        return !parts.isEmpty();
    }

    /** Removes the shape's parts and redraws the views. */
    public void clear() {
        parts.clear();
        setModified(true);
        notifyContext();
    }

    /** The icon file of a shape at the size: the menu's items (size 2) show an add, other sizes the plain object. */
    public String getIcon(byte size) {
        return size == 2 ? "add.png" : "Object.png";
    }

    public boolean isLocked() {
        return locked;
    }

    /** Locks or unlocks the shape; with {@code notify} the views are redrawn. */
    public void setActive(boolean locked, boolean notify) {
        // Locking does not mark the shape modified, unlike activate and clear.
        this.locked = locked;
        if (notify) {
            notifyContext();
        }
    }

    /** The preset caption that the shape carries, or null. */
    public String getCaption() {
        return caption;
    }

    /** Gives the shape the preset caption. */
    public void activate(String caption) {
        // A null caption takes it off, and writeState then writes "".
        this.caption = caption;
        setModified(true);
        notifyContext();
    }

    /**
     * Calls the shape's public method of that name that takes as many texts as given, and answers
     * its result; null when the shape has no such method.
     */
    public Object invoke(String method, String... args) {
        // getMethods lists public methods, inherited ones too, in no set order. The first with as
        // many parameters as texts, all of them String, is called.
        for (Method candidate : getClass().getMethods()) {
            if (!candidate.getName().equals(method) || candidate.getParameterCount() != args.length) {
                continue;
            }
            boolean texts = true;
            for (Class<?> type : candidate.getParameterTypes()) {
                // A String... parameter is a String[], not a String, so varargs methods are never
                // matched.
                texts &= type == String.class;
            }
            if (texts) {
                try {
                    // The cast makes the texts separate arguments rather than one array argument.
                    return candidate.invoke(this, (Object[]) args);
                } catch (ReflectiveOperationException e) {
                    // What the method itself threw arrives wrapped in InvocationTargetException.
                    // It is thrown on, so a failing method never answers null.
                    throw new IllegalArgumentException("Cannot call " + method + " on " + getName(), e);
                }
            }
        }
        // A void method, or one that returns null, also answers null.
        return null;
    }

    private void notifyContext() {
        // A null context skips the notice without any error.
        AppContext2 context = AppContext2.getInstance();
        if (context != null) {
            context.notifyChanged(this);
        }
    }

    // --- Quadrilateral's base members ---

    /** Writes the object's shape: its attributes, measured parameters, names, corners and whether they were fitted. */
    protected void writeShape(DataOutputStream out) throws IOException {
        // The order is attributes, parameters, names, corner count, corners, fitted. readShape
        // reads in this order, so the two change together.
        writeValues(out, attributes);
        // Missing parameters are written as an empty map, and readShape turns an empty map back
        // into null.
        writeValues(out, parameters == null ? new PropertyMap() : parameters);
        out.writeInt(names.size());
        for (String name : names) {
            out.writeUTF(name);
        }
        // -1 marks no corners, as against 0 for an empty list. Three corners take 4 + 3 × 12 = 40
        // bytes.
        out.writeInt(points == null ? -1 : points.size());
        for (int i = 0; points != null && i < points.size(); i++) {
            // Corners are written as floats, so double precision is not kept.
            out.writeFloat(points.get(i).x);
            out.writeFloat(points.get(i).y);
            out.writeFloat(points.get(i).z);
        }
        out.writeBoolean(fitted);
    }

    /** Reads back what {@link #writeShape} wrote. */
    protected void readShape(DataInputStream in) throws IOException {
        // Cleared before reading. A failure partway leaves the attributes only partly read.
        attributes.clear();
        readValues(in, attributes);
        PropertyMap read = new PropertyMap();
        readValues(in, read);
        parameters = read.isEmpty() ? null : read;
        names.clear();
        // A count of 0 or less reads no names.
        for (int n = in.readInt(); n > 0; n--) {
            names.add(in.readUTF());
        }
        int count = in.readInt();
        // A count below 0 gives null corners; 0 gives an empty list.
        points = count < 0 ? null : new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Java evaluates the arguments left to right, so x, y and z are read in the order
            // written.
            points.add(new Point32(in.readFloat(), in.readFloat(), in.readFloat()));
        }
        fitted = in.readBoolean();
    }

    /** Writes the values by key: numbers, flags and texts keep their kind, anything else is written as text. */
    private static void writeValues(DataOutputStream out, PropertyMap values) throws IOException {
        out.writeInt(values.size());
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            out.writeUTF(entry.getKey());
            Object value = entry.getValue();
            // Integer is tested before Number because an Integer is a Number. Long, Float and
            // other numbers go as doubles and come back as Double.
            if (value instanceof Integer) {
                out.writeByte('I');
                out.writeInt((Integer) value);
            } else if (value instanceof Number) {
                out.writeByte('D');
                out.writeDouble(((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                out.writeByte('B');
                out.writeBoolean((Boolean) value);
            } else {
                // Anything else goes as its String.valueOf text. A null value is written as "null"
                // and comes back as that text.
                out.writeByte('S');
                out.writeUTF(String.valueOf(value));
            }
        }
    }

    private static void readValues(DataInputStream in, PropertyMap values) throws IOException {
        for (int n = in.readInt(); n > 0; n--) {
            String key = in.readUTF();
            byte kind = in.readByte();
            values.put(key, kind == 'I' ? (Object) in.readInt() : kind == 'D' ? (Object) in.readDouble()
                    : kind == 'B' ? (Object) in.readBoolean() : in.readUTF());
        }
    }

    /** The corners the object is drawn from, fitted or dragged, in model coordinates; null before any. */
    protected List<Point32> points;

    /** Where the object sits: the frame of its placement, which its nominal corners are laid in. */
    protected Grid baseGrid;

    /** The object's own frame, built from its corners (X along the first edge, Y along the second). */
    protected Grid localGrid;

    /** The nominal sizes (across, up, thickness) and the depth of the object, in metres. */
    protected double sizeX;
    protected double sizeY;
    protected double sizeZ;
    /**
     * depth is set to the thickness again on each refresh.
     */
    protected double depth;

    /** The measured values the object was linked with (its corner points among them), by name. */
    protected PropertyMap parameters;

    /** The object's names, the first shown; empty for an object named by its attributes. */
    protected List<String> names = new ArrayList<>();

    /** True once the corners were laid by a fit rather than taken from the measure. */
    protected boolean fitted;

    /** The number of the object's edits, and the one that was last saved. */
    protected int state;
    protected int savedState;

    /** How near (in metres) a pick must come to the object's corners. */
    protected double pickRadius;

    /** The box round the corners, as {@link #updateBounds} last found it. */
    private Bounds cornerBounds;

    /** Whether a view selected the object. */
    private boolean selected;

    /** The vertex of the object under the cursor and the one chosen in the views, or -1. */
    private int hoverIndex = -1;
    /**
     * -1 means none, for both. getHandleMode takes selectedVertex >= 0 as a picked handle.
     */
    private int selectedVertex = -1;

    /** Sets the object up for the owner (its model context stays the one it was made in), and reads its attributes. */
    public void init(AppContext4 owner, AppContext context) {
        setOwner(owner);
        // With no log category, bad sizes are passed over without a report.
        refresh(null);
    }

    /**
     * Reads the object's sizes (attributes {@code width}, {@code height}, {@code thickness}, in
     * metres) and its base frame from its placement; problems go to the log category when given.
     */
    public void refresh(LogCategory problems) {
        // A size that is missing or not a number keeps its earlier value, 0 on a new object.
        sizeX = numberAttribute("width", sizeX, problems);
        sizeY = numberAttribute("height", sizeY, problems);
        sizeZ = numberAttribute("thickness", sizeZ, problems);
        // depth follows the thickness; nothing else in this method sets it.
        depth = sizeZ;
        Grid grid = new Grid();
        Matrix4d matrix = getMatrix();
        // The translation column of the placement (m03, m13, m23) gives the origin.
        grid.setOrigin(new org.jogamp.vecmath.Point3d(matrix.m03, matrix.m13, matrix.m23));
        // The placement's first two columns give the frame's X and Y axes.
        grid.orient(new Vector3(matrix.m00, matrix.m10, matrix.m20), new Vector3(matrix.m01, matrix.m11, matrix.m21), false, false);
        baseGrid = grid;
    }

    private double numberAttribute(String key, double fallback, LogCategory problems) {
        Object value = getAttributes().get(key);
        if (value instanceof Number) {
            // Numbers of any kind pass as doubles. Texts are parsed after trimming: " 2.5 " gives
            // 2.5, and "NaN" and "Infinity" parse too.
            return ((Number) value).doubleValue();
        }
        if (value != null) {
            try {
                return Double.parseDouble(value.toString().trim());
            } catch (NumberFormatException e) {
                // A bad text is reported only when a category is given. The fallback is answered
                // either way.
                if (problems != null) {
                    problems.add(CheckLevel.STANDARD, getName() + ": " + key + " " + value);
                }
            }
        }
        return fallback;
    }

    /** Drops what was derived from the measured parameters (the bounds); the subclasses derive their geometry again. */
    public void resetGeometry() {
        invalidate();
    }

    /** True when the object carries measured parameters. */
    public boolean hasParameters() {
        return parameters != null && !parameters.isEmpty();
    }

    /** The measured parameters (made when missing), which a link fills. */
    public PropertyMap getParameters() {
        // An empty map made here still leaves hasParameters false, and writeShape then writes it
        // as none.
        if (parameters == null) {
            parameters = new PropertyMap();
        }
        return parameters;
    }

    /** The object's kind as its attribute {@code type} names it (plate, panel...), else its class's. */
    public String getType() {
        Object type = getAttributes().get("type");
        return type != null ? type.toString() : getApiName();
    }

    /** The data a drawing of the object starts from: its kind, sizes and frames, by name. */
    public DataMap createDrawData() {
        DataMap data = new DataMap();
        fillDrawData(data, -1, getType(), baseGrid, sizeX, sizeY, localGrid, getConverter());
        return data;
    }

    /** Puts the object's kind, level, sizes and frames (and the converter that shows them) in the data. */
    protected void fillDrawData(DataMap data, int level, String type, Grid base, double width, double height, Grid local,
            DisplayConverter converter) {
        data.put("type", type);
        data.put("level", level);
        data.put("base", base);
        data.put("local", local);
        data.put("sizeX", width);
        data.put("sizeY", height);
        data.put("converter", converter);
    }

    /** How model coordinates are shown to the user. */
    public DisplayConverter getConverter() {
        return new DisplayConverter();
    }

    /** The frame that the object is anchored in: its base frame. */
    public Grid getAnchorGrid() {
        return baseGrid;
    }

    /** The frame that a fit lays the nominal corners in: the base frame. */
    public Grid getReferenceGrid() {
        return baseGrid;
    }

    /** The object's frame at a level: 0 its base frame, else its own frame built from its corners. */
    public Grid getFrame(int level) {
        // Any level but 0 gives the own frame, which may be null.
        return level == 0 ? baseGrid : localGrid;
    }

    public double getSizeX() {
        return sizeX;
    }

    public double getSizeY() {
        return sizeY;
    }

    /** 1 when the object is as its measure says, 0 when it is not, -1 when a measure it needs is missing. */
    public int getValidity() {
        // Never answers 0 here: a linked object or link mode 0 gives 1, anything else -1.
        return isLinked() || getLinkMode() == 0 ? 1 : -1;
    }

    /** True when the object carries its measure. */
    public boolean isLinked() {
        return hasParameters();
    }

    /** What the object's link to a measure should be (attribute {@code link}): 0 none, 1 measured corners. */
    public int getLinkMode() {
        Object link = getAttributes().get("link");
        // parseInt throws NumberFormatException for a link that is not a whole number: "1.0"
        // fails.
        return link == null ? 0 : Integer.parseInt(link.toString().trim());
    }

    /** Lays the object's corners in the frame with the steps along and across; the subclasses know their corners. */
    public void layoutPoints(Grid frame, double stepAlong, double stepAcross) {
    }

    /** Fits the object's corners to its measure; false when it has nothing to fit. */
    public boolean computeFit() {
        return false;
    }

    /** The corners that the measure gave (the object's base), or null. */
    public List<Point32> getBasePoints() {
        return null;
    }

    /** The corners the object is drawn from, or null. */
    public List<Point32> getPoints() {
        return points;
    }

    /** The corner at the index. */
    public Point32 getPoint(int index) {
        // Throws when there are no corners (null) or the index is out of range.
        return points.get(index);
    }

    /** True when the object may be edited in the view with the filter: when it is not locked. */
    public boolean canEdit(SceneOverlay overlay, Filter filter) {
        return !isLocked();
    }

    /**
     * Moves the object's corners by the drag from {@code from} to {@code to}: along the frame's plane,
     * or snapped to whole grid steps of the frame when {@code snap}. False when the drag moved nothing.
     */
    protected boolean placeDrag(SceneOverlay overlay, Grid frame, geometry.Point3d from, geometry.Point3d to, boolean snap) {
        if (points == null || from == null || to == null || frame == null) {
            return false;
        }
        // Both ends go into the frame's coordinates, so the move is measured in its plane. The
        // local z change is dropped.
        geometry.Point3d start = frame.toLocal(from);
        geometry.Point3d end = frame.toLocal(to);
        double dx = end.x - start.x;
        double dy = end.y - start.y;
        if (snap) {
            // Each local component is rounded to whole steps. With a step of 0.5, a dx of 1.3
            // gives 1.5 and 0.2 gives 0.
            dx = Math.round(dx / Globals.snapStep) * Globals.snapStep;
            dy = Math.round(dy / Globals.snapStep) * Globals.snapStep;
        }
        // A drag shorter than half a step snaps to nothing and answers false.
        if (dx == 0 && dy == 0) {
            return false;
        }
        // The local move is turned back into a model vector before it is added to the corners.
        Vector3 move = frame.toVector(dx, dy, 0);
        for (Point32 point : points) {
            // The corners are moved in place as floats. cornerBounds is not dropped here;
            // invalidate does that.
            point.x += (float) move.x;
            point.y += (float) move.y;
            point.z += (float) move.z;
        }
        return true;
    }

    /** Counts an edit: the object now differs from what was saved. */
    public void saveUndo() {
        state++;
        setModified(true);
    }

    /** Drops what was derived from the corners (the bounds), so that it is found again. */
    public void invalidate() {
        // getBounds finds the box again on its next call, once there are corners.
        cornerBounds = null;
    }

    /** Derives the object's shape from its corners; the subclasses build their surfaces and frames. */
    public void updateShape() {
        invalidate();
    }

    /** The thickness of one layer of the object: its nominal thickness, or the default one. */
    public double getOffsetUnit() {
        // A thickness of 0 or less falls back to the default.
        return sizeZ > 0 ? sizeZ : Globals.defaultThickness;
    }

    /** Finds the box round the corners again. */
    public void updateBounds() {
        cornerBounds = ShapeGroup.boundsOf(points);
    }

    /** True when the object is selected in a view, or is the program's selection. */
    public boolean isSelected() {
        // Also true when the program's selector is this object, even after setSelected(false).
        return selected || AppContext5.getSelector() == this;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** True when the object is the one the views' overlay works on. */
    public boolean isHighlighted() {
        return SceneOverlay.getInstance().getSelection() == this;
    }

    /** The texture that the view mode draws the object with: its attribute {@code texture} in a textured mode, else none. */
    public String textureFor(int viewMode) {
        Object texture = getAttributes().get("texture");
        // Answers "" rather than null when there is no texture or the mode is not textured.
        return viewMode == Filter.TEXTURED && texture != null ? texture.toString() : "";
    }

    /**
     * Adds the object's slab to the group: the rectangle of the sizes in the local frame (the
     * base frame when it has none), extruded by the thickness in layers; false when it has no frame.
     */
    protected boolean buildGeometry(BranchGroup root, Grid base, Grid local, double width, double height,
            double thick, double outerWidth, double outerHeight, double outerThick, Filter filter, boolean inset, boolean soft,
            boolean recent, boolean testing, Appearance appearance, String texture, boolean refresh,
            boolean onSurface, boolean alpha, int face, int layer, int vertex, String type, int layers) {
        Grid frame = local != null ? local : base;
        if (frame == null || root == null) {
            return false;
        }
        // The top lies at local z 0 and the bottom lies below it by thickness × layers: a
        // thickness of 0.2 with 3 layers puts the bottom at -0.6.
        List<Point32> top = frame.rectangle(0, 0, 0, width, height);
        double offset = getOffsetUnit() * layers;
        List<Point32> bottom = frame.rectangle(0, 0, -offset, width, height);
        // 6 faces × 4 corners = 24 vertices. rectangle must give at least four corners for each
        // face.
        QuadArray quads = new QuadArray(24, GeometryArray.COORDINATES);
        // Corners 0-3 are the top and 4-7 the bottom. The bottom face runs 7, 6, 5, 4, so it winds
        // the other way from the top.
        int[][] faces = {{0, 1, 2, 3}, {7, 6, 5, 4}, {0, 4, 5, 1}, {1, 5, 6, 2}, {2, 6, 7, 3}, {3, 7, 4, 0}};
        int vertexIndex = 0;
        for (int[] quad : faces) {
            for (int corner : quad) {
                quads.setCoordinate(vertexIndex++, corner < 4 ? top.get(corner) : bottom.get(corner - 4));
            }
        }
        root.addChild(new Shape3D(quads, appearance));
        return true;
    }

    /** The appearance the object is drawn with, by its selection state. */
    public Appearance getAppearance() {
        return Filter.createAppearance(isSelected() ? SelectionState.SELECTED : SelectionState.UNSELECTED, getType(), null, null,
                Color.LIGHT_GRAY, null, false);
    }

    /** Which face of the object is up: 1 its back (its own frame turned against its base frame), else 0. */
    public int getFace(boolean fromView) {
        // A negative dot product of the two normals means the own frame faces against the base
        // frame. Without either frame, the answer is 0.
        return localGrid != null && baseGrid != null && localGrid.thirdAxis().dot(baseGrid.thirdAxis()) < 0 ? 1 : 0;
    }

    /** The layer the object is drawn on (attribute {@code layer}), 0 by default. */
    public int getLayer() {
        Object layer = getAttributes().get("layer");
        if (layer instanceof Number) {
            return ((Number) layer).intValue();
        }
        // A text layer is parsed as a whole number, so "2.5" throws NumberFormatException.
        return layer == null ? 0 : Integer.parseInt(layer.toString().trim());
    }

    public int getSelectedVertex() {
        return selectedVertex;
    }

    public void setSelectedVertex(int index) {
        selectedVertex = index;
    }

    public int getHoverIndex() {
        return hoverIndex;
    }

    public void setHoverIndex(int index) {
        hoverIndex = index;
    }

    /** Adds the object's outline overlay to the group; the subclasses add their edges and guides. */
    public void renderOverlay(BranchGroup group, Filter filter, int mode, int decorations) {
    }

    /** Adds the frame's three axes, of the length, at the frame's origin in the colour. */
    protected void addAxes(BranchGroup group, Filter filter, Grid frame, double length, int layers, String color,
            int layer, boolean onSurface, boolean alpha, String texture) {
        if (frame == null) {
            return;
        }
        Point32 origin = frame.getOrigin();
        List<Point32> axes = new ArrayList<>();
        for (Vector32 axis : new Vector32[] {frame.getXAxis(), frame.getYAxis(), frame.getZAxis()}) {
            // Each axis is a segment from the shared origin: six points for three segments.
            axes.add(origin);
            axes.add(new Point32(origin.x + (float) length * axis.x, origin.y + (float) length * axis.y,
                    origin.z + (float) length * axis.z));
        }
        OutlineBuilder.addSegments(group, axes, color);
    }

    /** Adds the marks of the object's selection (its corners) to the group when it is selected. */
    protected void addSelection(BranchGroup group, Filter filter) {
        if (isSelected() && points != null) {
            OutlineBuilder.add(group, points, getLayer(), "yellow", true, false, 0, false, filter, true, false, "");
        }
    }

    /** Draws the object's selection marks on the view's 2D overlay; the subclasses draw their corners and guides. */
    public void paintSelection(Filter filter, Graphics2D g2) {
        paintSelectionLegacy(filter, g2);
    }

    /** Draws the object's name by its first corner when it is selected. */
    protected void paintSelectionLegacy(Filter filter, Graphics2D g2) {
        // Nothing is drawn unless the object is selected and has a corner, a filter and a graphics
        // context.
        if (!isSelected() || points == null || points.isEmpty() || filter == null || g2 == null) {
            return;
        }
        // The name is drawn 4 pixels right of and 4 pixels above the first corner's screen point.
        Point22 at = filter.toScreen(toDisplayPoints(points).get(0));
        g2.setColor(getColor(SelectionState.SELECTED));
        g2.drawString(getName(), (int) at.x + 4, (int) at.y - 4);
    }

    /** Draws the marks of a range of the object's corners; an object without ranges draws nothing. */
    public void paintRange(Filter filter, Graphics2D g2, int from, int to) {
    }

    /** The model points as the views place them (a copy each). */
    protected List<geometry.Point3d> toDisplayPoints(List<Point32> model) {
        List<geometry.Point3d> result = new ArrayList<>();
        if (model != null) {
            for (Point32 point : model) {
                result.add(new geometry.Point3d(point));
            }
        }
        return result;
    }

    /** The corner at the index as the views place it. */
    public geometry.Point3d getVertex(int index) {
        return new geometry.Point3d(points.get(index));
    }

    /** The colour of the role for this object. */
    public Color getColor(SelectionState role) {
        return Filter.color(role, getType(), getLayer(), null, null);
    }

    /** Draws a guide line from the point to the other in the colour, where the filter shows them. */
    protected void drawGuide(Point32 from, Point32 to, Grid frame, Filter filter, Graphics2D g2,
            Color color) {
        Painter.drawLine(new geometry.Point3d(from), new geometry.Point3d(to), 0.01, color, filter, g2);
    }

    /** How many objects are selected with this one. */
    public int getSelectionCount() {
        return isSelected() ? 1 : 0;
    }

    /** The lines ({@code key value}) that describe the object, as {@link #loadFromLines} reads them; the subclasses add theirs. */
    public List<String> getInfoLines() {
        List<String> lines = new ArrayList<>();
        lines.add("locked " + isLocked());
        if (getCaption() != null) {
            lines.add("caption " + getCaption());
        }
        return lines;
    }

    /** How far the point lies from the object: from the box round its corners; infinite without corners. */
    public double getDistance(double x, double y, double z) {
        Bounds bounds = getBounds();
        // Without corners there is no box, so the distance is infinite and farther than any object
        // with a box.
        return Bounds.isValid(bounds) ? bounds.distance(x, y, z) : Double.POSITIVE_INFINITY;
    }

    /** The box round the object's corners. */
    public Bounds getBounds() {
        // The box is found lazily and kept until invalidate drops it.
        if (cornerBounds == null && points != null) {
            updateBounds();
        }
        return cornerBounds;
    }

    /** Points spread over the object about the density apart (per axis): its corners here. */
    public List<geometry.Point3d> getSamplePoints(geometry.Point3d density) {
        return toDisplayPoints(points);
    }

    /** True when the object's box meets the box. */
    public boolean intersects(Bounds box) {
        Bounds bounds = getBounds();
        return Bounds.isValid(bounds) && Bounds.isValid(box) && bounds.intersects(box);
    }

    /** Names the object; with {@code notify} the views are told. */
    public void setName(String name, boolean notify) {
        // Any names after the first are dropped. A null or empty name leaves the object with no
        // names.
        names.clear();
        if (name != null && !name.isEmpty()) {
            names.add(name);
        }
        setModified(true);
        if (notify) {
            notifyContext();
        }
    }

    /**
     * How well the object matches its catalogue entry: 1 when every key is as the entry has it,
     * else the first key's other level.
     */
    public int getMatchType() {
        return 1;
    }

    /** The match level of the key (its code, {@link Keys#code}): 1 when the object has that attribute, 0 when not. */
    protected int matchLevel(int keyCode) {
        String key = Keys.name(keyCode);
        // An unknown code (no name for it) counts as a match.
        return key == null || getAttributes().get(key) != null ? 1 : 0;
    }

    /** The text that describes the object's kind. */
    public String getDescription() {
        return getApiName();
    }

    /** The name of the object's kind: box, surface, point; a 3D object's class name. */
    @Override
    public String getTypeName() {
        return getApiName();
    }

    /** The style data of the object for the project: its {@code style}, set from the object's kind. */
    public DataMap createStyleData(String projectName, DataMap data) {
        // A given map is filled and answered, so the caller's map changes.
        if (data == null) {
            data = new DataMap();
        }
        // A style value that is not a Style is replaced; a Style already there is kept.
        if (!(data.get("style") instanceof Style)) {
            data.put("style", new Style());
        }
        return data;
    }

    /** True when the object casts shadows (its attribute {@code shadows}, on by default). */
    public boolean hasShadows() {
        Object value = getAttributes().get("shadows");
        // Only a missing value, or "true" in any case, gives shadows: "yes" turns them off.
        return value == null || Boolean.parseBoolean(value.toString());
    }

    /** An attribute of the object, or null. */
    public Object getAttribute(String key) {
        return getAttributes().get(key);
    }

    /** The corner nearest to the screen point within the pick radius (pixels), or -1. */
    public int pickVertex(int x, int y, Filter filter, geometry.Point3d center, double radius) {
        return VertexPicker.pickVertex(x, y, toDisplayPoints(points), null, true, filter, radius);
    }

    /** The edge nearest to the screen point within the pick radius (pixels), or -1. */
    public int pickEdge(int x, int y, Filter filter, geometry.Point3d center, double radius) {
        return VertexPicker.pickEdge(x, y, toDisplayPoints(points), null, filter, radius);
    }

    /** The data other objects snap to: the object's frame when it has one. */
    public DataMap buildSnapData() {
        DataMap data = new DataMap();
        // The own frame when there is one, else the base frame, which may be null too.
        data.put("frame", localGrid != null ? localGrid : baseGrid);
        return data;
    }

    /** Moves the object by the transform from the positions the event recorded; the subclasses move their corners. */
    public void transform(DataMap event, Transform transform) {
    }

    /** True when the object has a surface to snap to. */
    public boolean hasSurface() {
        return false;
    }

    /** The surface frame to snap to, or null. */
    public Grid getSurface() {
        return null;
    }

    /** The labels of the object's properties, by key: its name. */
    public Map<Item3, String> getPropertyLabels() {
        Map<Item3, String> labels = new LinkedHashMap<>();
        // A LinkedHashMap, so the labels keep the order they are put in.
        labels.put(FieldKind.NAME, Messages.get("property.NAME"));
        return labels;
    }

    /** The shown values of the object's properties, by key: its name. */
    public Map<Item3, String> getPropertyValues() {
        Map<Item3, String> values = new LinkedHashMap<>();
        values.put(FieldKind.NAME, getName());
        return values;
    }

    /** Bakes the object's texture into its faces; false when it has none. */
    public boolean generate() {
        return false;
    }

    /** True when the object has a frame and a texture to bake. */
    public boolean canGenerate() {
        return localGrid != null && getTexture() != null;
    }

    /** The texture file of the object (attribute {@code texture}) and its size in metres ({@code textureSize}, 1 by default), or null. */
    public TextureInfo getTexture() {
        Object path = getAttributes().get("texture");
        if (path == null) {
            return null;
        }
        Object size = getAttributes().get("textureSize");
        // A textureSize that is not a number throws NumberFormatException. A missing one gives
        // 1.0.
        return new TextureInfo(path.toString(), size == null ? 1.0 : Double.parseDouble(size.toString()));
    }

    /** The object's kind as lists group it. */
    public String getKind() {
        return getType();
    }

    /** The size that lists show for the object; none here. */
    public String getSizeLabel() {
        return "";
    }

    /** Where the object faces (floor, wall...); none here. */
    public String getOrientation() {
        return "";
    }

    /** The normal of the object's own frame, or null without one. */
    public Vector3 getNormalVector() {
        return localGrid == null ? null : localGrid.thirdAxis();
    }

    /** The keys of the object's properties. */
    public Stream<Item3> streamProperties() {
        return Stream.of(FieldKind.NAME);
    }

    /** The value of a property of the object. */
    public Object getProperty(Item3 key) {
        return get(key);
    }

    /** Sets a property; with {@code withUndo} the edit is counted. True when it was set. */
    public boolean setProperty(Item3 key, Object value, boolean withUndo) {
        // Always answers true, whatever the two-argument setProperty did.
        setProperty(key, value);
        if (withUndo) {
            saveUndo();
        }
        return true;
    }

    /** The rows (label, value) that the details list shows for the object, in the unit. */
    public List<Pair<String, String>> getDetails(String unit) {
        return new ArrayList<>();
    }

    /** A value of the object's catalogue entry (an attribute), or null. */
    public String getValue(String key) {
        Object value = getAttributes().get(key);
        return value == null ? null : value.toString();
    }

    /** The object's catalogue category (attribute {@code category}), or "". */
    public String getCategory() {
        String value = getValue("category");
        return value == null ? "" : value;
    }

    /** The object's catalogue subcategory (attribute {@code subcategory}), or "". */
    public String getSubcategory() {
        String value = getValue("subcategory");
        return value == null ? "" : value;
    }

    /** An attribute as the details show it: numbers with up to three decimals, "" when missing. */
    public String getFormatted(String key) {
        Object value = getAttributes().get(key);
        if (value instanceof Number) {
            // Rounds to three decimals: 2.34567 gives 2.346. Math.round rounds halves up, and NaN
            // shows as 0.0.
            return String.valueOf(Math.round(((Number) value).doubleValue() * 1000.0) / 1000.0);
        }
        return value == null ? "" : value.toString();
    }

    // --- ShapePrimitive's and GridPrimitive's base members ---

    /** The key under which {@link #createExport} puts the object's view export settings. */
    public static final String EXPORT_KEY = "export";

    /** The size (metres) of the handles drawn at the object's corners. */
    protected float markerSize;

    /** The handles at the object's corners, as {@link #refreshMarkers} last placed them. */
    protected List<Point32> markers = new ArrayList<>();

    /** The outline of the object's corners (a polygon), or null with fewer than three. */
    protected Bounds2 pointsOutline;

    /** What the object is bound to (the face it is cut in), or null. */
    private TargetBinding binding;

    /** Whether the object's corners are all set (placed and traced). */
    private boolean complete;

    /** The object's outline at its top: its corners. */
    public List<Point32> getTopPoints() {
        return points;
    }

    /** How deep the object may reach behind its face: its nominal depth. */
    public double getMaxDepth() {
        return depth;
    }

    /** The actions the object's tools offer in the view. */
    public ToolAction[] getActions(Filter filter) {
        return ToolActions.DEFAULT;
    }

    /** The solid the object draws (a box or a cylinder), or null for an object without one. */
    public SolidNode getSolid() {
        return null;
    }

    /** The drawing state: 1 selected, 2 under the mouse (with {@code withHover}), else 0. */
    public int getState(boolean withHover) {
        if (isSelected()) {
            return 1;
        }
        // Selection wins over hover: a selected object under the mouse answers 1.
        return withHover && isHighlighted() ? 2 : 0;
    }

    /**
     * Adds the object's prism to the group: the top and base outlines, and the edges between
     * their corners when {@code sides}; selected or highlighted outlines drawn wide, in the
     * colour of the state.
     */
    protected void addPrism(BranchGroup group, List<Point32> top, List<Point32> base, Grid frame,
            Filter filter, boolean sides, boolean dashed, boolean antialiased, boolean closed, String label, String suffix,
            boolean outlined, boolean selected, boolean highlighted, int state, int layer, int index) {
        // State 1 is selected and 2 is hovered, as getState answers; anything else draws
        // unselected.
        SelectionState look = state == 1 ? SelectionState.SELECTED : state == 2 ? SelectionState.HOVERED : SelectionState.UNSELECTED;
        Color color = Filter.color(look, label, layer, null, filter);
        // A null label draws with the suffix alone.
        String name = label == null ? suffix : label + suffix;
        if (outlined) {
            PolylineRenderer.add(group, top, color, name, closed, dashed, 0f, antialiased, filter, selected, highlighted, "");
            PolylineRenderer.add(group, base, color, name, closed, dashed, 0f, antialiased, filter, selected, highlighted, "");
        }
        if (sides && top != null && base != null) {
            // Sides join the corners of the same index, as many as the shorter outline has.
            for (int i = 0; i < Math.min(top.size(), base.size()); i++) {
                PolylineRenderer.add(group, List.of(top.get(i), base.get(i)), color, name, false, dashed, 0f, antialiased, filter,
                        selected, highlighted, "");
            }
        }
    }

    /** Adds the handles at the object's corners to the group when it is selected. */
    protected void addLabels(BranchGroup group, Filter filter) {
        if (!isSelected() || markers.isEmpty()) {
            return;
        }
        Color color = Filter.color(SelectionState.SELECTED_VERTEX, "", getLayer(), null, filter);
        for (Point32 marker : markers) {
            // Each handle is a segment of markerSize along X, centred on its corner: a size of 0.2
            // spans x - 0.1 to x + 0.1.
            float half = markerSize / 2f;
            PolylineRenderer.add(group, List.of(new Point32(marker.x - half, marker.y, marker.z),
                    new Point32(marker.x + half, marker.y, marker.z)), color, getName(), false, false, 0f, false, filter,
                    true, false, "");
        }
    }

    /** Places the handles at the object's corners again. */
    public void refreshMarkers() {
        // A new list rather than one cleared in place, so a list handed out before keeps its old
        // handles.
        markers = new ArrayList<>();
        if (points != null) {
            for (Point32 point : points) {
                markers.add(new Point32(point));
            }
        }
        // Fewer than three corners make no polygon, so the outline is null.
        pointsOutline = points != null && points.size() >= 3 ? new PolygonBounds(points, true) : null;
    }

    /** Sets the object's name again from its names (the first) or its kind. */
    public void refreshLabels() {
        if (names.isEmpty() && getApiName() != null) {
            setModified(true);
        }
        notifyContext();
    }

    public int getPointCount() {
        return points == null ? 0 : points.size();
    }

    /** The object's tags: its kind, and its caption when it carries one. */
    public List<String> getTags() {
        List<String> tags = new ArrayList<>();
        tags.add(getApiName());
        if (getCaption() != null) {
            tags.add(getCaption());
        }
        return tags;
    }

    public boolean isComplete() {
        return complete;
    }

    /** Marks the object's corners as all set (or not). */
    public void setComplete(boolean complete) {
        this.complete = complete;
        setModified(true);
    }

    /** The name the lists show: the object's name, else its kind. */
    public String getDisplayName() {
        String name = getName();
        return name == null || name.isEmpty() ? getApiName() : name;
    }

    /** When the object's work starts and ends; none for an object without a schedule. */
    public Date getStartDate() {
        return null;
    }

    public Date getEndDate() {
        return null;
    }

    /** The object's key (attribute {@code key}) that pairs it with a partner, or "". */
    public String getKey() {
        String key = getValue("key");
        return key == null ? "" : key;
    }

    /** The label as the object reports it; another kind may rename or drop it (null). */
    protected LabelParser mapLabel(LabelParser label) {
        return label;
    }

    /** The rank of the label among the object's names: its place (from 2), or 1 when the object has no such name. */
    protected int rank(LabelParser label) {
        // A base name equal to the first name ranks 2, the second name 3. A null label or one not
        // found ranks 1.
        int index = label == null ? -1 : names.indexOf(label.baseName);
        return index < 0 ? 1 : index + 2;
    }

    /** The attributes {@code comment}, {@code note}, {@code code}, {@code short} of the object, or null. */
    public String getComment() {
        return getValue("comment");
    }

    public String getNote() {
        return getValue("note");
    }

    /** The notes the object shows: its note. */
    public String getNotes() {
        return getNote();
    }

    /** The summary the lists show: the object's short text. */
    public String getSummary() {
        return getShortText();
    }

    public String getShortText() {
        return getValue("short");
    }

    public String getCode() {
        return getValue("code");
    }

    /** The export of the object's view: the base (or a new map) with the name and new export settings under {@link #EXPORT_KEY}. */
    public PropertyMap createExport(String name, PropertyMap base) {
        // The base is filled and answered, not copied.
        PropertyMap properties = base != null ? base : new PropertyMap();
        properties.put("name", name);
        properties.put(EXPORT_KEY, new ViewExport());
        return properties;
    }

    /** True when the object has an image to export with its view (its texture). */
    public boolean isExportable() {
        return getTexture() != null;
    }

    public TargetBinding getBinding() {
        return binding;
    }

    public void setBinding(TargetBinding binding) {
        this.binding = binding;
    }

    /** The place of the target among the parts of the object's owner (a shape) or the owner's list; -1 when not there. */
    public int indexOf(Object target) {
        Object owner = getOwner();
        if (owner instanceof ModelNode) {
            // A shape owner is searched through its parts, and a list owner directly; any other
            // owner gives -1.
            return ((ModelNode) owner).getParts().indexOf(target);
        }
        return owner instanceof List ? ((List<?>) owner).indexOf(target) : -1;
    }

    /** True when a view's pick may hit the object: when it is not locked. */
    public boolean isPickable() {
        return !isLocked();
    }

    /** Where the ray hits the object's solid, or null. */
    public PickResult pick(geometry.Point3d start, Vector3 direction) {
        SolidNode solid = getSolid();
        return solid == null ? null : solid.pick(start, direction);
    }

    /** The object's solid for a model export: the flat face of its corners. */
    public Solid buildSolid(boolean withCaps, boolean withEdges, double tolerance, int steps, double offset, boolean merged,
            boolean cached) {
        return SolidFactory.fromOutline(points == null ? List.of() : points, null);
    }

    /** The tessellation tolerance (metres) the object's curves are drawn with. */
    private double tolerance = 0.01;

    /** The colour the object is drawn in when nothing else colours it, or null for its state's. */
    private Color drawColor;

    public double getTolerance() {
        return tolerance;
    }

    /** Sets the tessellation tolerance; with {@code notify} the views are told. */
    public void setTolerance(double tolerance, boolean notify) {
        this.tolerance = tolerance;
        if (notify) {
            notifyContext();
        }
    }

    /** Colours the object (null: by its state); with {@code notify} the views are told. */
    public void setColor(Color color, boolean notify, boolean recursive) {
        this.drawColor = color;
        if (notify) {
            notifyContext();
        }
    }

    /** The centre of the object's placement: the origin of its base frame, else of its own; null without either. */
    public Point32 getCenter() {
        Grid frame = baseGrid != null ? baseGrid : localGrid;
        return frame == null ? null : frame.getOrigin();
    }

    /** The object's current centre: the origin of its own frame, else of its base frame; null without either. */
    public Point32 getCenterPoint() {
        Grid frame = localGrid != null ? localGrid : baseGrid;
        return frame == null ? null : frame.getOrigin();
    }

    /** The first of the object's corners, which its handles start from; null before any. */
    public Point32 getPrimaryRef() {
        return points == null || points.isEmpty() ? null : points.get(0);
    }

    /** The grid that the object's accessory stores (its value {@code grid}), or null. */
    public Grid getStoredGrid() {
        Object stored = accessory == null ? null : accessory.get("grid");
        return stored instanceof Grid ? (Grid) stored : null;
    }

    /** Marks the object as changed (or saved). */
    public void setChanged(boolean changed) {
        setModified(changed);
    }

    /** Selects the object when it is among the view's selected objects. */
    public void markSelected(List<ModelNode> selected) {
        setSelected(selected != null && selected.contains(this));
    }

    /** True when the object shows a texture (it has one). */
    public boolean isTextured() {
        return getTexture() != null;
    }

    /** True when the object may snap to the surfaces of others. */
    public boolean isSnappable() {
        return !isLocked();
    }

    /** The object's material specs (attributes {@code specB}, {@code specC}), or null. */
    public String getSpecB() {
        return getValue("specB");
    }

    public String getSpecC() {
        return getValue("specC");
    }

    /** The state the details show: complete when all the object's corners are set, else incomplete. */
    public String getStatusText() {
        return Messages.get(isComplete() ? "object.status.complete" : "object.status.incomplete");
    }

    /** The rank of the key among the object's names (see {@link #rank}). */
    protected int matchKeyIndex(String key) {
        return rank(new LabelParser(key));
    }

    /** The styles the object's outline is drawn with: its line style by state, and its texture's name. */
    public String getRenderStyle() {
        return getState(true) == 1 ? "selected" : "normal";
    }

    public String getFillStyle() {
        TextureInfo texture = getTexture();
        return texture == null ? "" : texture.path;
    }

    /** The object's handles as the views place them. */
    public List<geometry.Point3d> getHandleShape() {
        return toDisplayPoints(markers);
    }

    /** A 3D object is moved on the grid and turned: the modes that the nudges and drags apply to it. */
    @Override
    public Mode[] getSupportedModes() {
        return new Mode[] {Mode.TRANSLATE, Mode.ROTATE};
    }

    /** 0 while one of the object's handles is picked (drawn large), else 1. */
    public int getHandleMode() {
        return getSelectedVertex() >= 0 ? 0 : 1;
    }

    /**
     * Adds the object's outlines to the group: the top and base outlines in the colour (the state's
     * when null), and the edges between their corners when {@code sides}.
     */
    protected void addGeometry(BranchGroup group, List<Point32> top, List<Point32> base, Grid frame,
            Filter filter, boolean sides, boolean dashed, boolean antialiased, boolean closed, boolean highlighted, String suffix,
            boolean outlined, String renderStyle, String fillStyle, int state, Color color, int index) {
        // An explicit colour comes first, then the object's own, then its unselected colour.
        Color drawn = color != null ? color : drawColor != null ? drawColor : getColor(SelectionState.UNSELECTED);
        String name = renderStyle + suffix;
        if (outlined) {
            PolylineRenderer.add(group, top, drawn, name, closed, dashed, 0f, antialiased, filter, state == 1, highlighted, fillStyle);
            PolylineRenderer.add(group, base, drawn, name, closed, dashed, 0f, antialiased, filter, state == 1, highlighted, fillStyle);
        }
        if (sides && top != null && base != null) {
            for (int i = 0; i < Math.min(top.size(), base.size()); i++) {
                PolylineRenderer.add(group, List.of(top.get(i), base.get(i)), drawn, name, false, dashed, 0f, antialiased, filter,
                        state == 1, highlighted, fillStyle);
            }
        }
    }

    /** Lays the object's own frame anew as a copy of its base frame; false without one. */
    public boolean resetGrid() {
        if (baseGrid == null) {
            return false;
        }
        localGrid = new Grid(baseGrid);
        invalidate();
        updateShape();
        return true;
    }

    /** Moves the object onto the surface under it; an object that does not snap by itself stays (false). */
    public boolean snapToSurface() {
        return false;
    }

    /** Forgets the object's corners and what was derived from them; with {@code keepId} it keeps its name too. */
    public void reset(boolean keepId) {
        // Corners, the own frame, handles, outline, fit and completeness all go. A list handed out
        // before keeps its old handles.
        points = null;
        localGrid = null;
        markers = new ArrayList<>();
        pointsOutline = null;
        fitted = false;
        complete = false;
        if (!keepId) {
            names.clear();
        }
        invalidate();
        setModified(true);
    }
    // The detection window's view, toolbar and property tab (SceneView, ToolBarPanel, PropertyPanel)
    // The detection job writes its results as the shape's attributes: each check's value under its key,
    // its status (1 passed, 0 failed) under its base key; a status not yet written is -1.

    /** The flag of a shape the detection can check (send, recalculate, remove). */
    public static final byte FLAG_CHECKABLE = 2;

    /**
     * Every shape starts checkable, and no method here changes the flags.
     */
    private byte flags = FLAG_CHECKABLE;
    private boolean held;
    private boolean deleted;

    /** True when the shape has every bit of the flag. */
    public boolean hasFlag(byte flag) {
        // Every bit must be set: with flags 2, hasFlag(2) is true and hasFlag(3) false.
        return (flags & flag) == flag;
    }

    /** Marks the shape as held by a running detection job, until {@link #release()}. */
    public void hold() {
        // hold does not redraw the views; release does.
        held = true;
    }

    public boolean isHeld() {
        return held;
    }

    /** Lets go of the shape that a detection job held, and redraws the views. */
    public void release() {
        held = false;
        notifyContext();
    }

    public boolean isDeleted() {
        return deleted;
    }

    /** Marks the shape as deleted (the tables and the job leave it out) and redraws the views. */
    public void setDeleted(boolean value) {
        deleted = value;
        setModified(true);
        notifyContext();
    }

    /** The shape's own frame in model space, or null when the shape has none (its points are the model's). */
    public CameraTransform getLocalTransform() {
        return localGrid == null ? null : new CameraTransform(localGrid.buildTransform());
    }

    /** The normal of the shape's own frame; the model's up (+Z) without one. */
    public Vector3 getNormal() {
        Vector3 normal = getNormalVector();
        return normal == null ? new Vector3(0.0, 0.0, 1.0) : normal;
    }

    /** True for a shape of the model itself, not a part of another shape. */
    public boolean isRoot() {
        // A list owner, or no owner at all, counts as a root.
        return !(owner instanceof ModelNode);
    }

    /** The status of a check under its base key: 1 passed, 0 failed, -1 not checked. */
    public int getStatus(String key) {
        Object value = getAttributes().get(key);
        // Only numbers count: a status stored as text reads -1, and 1.7 reads as 1.
        return value instanceof Number ? ((Number) value).intValue() : -1;
    }

    /** The status of the shape's check of that name, as {@link #getStatus(String)}. */
    public int getCheckStatus(String key) {
        return getStatus(key);
    }

    /** The status of the shape's checks in the display mode (1 plain, 2 detailed), as {@link #getStatus(String)}. */
    public int getModeStatus(int displayMode) {
        // Display mode 1 reads the attribute mode1, and mode 2 reads mode2.
        return getStatus("mode" + displayMode);
    }

    /** The range the check of the key measured, as the details show it ("" when not measured). */
    public String getRangeText(String key) {
        return getFormatted(key + ".range");
    }

    /** The key of the shape's lower range in the detection settings: its API name. */
    public String getLowRange() {
        return getApiName();
    }

    /** The key of the shape's upper range in the detection settings: its API name. */
    public String getHighRange() {
        return getApiName();
    }

    /** The magnitude of the shape's range either side of zero: its step. */
    public double getSymmetricRange() {
        return getStepValue();
    }

    /** 1 when the shape is locked in the detection, else 0. */
    public int getActiveState() {
        return isLocked() ? 1 : 0;
    }

    /** The warning state the detection wrote: 1 a warning, 0 an error, -1 none. */
    public int getWarningState() {
        return getStatus("warning");
    }

    /** Whether the shape can be drawn in the display mode: the plain one always, the detailed one with a surface. */
    public boolean isAvailableIn(int displayMode) {
        return displayMode != 2 || hasSurface();
    }

    // The detection window's calls

    /** Whether the shape is in a state: 2 locked (released), 1 changed since it was saved, 0 neither. */
    public boolean hasState(byte state) {
        // Any state but 1 or 2 asks for neither: not locked and not modified.
        return state == 2 ? isLocked() : state == 1 ? isModified() : !isLocked() && !isModified();
    }

    /** Tells the views that the shape changed (a recalculation, a new setting); {@code undoable} is for the history, which keeps none here. */
    public void notifyChange(ChangeType type, boolean undoable) {
        notifyContext();
    }

    /** Takes the settings of a detection run as the shape's properties; with {@code finalize} the shape counts as changed. */
    public void applySettings(PropertyMap settings, boolean finalize) {
        if (settings != null) {
            // Settings overwrite attributes of the same key. A null map changes nothing.
            attributes.putAll(settings);
        }
        // Without finalize the attributes change, but the shape is not marked modified.
        if (finalize) {
            setModified(true);
        }
    }
}
