package unnamed;

import geometry.Transform;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jogamp.vecmath.Point3d;

/**
 * An object of the object tree with its bounding box in model space (metres): it has a name,
 * the group that it is listed under in group files, and a colour.
 */
public class Bounds2 extends PlacedObject implements ChildSelector, Item2 {

    /** Whether the boxes that the user draws snap to the grid; a setting of the program. */
    public static boolean snapToGrid = false;

    /** Whether the views draw each 3D object's box. */
    public static boolean showBounds = false;

    private static final List<String> HEADER_FIELDS = List.of("name", "minX", "minY", "minZ", "maxX", "maxY", "maxZ");

    private final String name;
    private final String groupName;
    private final Color color;
    private final Point3d min;
    private final Point3d max;
    ItemBuilder parent;

    /** An object with its box from the lower corner to the upper one; without corners it has no box. */
    public Bounds2(String name, String groupName, Color color, Point3d min, Point3d max) {
        this.name = name;
        this.groupName = groupName;
        this.color = color;
        this.min = min == null ? null : new Point3d(min);
        this.max = max == null ? null : new Point3d(max);
    }

    /** The group record this one lies in, as an archive names it; 0 for none. */
    private long parentId;
    /** The bytes the record took in its archive. */
    private long size;

    public Color getColor() {
        return color;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** Moves the box's corners by the transform. */
    public void applyTransform(Transform transform) {
        if (min != null && max != null) {
            transform.transform(min);
            transform.transform(max);
            finish();
        }
    }

    public void setProperty(String key, Object value, boolean recursive) {
        getProperties().put(key, value);
    }

    /** Ends the record's read: its box runs from its lower corner to its upper one. */
    public void finish() {
        if (min != null && max != null) {
            Point3d low = new Point3d(Math.min(min.x, max.x), Math.min(min.y, max.y), Math.min(min.z, max.z));
            max.set(Math.max(min.x, max.x), Math.max(min.y, max.y), Math.max(min.z, max.z));
            min.set(low);
        }
    }

    /** The name of a record type id as the read's counts show it. */
    public static String format(int typeId) {
        return typeId < 0 ? "box" : "type " + typeId;
    }

    /** The name of an object that has none: "Object" and its number. */
    public static String defaultName(int ordinal) {
        return "Object " + ordinal;
    }

    static String indent(int depth) {
        return "  ".repeat(Math.max(0, depth));
    }

    /** The object's type id among the 3D objects (a {@link ModelNode}'s); a plain box has none: -1. */
    public int getTypeId() {
        return -1;
    }

    @Override
    public String getName() {
        return name;
    }

    /** The text that names the object in a list: its name. */
    public String getLabel() {
        return getName();
    }

    /** The box's lower corner (a copy), or null for an object without a box. */
    public Point3d getMin() {
        return min == null ? null : new Point3d(min);
    }

    /** The box's upper corner (a copy), or null for an object without a box. */
    public Point3d getMax() {
        return max == null ? null : new Point3d(max);
    }

    /** The name of the object's group: the one it was made with, else that of the group of the tree it lies in. */
    public String getGroupName() {
        return groupName != null || parent == null ? groupName : parent.getName();
    }

    /** True when the object belongs to a group, so that it goes into the group's file. */
    public boolean isGroupable() {
        return groupName != null && !groupName.isBlank();
    }

    /** True when the object has a box, so that it has a row in detail tables. */
    public boolean isTabular() {
        return min != null && max != null;
    }

    /** The columns of {@link #writeTo(Writer)}. */
    public List<String> getHeaderFields() {
        return HEADER_FIELDS;
    }

    /** The area of the object in square metres: here the box's footprint. */
    protected double getArea() {
        return isTabular() ? (max.x - min.x) * (max.y - min.y) : 0.0;
    }

    /** Writes the object's line of a tab file: name and corners in metres. */
    public void writeTo(Writer writer) throws IOException {
        StringBuilder line = new StringBuilder(name);
        for (double value : corners()) {
            line.append('\t').append(isTabular() ? String.format(Locale.US, "%.3f", value) : "");
        }
        writer.write(line.append('\n').toString());
    }

    /** Writes the object's block of a detail table: its centre and size in metres and its area. */
    public void writeDetailsTo(Writer writer) throws IOException {
        writer.write(name + "\n");
        if (isTabular()) {
            writer.write(String.format(Locale.US, "\tcentre\t%.3f\t%.3f\t%.3f%n", (min.x + max.x) / 2, (min.y + max.y) / 2, (min.z + max.z) / 2));
            writer.write(String.format(Locale.US, "\tsize\t%.3f\t%.3f\t%.3f%n", max.x - min.x, max.y - min.y, max.z - min.z));
            writer.write(String.format(Locale.US, "\tarea\t%.3f%n", getArea()));
        }
        writer.write("\n");
    }

    /** Writes the object's record: name, group, then its corners placed by the transform (when given). */
    public void writeTo(BinaryWriter writer, AppContext.Transform transform) throws IOException {
        writer.writeString(name);
        writer.writeString(groupName);
        writer.writeInt(isTabular() ? 1 : 0);
        if (isTabular()) {
            Point3d lower = new Point3d(min);
            Point3d upper = new Point3d(max);
            if (transform != null) {
                transform.transform(lower);
                transform.transform(upper);
            }
            for (Point3d p : new Point3d[] {lower, upper}) {
                writer.writeDouble(p.x);
                writer.writeDouble(p.y);
                writer.writeDouble(p.z);
            }
        }
    }

    @Override
    public void appendLines(List<String> lines, int depth, ChildSelector root, List<Color> colors, AppContext.Transform transform) {
        if (colors != null && !colors.isEmpty() && !colors.contains(null) && !colors.contains(color)) {
            return;
        }
        String line = indent(depth + 1) + name;
        if (isTabular()) {
            double[] size = size(transform);
            line += String.format(Locale.US, "\t%.1f x %.1f x %.1f", size[0], size[1], size[2]);
        }
        lines.add(line);
    }

    @Override
    public void appendLines(List<String> lines, int depth, ChildSelector root, AppContext.Transform transform, String separator, boolean withArea) {
        String group = parent == null ? "" : root instanceof ItemBuilder ? parent.getUnits().relate(((ItemBuilder) root).getUnits()) : parent.getUnits().toString();
        StringBuilder line = new StringBuilder(name).append(separator).append(group);
        double[] size = isTabular() ? size(transform) : null;
        for (int i = 0; i < 3; i++) {
            line.append(separator).append(size == null ? "" : String.format(Locale.US, "%.1f", size[i]));
        }
        if (withArea) {
            double scale = transform == null ? 1.0 : transform.getScale();
            line.append(separator).append(String.format(Locale.US, "%.3f", getArea() * scale * scale));
        }
        lines.add(line.toString());
    }

    // The object's kind, where it shows and how it is drawn (the menus of the object tree set these)

    private Boolean drawn = Boolean.TRUE;
    private Boolean drawnInMap = Boolean.TRUE;
    private Boolean drawnIn3d = Boolean.TRUE;
    private String mode = "";

    /** The type an imported object was read as (box, plane, point), or null. */
    private String importedType;

    public void setImportedType(String value) {
        importedType = value;
    }

    /** The name of the object's kind: the type it was imported as, a plain box's "box", else its class's name. */
    public String getTypeName() {
        return importedType != null ? importedType : getClass() == Bounds2.class ? format(getTypeId()) : getClass().getSimpleName();
    }

    /** What tells the object from others of its name: the path of its group in the tree, else its group's name. */
    public String getIdentifier() {
        return parent != null ? parent.getUnits().toString() : groupName;
    }

    public Boolean getDrawn() {
        return drawn;
    }

    public Boolean getDrawnInMap() {
        return drawnInMap;
    }

    public Boolean getDrawnIn3d() {
        return drawnIn3d;
    }

    public String getMode() {
        return mode;
    }

    @Override
    public void setProperty(PropertyKind kind, Object value, boolean recursive) {
        switch (kind) {
            case DRAWN:
                drawn = (Boolean) value;
                break;
            case DRAWN_IN_MAP:
                drawnInMap = (Boolean) value;
                break;
            default:
                drawnIn3d = (Boolean) value;
                break;
        }
    }

    @Override
    public void setMode(String mode) {
        this.mode = mode;
    }

    /** An object's menu: show or hide it in the views and in the map, open it, and its draw mode. */
    @Override
    public void collectItems(MenuBuilder menu, ChildSelector target) {
        ContextMenuBuilder.addDrawnItems(menu.getItems(), target);
        ContextMenuBuilder.addDrawnInMapItems(menu.getItems(), this);
    }

    private double[] corners() {
        return isTabular() ? new double[] {min.x, min.y, min.z, max.x, max.y, max.z} : new double[6];
    }

    /** The box's sizes X, Y, Z in millimetres, scaled by the transform's scale. */
    private double[] size(AppContext.Transform transform) {
        double scale = (transform == null ? 1.0 : transform.getScale()) * 1_000.0;
        return new double[] {(max.x - min.x) * scale, (max.y - min.y) * scale, (max.z - min.z) * scale};
    }

    /** The object's named points (its own coordinates), in their order; items can take one as their origin. */
    private final List<LengthOption> lengthOptions = new ArrayList<>();

    /** The object's named points, which the list's holder may change. */
    public List<LengthOption> getLengthOptions() {
        return lengthOptions;
    }
    // What the dialog of the object's points (EditTableDialog) reads and saves

    private boolean pointsEditable = true;
    private int userDefinedCount;
    private int[] tableState;
    private boolean modified;

    public LengthOption getItem(int index) {
        return lengthOptions.get(index);
    }

    public int getItemCount() {
        return lengthOptions.size();
    }

    /** A row of the points' table past the object's points is a new one, which can be deleted; the object's own are kept. */
    public ItemState getItemState(int index) {
        return index >= lengthOptions.size() ? ItemState.ENABLED : ItemState.LOCKED;
    }

    /** True while the user may add and change the object's points. */
    public boolean isEditable() {
        return pointsEditable;
    }

    public void setEditable(boolean value) {
        pointsEditable = value;
    }

    /** The edit mode of the points' table: its cells can be changed while the object's points can. */
    public boolean getEditMode() {
        return isEditable();
    }

    public void addItem(LengthOption point) {
        lengthOptions.add(point);
        modified = true;
    }

    /** How many of the object's points the user added. */
    public int getUserDefinedCount() {
        return userDefinedCount;
    }

    public void setUserDefinedCount(int count) {
        userDefinedCount = count;
    }

    /** Keeps the layout of the points' table (its column widths) for the next time; with {@code changed} the object counts as changed. */
    public void applyTableState(int[] columnWidths, boolean changed) {
        tableState = columnWidths.clone();
        modified |= changed;
    }

    /** The column widths of the points' table when it was saved last, or null. */
    public int[] getTableState() {
        return tableState;
    }

    /** True while the object has changes that are not saved. */
    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean value) {
        modified = value;
    }

    /** When the object was made and last changed (an import sets both), or null. */
    private Date createdDate;
    private Date modifiedDate;

    public Date getCreated() {
        return createdDate;
    }

    public void setCreated(Date date) {
        createdDate = date;
    }

    public Date getModified() {
        return modifiedDate;
    }

    public void setModified(Date date) {
        modifiedDate = date;
    }

    /** The object's other properties shown in its properties form, by key. */
    private final Map<Item3, Object> formProperties = new HashMap<>();

    @Override
    public String getTitle() {
        return name;
    }

    /** A property of the object: its name, colour, where it shows (a Boolean), or one set on it. */
    @Override
    public Object get(Item3 key) {
        if (key == FieldKind.NAME) {
            return name;
        }
        if (key == PropertyKind.COLOR) {
            return color;
        }
        if (key instanceof PropertyKind) {
            return key == PropertyKind.DRAWN ? drawn : key == PropertyKind.DRAWN_IN_MAP ? drawnInMap : drawnIn3d;
        }
        return formProperties.get(key);
    }

    /** Sets a property of the object; where it shows goes through {@link #setProperty(PropertyKind, Object, boolean)}. */
    @Override
    public void setProperty(Item3 key, Object value) {
        if (key instanceof PropertyKind && key != PropertyKind.COLOR) {
            setProperty((PropertyKind) key, value, false);
        } else if (value == null) {
            formProperties.remove(key);
        } else {
            formProperties.put(key, value);
        }
    }

    /** True when the object has a box, so that a view can show it selected. */
    public boolean isSelectable() {
        return isTabular();
    }

    /** The box object of the group that holds the object, or null for an object outside a group. */
    public Bounds2 getParent() {
        return parent == null ? null : parent.getBounds();
    }

    /** The model the object belongs to: its group's, else the open one. */
    public ModelContext getContext() {
        return parent != null ? parent.getContext() : AppContext5.getModelContext();
    }

    // --- the 3D objects' outlines (ShapePrimitive) ---

    /** True when the object has a box to measure against. */
    public boolean isValid() {
        return min != null && max != null;
    }

    /** The distance from the model point (x, y, z) to the object's box; 0 inside it. */
    public double distance(double x, double y, double z) {
        double dx = Math.max(Math.max(min.x - x, 0.0), x - max.x);
        double dy = Math.max(Math.max(min.y - y, 0.0), y - max.y);
        double dz = Math.max(Math.max(min.z - z, 0.0), z - max.z);
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    // ObjectNode's and RegionHitPredicate's members

    /** The size of the object's box along X, Y and Z, or null for an object without a box. */
    public geometry.Point3d getExtent() {
        return isTabular() ? new geometry.Point3d(max.x - min.x, max.y - min.y, max.z - min.z) : null;
    }

    /** True when the model point (x, y, z) lies in the object's box (its faces included); never for an object without a box. */
    public boolean contains(double x, double y, double z) {
        return isTabular() && x >= min.x && x <= max.x && y >= min.y && y <= max.y && z >= min.z && z <= max.z;
    }

    // The plates' pick and hit tests

    /** True when the object's box and the box (along the model's axes) overlap. */
    public boolean intersects(Bounds box) {
        Bounds own = new Bounds();
        own.add(min);
        own.add(max);
        return own.intersects(box);
    }
}
