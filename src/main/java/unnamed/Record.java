package unnamed;

import geometry.Point3d;

import java.awt.Color;
import java.util.Date;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A reference to a model element by its id (what {@link AppContext4#idOf} gives): the node a {@link ResourceDialog} starts on.
 * As a point record of a model (a surveyed point that {@link RecordImportTask} reads), it also carries its position, label,
 * notes, link and named properties, and lies in a group of the object tree.
 */
public class Record implements ChildSelector {

    private String id;
    private final AppContext2 runner;
    private final Model model;
    private Date created;
    private Date modified;
    private Point3d position;
    private String notes = "";
    private TypedValue link;
    private String label = "";
    private final Map<String, Object> properties = new LinkedHashMap<>();
    private final Map<PropertyKind, Object> shown = new EnumMap<>(PropertyKind.class);
    private String mode = "";
    private ItemBuilder parent;

    public Record(String id) {
        this.id = id;
        this.runner = null;
        this.model = null;
    }

    /** A new record of the model that the runner shows (its views draw anew as the record changes). */
    public Record(AppContext2 runner, Model model) {
        this.runner = runner;
        this.model = model;
    }

    /** A new record of no model. */
    public Record() {
        this(null, null);
    }

    public String getId() {
        return id;
    }

    /** Sets the id; with {@code markModified} the record counts as changed now. */
    public void setId(String id, boolean markModified) {
        this.id = id;
        touch(markModified);
    }

    /** The model that the record belongs to, or null. */
    public Model getModel() {
        return model;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date date) {
        created = date;
    }

    public Date getModified() {
        return modified;
    }

    public void setModified(Date date) {
        modified = date;
    }

    /** The position in model coordinates, or null. */
    public Point3d getPosition() {
        return position;
    }

    /** Sets the position, given in the frame (null: in model coordinates); with {@code markModified} it counts as a change. */
    public void setPosition(Point3d point, CameraTransform frame, boolean markModified) {
        position = point == null ? null : frame == null ? new Point3d(point) : frame.toWorld(point.x, point.y, point.z, true);
        touch(markModified);
    }

    public String getNotes() {
        return notes;
    }

    /** Sets the notes; with {@code markModified} they count as a change, with {@code notify} the views draw anew. */
    public void setNotes(String text, boolean markModified, boolean notify) {
        notes = text == null ? "" : text;
        touch(markModified);
        notifyRunner(notify);
    }

    /** The link of the record (a URI's text with its type), or null. */
    public TypedValue getLink() {
        return link;
    }

    public void setLink(TypedValue value, boolean markModified) {
        link = value;
        touch(markModified);
    }

    public String getLabel() {
        return label;
    }

    /** Sets the label that the views show; with {@code markModified} it counts as a change, with {@code notify} the views draw anew. */
    public void setLabel(String text, boolean markModified, boolean notify) {
        label = text == null ? "" : text;
        touch(markModified);
        notifyRunner(notify);
    }

    /** A named property of the record, or null. */
    public Object getProperty(String key) {
        return properties.get(key);
    }

    public void setProperty(String key, Object value, boolean markModified) {
        properties.put(key, value);
        touch(markModified);
    }

    public void removeProperty(String key, boolean markModified) {
        if (properties.remove(key) != null) {
            touch(markModified);
        }
    }

    /** The group that holds the record, or null. */
    public ItemBuilder getParent() {
        return parent;
    }

    /** Moves the record into the group (out of the group it was in; null: into none); a name given becomes its label. */
    public void setParent(ItemBuilder group, String name) {
        if (parent != null) {
            parent.remove(this);
        }
        parent = group;
        if (group != null) {
            group.add(this);
        }
        if (name != null) {
            label = name;
        }
        notifyRunner(true);
    }

    /** The record's name in the object tree: its label, or its id when it has none. */
    @Override
    public String getName() {
        return label.isEmpty() ? id : label;
    }

    /** A record is a point without colour or size: it is listed by name whatever the colours asked. */
    @Override
    public void appendLines(List<String> lines, int depth, ChildSelector root, List<Color> colors, AppContext.Transform transform) {
        lines.add(Bounds2.indent(depth + 1) + getName());
    }

    /** The record's line: name, group path below the root, and no sizes (a point), the area 0 with {@code withArea}. */
    @Override
    public void appendLines(List<String> lines, int depth, ChildSelector root, AppContext.Transform transform, String separator, boolean withArea) {
        String group = parent == null ? "" : root instanceof ItemBuilder ? parent.getUnits().relate(((ItemBuilder) root).getUnits()) : parent.getUnits().toString();
        StringBuilder line = new StringBuilder(getName()).append(separator).append(group);
        for (int i = 0; i < 3; i++) {
            line.append(separator);
        }
        if (withArea) {
            line.append(separator).append(String.format(Locale.US, "%.3f", 0.0));
        }
        lines.add(line.toString());
    }

    /** Where the record shows (a Boolean under DRAWN, DRAWN_IN_MAP, DRAWN_IN_3D); true until set. */
    public boolean isShown(PropertyKind kind) {
        return !Boolean.FALSE.equals(shown.get(kind));
    }

    @Override
    public void setProperty(PropertyKind kind, Object value, boolean recursive) {
        shown.put(kind, value);
    }

    public String getMode() {
        return mode;
    }

    @Override
    public void setMode(String mode) {
        this.mode = mode;
    }

    /** A record's menu: show or hide it in the views. */
    @Override
    public void collectItems(MenuBuilder menu, ChildSelector target) {
        ContextMenuBuilder.addDrawnItems(menu.getItems(), target);
    }

    @Override
    public Date getCreationDate() {
        return created;
    }

    @Override
    public Date getModificationDate() {
        return modified;
    }

    private void touch(boolean markModified) {
        if (markModified) {
            modified = new Date();
        }
    }

    private void notifyRunner(boolean notify) {
        if (notify && runner != null) {
            runner.notifyChanged(this);
        }
    }
}
