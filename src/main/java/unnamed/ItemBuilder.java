package unnamed;

import geometry.Transform;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import org.jogamp.vecmath.Point3d;

/**
 * A group of the object tree: a named node that holds groups and objects.
 */
public class ItemBuilder extends PlacedObject implements ChildSelector, Item2 {

    private String name;
    private final List<ChildSelector> children = new ArrayList<>();
    private ItemBuilder parent;

    public ItemBuilder(String name) {
        this.name = name;
    }

    /** A group without a name (a subclass that gives its own label, LabelledNode). */
    public ItemBuilder() {
        this((String) null);
    }

    /**
     * A group made for a runner (an {@link AppContext2}; it belongs to the runner's open model, {@link #getContext()}),
     * named later ({@link #setName}). The parameter is an Object so that {@code new ItemBuilder(null)} still means a name.
     */
    public ItemBuilder(Object runner) {
        this((String) null);
    }

    private Date created;
    private Date modified;

    /** The node of the model tree that the group stands for ({@link Model#setBuilder}, {@link Model#setContent}), or null. */
    private Model modelNode;

    public Model getModelNode() {
        return modelNode;
    }

    void setModelNode(Model node) {
        modelNode = node;
    }

    /** Names the group; with {@code markModified} it counts as changed now. */
    public void setName(String name, boolean markModified) {
        this.name = name;
        if (markModified) {
            modified = new Date();
        }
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

    /** Sets when the group last changed; with {@code recursive} its child groups take the date too. */
    public void setModified(Date date, boolean recursive) {
        modified = date;
        if (recursive) {
            forEachItem(item -> item.modified = date);
        }
    }

    /** Adds a group or an object to this group. */
    public void add(ChildSelector child) {
        if (child instanceof ItemBuilder) {
            ((ItemBuilder) child).parent = this;
        } else if (child instanceof Bounds2) {
            ((Bounds2) child).parent = this;
        }
        children.add(child);
    }

    /** Takes a group or an object out of this group; false when it is not directly in it. */
    public boolean remove(ChildSelector child) {
        if (!children.remove(child)) {
            return false;
        }
        if (child instanceof ItemBuilder) {
            ((ItemBuilder) child).parent = null;
        } else if (child instanceof Bounds2) {
            ((Bounds2) child).parent = null;
        }
        return true;
    }

    @Override
    public String getName() {
        return name;
    }

    /** The group as a table's cell shows it (its category column): its name. */
    @Override
    public String toString() {
        return name;
    }

    /** The objects of the node and of every group below it, in tree order; none for null. */
    public static List<Bounds2> flatten(ChildSelector node) {
        List<Bounds2> objects = new ArrayList<>();
        collect(node, objects);
        return objects;
    }

    private static void collect(ChildSelector node, List<Bounds2> objects) {
        if (node instanceof Bounds2) {
            objects.add((Bounds2) node);
        } else if (node instanceof ItemBuilder) {
            for (ChildSelector child : ((ItemBuilder) node).children) {
                collect(child, objects);
            }
        }
    }

    /** Each group below this one, depth first. */
    public void forEachItem(Consumer<ItemBuilder> action) {
        for (ChildSelector child : children) {
            if (child instanceof ItemBuilder) {
                action.accept((ItemBuilder) child);
                ((ItemBuilder) child).forEachItem(action);
            }
        }
    }

    /** Each group and object right in this group. */
    public void forEachChild(Consumer<ChildSelector> action) {
        children.forEach(action);
    }

    /** The path of this group: the names of the groups from the top of its tree down to it. */
    public UnitPath getUnits() {
        List<String> names = new ArrayList<>();
        for (ItemBuilder group = this; group != null; group = group.parent) {
            names.add(group.name);
        }
        Collections.reverse(names);
        return new UnitPath(names);
    }

    /**
     * The prefix of a label of the node: the names of its groups from the top of the tree, joined
     * by "_", with a closing "_" when {@code withSeparator}.
     */
    public String labelPrefix(ChildSelector node, boolean withSeparator) {
        ItemBuilder group = node instanceof ItemBuilder ? (ItemBuilder) node
                : node instanceof Bounds2 ? ((Bounds2) node).parent : null;
        if (group == null) {
            return "";
        }
        String prefix = String.join("_", group.getUnits().names);
        return withSeparator ? prefix + "_" : prefix;
    }

    @Override
    public void appendLines(List<String> lines, int depth, ChildSelector root, List<Color> colors, AppContext.Transform transform) {
        for (ChildSelector child : children) {
            if (child instanceof ItemBuilder) {
                lines.add(Bounds2.indent(depth + 1) + child.getName());
                child.appendLines(lines, depth + 1, root, colors, transform);
            } else {
                child.appendLines(lines, depth, root, colors, transform);
            }
        }
    }

    @Override
    public void appendLines(List<String> lines, int depth, ChildSelector root, AppContext.Transform transform, String separator, boolean withArea) {
        for (ChildSelector child : children) {
            child.appendLines(lines, depth + 1, root, transform, separator, withArea);
        }
    }

    // Where the group shows and how it is drawn (the menus of the object tree set these)

    private Boolean drawn = Boolean.TRUE;
    private Boolean drawnInMap = Boolean.TRUE;
    private Boolean drawnIn3d = Boolean.TRUE;
    private Boolean locked = Boolean.FALSE;
    private Boolean highlighted = Boolean.FALSE;
    private String mode = "";

    public Boolean getDrawn() {
        return drawn;
    }

    public Boolean getDrawnInMap() {
        return drawnInMap;
    }

    public Boolean getDrawnIn3d() {
        return drawnIn3d;
    }

    /** A group is available when it holds something. */
    public boolean isAvailable() {
        return !children.isEmpty();
    }

    /** Whether the group shows in the given view: on the map for a map view, else in 3D. */
    public boolean isDrawn(EngineOptions view) {
        return view instanceof Level2 ? Boolean.TRUE.equals(drawnInMap) : Boolean.TRUE.equals(drawnIn3d);
    }

    public Boolean getLocked() {
        return locked;
    }

    public Boolean getHighlighted() {
        return highlighted;
    }

    public String getMode() {
        return mode;
    }

    /** Sets where the group shows, whether it is locked and highlighted; with {@code recursive} the groups and objects below it too. */
    public void setDisplayFlags(Boolean drawn, Boolean drawnInMap, Boolean drawnIn3d, Boolean locked, Boolean highlighted, boolean recursive) {
        this.drawn = drawn;
        this.drawnInMap = drawnInMap;
        this.drawnIn3d = drawnIn3d;
        this.locked = locked;
        this.highlighted = highlighted;
        if (recursive) {
            for (ChildSelector child : children) {
                if (child instanceof ItemBuilder) {
                    ((ItemBuilder) child).setDisplayFlags(drawn, drawnInMap, drawnIn3d, locked, highlighted, true);
                } else {
                    child.setProperty(PropertyKind.DRAWN, drawn, false);
                    child.setProperty(PropertyKind.DRAWN_IN_MAP, drawnInMap, false);
                    child.setProperty(PropertyKind.DRAWN_IN_3D, drawnIn3d, false);
                }
            }
        }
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
        if (recursive) {
            children.forEach(child -> child.setProperty(kind, value, true));
        }
    }

    @Override
    public void setMode(String mode) {
        this.mode = mode;
    }

    /** A group's menu: show or hide it in the views and in 3D, open it; then the draw modes of its children, which go last. */
    @Override
    public void collectItems(MenuBuilder menu, ChildSelector target) {
        List<MenuItem> items = menu.getItems();
        ContextMenuBuilder.addDrawnItems(items, target);
        ContextMenuBuilder.add3DItems(items, this);
        int first = items.size();
        ContextMenuBuilder.addDrawModeItems(items, this);
        items.subList(first, items.size()).forEach(item -> item.setDependent(true));
    }

    /** The path of a group in its tree: the names of its groups from the top down. */
    public static class UnitPath {

        private final List<String> names;

        UnitPath(List<String> names) {
            this.names = names;
        }

        /**
         * This path below the other one, its names joined by "/": "." when they are the same
         * group, the whole path when this group does not lie below the other.
         */
        public String relate(UnitPath base) {
            if (names.size() >= base.names.size() && names.subList(0, base.names.size()).equals(base.names)) {
                List<String> below = names.subList(base.names.size(), names.size());
                return below.isEmpty() ? "." : String.join("/", below);
            }
            return toString();
        }

        @Override
        public String toString() {
            return String.join("/", names);
        }
    }

    /** The group's own box object, made when first asked; it carries the group's named points. */
    private Bounds2 bounds;

    /**
     * The group's own box object: named after the group, its box enclosing the boxes of the group's
     * objects as they stood when first asked (no box for a group without one).
     */
    public Bounds2 getBounds() {
        if (bounds == null) {
            Point3d min = null;
            Point3d max = null;
            for (Bounds2 object : flatten(this)) {
                if (object.getMin() == null || object.getMax() == null) {
                    continue;
                }
                if (min == null) {
                    min = object.getMin();
                    max = object.getMax();
                } else {
                    min.set(Math.min(min.x, object.getMin().x), Math.min(min.y, object.getMin().y), Math.min(min.z, object.getMin().z));
                    max.set(Math.max(max.x, object.getMax().x), Math.max(max.y, object.getMax().y), Math.max(max.z, object.getMax().z));
                }
            }
            bounds = new Bounds2(name, name, null, min, max);
        }
        return bounds;
    }

    /** The group's other properties (colour, transparency, ...), by key. */
    private final Map<Item3, Object> properties = new HashMap<>();

    @Override
    public String getTitle() {
        return name;
    }

    /** A property of the group: its name, where it shows (a Boolean), or one set on it. */
    @Override
    public Object get(Item3 key) {
        if (key == FieldKind.NAME) {
            return name;
        }
        if (key == PropertyKind.DRAWN) {
            return drawn;
        }
        if (key == PropertyKind.DRAWN_IN_MAP) {
            return drawnInMap;
        }
        if (key == PropertyKind.DRAWN_IN_3D) {
            return drawnIn3d;
        }
        return properties.get(key);
    }

    /** Sets a property of the group alone; where it shows goes through {@link #setProperty(PropertyKind, Object, boolean)}. */
    @Override
    public void setProperty(Item3 key, Object value) {
        if (key instanceof PropertyKind && key != PropertyKind.COLOR) {
            setProperty((PropertyKind) key, value, false);
        } else if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }

    /** A group can be drawn transparent. */
    public boolean supportsTransparency() {
        return true;
    }

    /** The group's shared document: where its parts lie, how it merges, its lines and the remote document it follows. */
    private ItemCatalog catalog;
    private ItemMerger merger;
    private final List<String> content = new ArrayList<>();
    private final Map<String, Object> attributes = new HashMap<>();
    private String sourceId = "";

    public ItemCatalog getCatalog() {
        return catalog;
    }

    public ItemMerger getMerger() {
        return merger;
    }

    /** Makes the group one that shared documents apply to: their folders and how they merge into the model. */
    public void setSharing(ItemCatalog catalog, ItemMerger merger) {
        this.catalog = catalog;
        this.merger = merger;
    }

    /** The attributes of the group by name, such as the path of its shared document. */
    public Map<String, Object> getAttributes() {
        return attributes;
    }

    /** The lines of the group's shared document. */
    public List<String> getContent() {
        return content;
    }

    /** What merges into a model: the document's lines. */
    public List<String> getData() {
        return Collections.unmodifiableList(content);
    }

    /** The id of the remote document that the group follows; "" for none. */
    public String getSourceId() {
        return sourceId;
    }

    /** Takes the remote document's lines: in place of the group's with {@code replace}, else after them. */
    public void syncWith(RemoteSource source, boolean replace) {
        if (replace) {
            content.clear();
        }
        content.addAll(source.getLines());
        sourceId = source.getId();
    }

    /** Takes each "key=value" line of the document as an attribute of the group; with {@code recursive} the child groups do too. */
    public void applyChanges(boolean recursive) {
        for (String line : content) {
            int separator = line.indexOf('=');
            if (separator > 0) {
                attributes.put(line.substring(0, separator), line.substring(separator + 1));
            }
        }
        if (recursive) {
            forEachItem(item -> item.applyChanges(false));
        }
    }

    /** A group read from a shared document's file (relative to the folder of its part), named after the file. */
    public static ItemBuilder load(Path folder, Path file) {
        Path path = folder == null ? file : folder.resolve(file);
        String fileName = path.getFileName().toString();
        ItemBuilder item = new ItemBuilder(fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName);
        try {
            item.content.addAll(Files.readAllLines(path, StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.log.error(path + ": " + Log.stackTrace(e));
        }
        return item;
    }

    /** The group as a published document: who owns it, when it was last published, its sharing rules and its remote status text. */
    private String owner = System.getProperty("user.name");
    private Date date;
    private DocumentRules rules = new DocumentRules(DataType.NULL);
    private String statusText;

    /** The text of a property ({@link #get(Item3)}), or null when the group has none. */
    public String getString(Item3 key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    /** True when the user may change or delete the group's document: not while it is under a remote validation. */
    public boolean isEditable() {
        return rules.getMode() != DataType.ValidationProcess.getCode();
    }

    /** The model the group belongs to: the open one. */
    public ModelContext getContext() {
        return AppContext2.getScene();
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public Date getDate() {
        return date;
    }

    /** Sets when the group was published; with {@code recursive} its child groups take the date too. */
    public void setDate(Date date, boolean recursive) {
        this.date = date;
        if (recursive) {
            forEachItem(item -> item.date = date);
        }
    }

    public DocumentRules getRules() {
        return rules;
    }

    public void setRules(DocumentRules rules) {
        this.rules = rules;
    }

    /** The remote validation status text of the group's document ("OUTPENDING", ...), or null. */
    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    private AtomicLong progressCounter;
    private int progressStep;

    /** Starts counting a job's progress over the group: the counter, and what each object adds to it. */
    public void initProgress(AtomicLong counter, int step) {
        progressCounter = counter;
        progressStep = step;
        progressCounter.set(0);
    }

    // The group as a row of the items' table (ReportQueryHelper): its columns and their values.
    static final String[] ROW_COLUMNS = {"ID", "NAME", "IDFATHER", "POSITION", "CATEGORY", "ENABLED", "DESCRIPTION",
            "DATECREATIONTS", "DATELASTMODIFIEDTS", "LEVEL", "COMMENTS", "TYPEID", "COLOR"};
    private String comment;

    /** A group of a given id, as a row of the items' table names it. */
    private ItemBuilder(long id, String name) {
        super(id);
        this.name = name;
    }

    /** The group that holds this one, or null for a top group. */
    public ItemBuilder getParent() {
        return parent;
    }

    /** The group's place among its parent's groups and objects; 0 for a top group. */
    public int getPosition() {
        return parent == null ? 0 : parent.children.indexOf(this);
    }

    /** The top group of the group's tree, whose name is the group's category. */
    public ItemBuilder getCategory() {
        ItemBuilder top = this;
        while (top.parent != null) {
            top = top.parent;
        }
        return top;
    }

    /** How deep the group lies in its tree: 0 for a top group. */
    public int getLevel() {
        int level = 0;
        for (ItemBuilder group = parent; group != null; group = group.parent) {
            level++;
        }
        return level;
    }

    /** Whether the group is in use: shown in the views. */
    public boolean isEnabled() {
        return !Boolean.FALSE.equals(drawn);
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /** The group's colour (its COLOR property), grey when it has none. */
    public Color getColor() {
        Object color = properties.get(PropertyKind.COLOR);
        return color instanceof Color ? (Color) color : Color.GRAY;
    }

    /** The group's row of the items' table, by column; its type is that of the project that holds it (0 when none). */
    public PropertyMap toPropertyMap() {
        Camera camera = AppContext4.getCamera(this);
        Color color = getColor();
        Object[] values = {getId(), name, parent == null ? 0 : (int) parent.getId(), getPosition(), getCategory().getName(),
                isEnabled() ? 1 : 0, getDescription(), created, modified, getLevel(), comment,
                camera == null ? 0 : camera.getType().getId(), color.getRed() + " " + color.getGreen() + " " + color.getBlue()};
        PropertyMap row = new PropertyMap();
        for (int i = 0; i < ROW_COLUMNS.length; i++) {
            row.put(ROW_COLUMNS[i], values[i]);
        }
        return row;
    }

    /** A group made from its row of the items' table; its parent, known by id only, is the row's to resolve. */
    public static ItemBuilder fromPropertyMap(PropertyMap row) {
        ItemBuilder group = new ItemBuilder(((Number) row.get("ID")).longValue(), (String) row.get("NAME"));
        group.drawn = !Integer.valueOf(0).equals(row.get("ENABLED"));
        group.created = (Date) row.get("DATECREATIONTS");
        group.modified = (Date) row.get("DATELASTMODIFIEDTS");
        group.comment = (String) row.get("COMMENTS");
        Object color = row.get("COLOR");
        if (color != null) {
            String[] rgb = color.toString().trim().split(" ");
            group.properties.put(PropertyKind.COLOR, new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
        }
        return group;
    }

    // The group as the 3D objects' document

    private String style;

    /** The style that new objects of the group take; with {@code orDefault} "default" when none was set. */
    public String getStyle(boolean orDefault) {
        return style == null && orDefault ? "default" : style;
    }

    public void setStyle(String value) {
        style = value;
    }

    /** The group that new objects go to: the document itself. */
    public ItemBuilder getDefaultGroup() {
        return this;
    }

    /** The model node of the group, else the open model's tree. */
    public Model getModel() {
        return modelNode != null ? modelNode : AppContext5.getInstance().getModel();
    }

    // Builders read from an archive

    /** The loader that read the builder, once it is attached. */
    private NoopProgress loader;
    /** The model file's sections kept with the builder; the last one added is the current one. */
    private final List<ModelSection> sections = new ArrayList<>();

    /** Attaches the loader that read this builder. */
    public void attach(NoopProgress loader) {
        this.loader = loader;
    }

    public NoopProgress getLoader() {
        return loader;
    }

    /** The context of the model the builder belongs to, or null. */
    public ModelContext getModelContext() {
        return modelNode == null ? null : modelNode.getContext();
    }

    /** Keeps a section of the model file; null ends the sections added (the current one stays). */
    public void addSection(ModelSection section) {
        if (section != null) {
            sections.add(section);
        }
    }

    /** The current section of the model file, or null while none was added. */
    public ModelSection getSection() {
        return sections.isEmpty() ? null : sections.get(sections.size() - 1);
    }

    /** Reads one record's properties (a group of the archive); null when it holds none. */
    public static PropertyMap readRecordProps(ArchiveInput input, String dial, String version) throws IOException {
        PropertyMap props = AppState.readProps(input, StyleSheet2.QUIET);
        return props == null || props.isEmpty() ? null : props;
    }

    /**
     * Reads an archive in template form: the records that follow, all into one builder (the given item,
     * or a new one named after the base name or the model's kind), through {@link ArchiveLoader#parseRecord}.
     */
    public static ItemBuilder readItem(ArchiveInput input, String dial, String version, ItemBuilder item, String baseName, String kind,
            Color color, Model model, boolean updateLabels, boolean staticOnly, boolean singular, Path outPath,
            Transform transform, AddOptions stock, File inputFile, NoopProgress.Reporter sheet, long[] timings,
            PropertyMap counts, AtomicInteger processed, AtomicInteger records)
            throws IOException {
        Model target = Model.create(item, null, null, baseName != null ? baseName : kind, kind, color, model, true, staticOnly, sheet);
        int count = input.readInt();
        for (int i = 0; i < count; i++) {
            if (ArchiveLoader.parseRecord(input, dial, version, outPath, transform, stock, inputFile, updateLabels, staticOnly,
                    target, model.getContext(), new HashMap<>(), null, new PropertyMap(), sheet, timings, counts, processed, records) == null) {
                break;
            }
        }
        return target.getBuilder();
    }

    // Groups built from an imported scene tree

    /** The id given by {@link #setId}, which replaces the one the group was made with; null while none is given. */
    private Long assignedId;
    /** What the group holds apart from its groups and objects: 0 for a plain group. */
    private int kind;
    /** The scene records put into the group. */
    private final List<DataItem> dataItems = new ArrayList<>();

    @Override
    public long getId() {
        return assignedId != null ? assignedId : super.getId();
    }

    public void setId(long id) {
        assignedId = id;
    }

    /** Gives the group its colour (its COLOR property). */
    public void setColor(Color color) {
        properties.put(PropertyKind.COLOR, color);
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    /** Puts a scene record into the group. */
    public void addItem(DataItem item) {
        dataItems.add(item);
    }

    /** The scene records put into the group, in order. */
    public List<DataItem> getDataItems() {
        return dataItems;
    }

    // The detection window's imports

    /** Files the group's new model (ItemCatalog.create) in the open model and its object tree; without an open model it stays alone. */
    public void finish() {
        ModelContext open = AppContext2.getScene();
        Model top = open == null ? null : open.getModel();
        if (top == null || modelNode == null || top == modelNode) {
            return;
        }
        modelNode.setContext(open);
        top.addChild(modelNode);
        if (top.getWorkspace().getRoot() != this) {
            top.getWorkspace().getRoot().add(this);
        }
    }
}
