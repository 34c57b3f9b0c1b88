package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** A group of an imported XML scene: its name, its properties (id, parent), its entities and its child groups. */
public class SceneNode {

    private String name;
    private PropertyMap properties = new PropertyMap();
    private SceneNode parent;
    private final List<SceneNode> children = new ArrayList<>();
    private List<SceneEntity> entities;
    private boolean loaded;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PropertyMap getProperties() {
        return properties;
    }

    public void setProperties(PropertyMap properties) {
        this.properties = properties;
    }

    /** The group this one lies in, or null for the scene's root. */
    public SceneNode getParent() {
        return parent;
    }

    public List<SceneNode> getChildren() {
        return children;
    }

    public void addChild(SceneNode child) {
        child.parent = this;
        children.add(child);
    }

    public void removeChild(SceneNode child) {
        if (children.remove(child)) {
            child.parent = null;
        }
    }

    /** A group holds other groups. */
    public boolean isGroup() {
        return !children.isEmpty();
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    public SceneNode getChild(int index) {
        return children.get(index);
    }

    /** What the node is: a group of groups or a layer of records. */
    public String getKind() {
        return isGroup() ? "group" : "layer";
    }

    /** Whether the node's tree is read in full. */
    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /** The entities right in this group, or null while it has none. */
    public List<SceneEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<SceneEntity> entities) {
        this.entities = entities;
    }

    // The records of a node, as an export reads them

    private final List<DataItem> items = new ArrayList<>();

    /** The scene records right in this node. */
    public List<DataItem> getItems() {
        return items;
    }

    public void addItem(DataItem item) {
        items.add(item);
    }

    /** Runs the action on this node, then on each node below it, depth first. */
    public void forEachNode(Consumer<SceneNode> action) {
        action.accept(this);
        for (SceneNode child : children) {
            child.forEachNode(action);
        }
    }
}
