package unnamed;

import geometry.Point3d;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

/** The editable model of a project: its groups, in order, and the listeners of its changes. */
public class Model {

    private final List<ItemKind> groups = new ArrayList<>();
    private final ModelEvents events = new ModelEvents();
    private boolean locked;

    /** Locks the model while something else (a 4D page playing) moves it. */
    public synchronized void lock() {
        locked = true;
    }

    public synchronized void unlock() {
        locked = false;
    }

    public synchronized boolean isLocked() {
        return locked;
    }

    public ModelEvents getEvents() {
        return events;
    }

    public synchronized List<ItemKind> getGroups() {
        return Collections.unmodifiableList(new ArrayList<>(groups));
    }

    /** Adds a group at the index (-1 for the end). */
    public synchronized void add(ItemKind group, int index) {
        if (index < 0 || index > groups.size()) {
            groups.add(group);
        } else {
            groups.add(index, group);
        }
    }

    public synchronized boolean remove(ItemKind group) {
        return groups.remove(group);
    }

    /** The group of that name, or null. */
    public synchronized ItemKind find(String name) {
        for (ItemKind group : groups) {
            if (group.getName().equals(name)) {
                return group;
            }
        }
        return null;
    }

    /** The item that shared documents merge into, or null while none is set. */
    private ItemBuilder builder;

    public synchronized ItemBuilder getBuilder() {
        return builder;
    }

    public synchronized void setBuilder(ItemBuilder value) {
        builder = value;
        if (value != null) {
            value.setModelNode(this);
        }
    }

    /** The checks run on the model: {@link #STRICT_MODE} also refuses groups of one name. */
    public static final int STRICT_MODE = 1;
    public int mode;
    private ModelEditor editor;
    private Point3d origin;

    /** The editor that shows the model, or null. */
    public ModelEditor getEditor() {
        return editor;
    }

    public void setEditor(ModelEditor value) {
        editor = value;
    }

    public synchronized void setOrigin(Point3d value) {
        origin = value;
    }

    /** The model's point of that index (0: its origin), a copy; null when it has none. */
    public synchronized Point3d getCoordinates(int index, boolean copy) {
        if (index != 0 || origin == null) {
            return null;
        }
        return copy ? new Point3d(origin) : origin;
    }

    /**
     * Checks the model against a scene: each group (of the scope) must be one of the scene's; with
     * {@code strict} no two groups share a name. Stops after {@code maxProblems} problems; true when there are none.
     */
    public synchronized boolean validate(Scene2 scene, CheckLevel level, CheckScope scope, boolean strict, int maxProblems) {
        LogCategory log = new LogCategory();
        Set<String> seen = new HashSet<>();
        for (ItemKind group : scope.select(groups)) {
            if (log.size() >= maxProblems) {
                break;
            }
            if (scene == null || !scene.contains(group.getName())) {
                log.add(level, "not in the scene: " + group.getName());
            }
            if (!seen.add(group.getName()) && strict) {
                log.add(level, "two groups named " + group.getName());
            }
        }
        return log.isEmpty();
    }

    /**
     * Checks that the model sits at the reference point and that its groups (of the scope) are named;
     * each problem goes to the log, up to {@code maxProblems}. True when there are none.
     */
    public synchronized boolean verify(Point3d reference, int maxProblems, CheckLevel level, CheckScope scope, LogCategory log) {
        if (reference == null || origin == null || !reference.epsilonEquals(origin, 1e-9)) {
            log.add(level, "the model has no origin at " + reference);
        }
        if (groups.isEmpty()) {
            log.add(level, "the model has no groups");
        }
        for (ItemKind group : scope.select(groups)) {
            if (log.size() >= maxProblems) {
                break;
            }
            if (group.getName() == null || group.getName().isBlank()) {
                log.add(level, "a group without a name");
            }
        }
        return log.isEmpty();
    }

    /** The model's own groups of objects (an imported scene's groups), each a model of its own, and its objects. */
    private final List<Model> children = new ArrayList<>();
    private final List<Bounds2> items = new ArrayList<>();
    private ItemBuilder content;

    /** The group that the model stands for (its name and dates), or null for a model that none made. */
    public synchronized ItemBuilder getContent() {
        return content;
    }

    public synchronized void setContent(ItemBuilder value) {
        content = value;
        if (value != null) {
            value.setModelNode(this);
        }
    }

    /** The child groups, in order. */
    public synchronized List<Model> getChildren() {
        return Collections.unmodifiableList(new ArrayList<>(children));
    }

    /** The objects right in the model, in order. */
    public synchronized List<Bounds2> getItems() {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }

    public synchronized void addChild(Model child) {
        children.add(child);
    }

    /** Adds an object at the index (-1 for the end). */
    public synchronized void addItem(Bounds2 item, int index) {
        if (index < 0 || index > items.size()) {
            items.add(item);
        } else {
            items.add(index, item);
        }
    }

    /** The child group of that name right in {@code parent} (this model when null), or null. */
    public Model findChild(String name, Model parent) {
        for (Model child : (parent == null ? this : parent).getChildren()) {
            if (child.content != null && Objects.equals(child.content.getName(), name)) {
                return child;
            }
        }
        return null;
    }

    /** Each object of the model and of its groups, depth first. */
    public void forEachItem(Consumer<Bounds2> action) {
        getItems().forEach(action);
        for (Model child : getChildren()) {
            child.forEachItem(action);
        }
    }

    /** The model's object tree: its root group ({@link #getBuilder()}). */
    public Workspace getWorkspace() {
        return new Workspace(this);
    }

    /**
     * The model point of a surveyed position. The model has no map projection: latitude, longitude and
     * elevation are its x, y and z as they are; with {@code relative} measured from the model's origin (when it has one).
     */
    public Point3d toPoint(double lat, double lon, double elevation, boolean relative) {
        Point3d point = new Point3d(lat, lon, elevation);
        if (relative && origin != null) {
            point.sub(origin);
        }
        return point;
    }

    /**
     * The node at the path of group names below this one, each name a child group of the one before; this node for
     * an empty path. With {@code create} a group missing on the way is made (a new group of the object tree too, in
     * its parent's group; dated now with {@code dated}), else the answer is null; {@code ignoreCase} matches names in
     * any case; {@code skipEmpty} passes over empty names ("a//b").
     */
    public Model findOrCreate(String[] path, boolean create, boolean ignoreCase, boolean skipEmpty, boolean dated) {
        Model node = this;
        for (String name : path) {
            if (skipEmpty && name.isEmpty()) {
                continue;
            }
            Model next = null;
            for (Model child : node.getChildren()) {
                String childName = child.getContent() == null ? null : child.getContent().getName();
                if (childName != null && (ignoreCase ? childName.equalsIgnoreCase(name) : childName.equals(name))) {
                    next = child;
                    break;
                }
            }
            if (next == null) {
                if (!create) {
                    return null;
                }
                ItemBuilder group = new ItemBuilder(name);
                if (dated) {
                    Date now = new Date();
                    group.setCreated(now);
                    group.setModified(now, false);
                }
                if (node.getBuilder() != null) {
                    node.getBuilder().add(group);
                }
                next = new Model();
                next.setContent(group);
                next.setBuilder(group);
                node.addChild(next);
            }
            node = next;
        }
        return node;
    }

    // A model read from an archive

    /** The format the model was read from (a {@link Units}' name); null for one made in the program. */
    private String format;

    public String getFormat() {
        return format;
    }

    public void setFormat(String value) {
        format = value;
    }

    /**
     * The model of one group read from an archive: its builder is named after the group and filed
     * under {@code store} (or the parent model's builder); the model goes under the parent model and
     * shares its context and format. The group's record properties stay on the builder.
     */
    public static Model create(ItemBuilder store, PropertyMap groupProps, AppContext2 context, String name, String kind,
            Color palette, Model parent, boolean initial, boolean strict, PanelView panel) {
        Model model = new Model();
        ItemBuilder builder = new ItemBuilder(name);
        if (groupProps != null) {
            builder.getProperties().putAll(groupProps);
        }
        model.setBuilder(builder);
        model.content = builder;
        if (strict) {
            model.mode = STRICT_MODE;
        }
        if (parent != null) {
            model.context = parent.context;
            model.format = parent.format;
            parent.addChild(model);
            ItemBuilder holder = store != null ? store : parent.getBuilder();
            if (holder != null) {
                holder.add(builder);
            }
        } else if (store != null) {
            store.add(builder);
        }
        return model;
    }

    // The context the model is part of

    private ModelContext context;

    /** The context (the open project) whose model this is, or null for a model of none. */
    public ModelContext getContext() {
        return context;
    }

    void setContext(ModelContext value) {
        context = value;
    }

    // Models built as one change (an imported scene tree)

    /** The changes the model was built in, or null. */
    private ChangeSet changeSet;

    public Model() {
    }

    /** A model built as part of the changes (its group is set apart, {@link #setBuilder}). */
    public Model(ChangeSet changes) {
        this.changeSet = changes;
    }

    public ChangeSet getChangeSet() {
        return changeSet;
    }
}
