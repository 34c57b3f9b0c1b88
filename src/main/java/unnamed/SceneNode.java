package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A group of an imported XML scene: its name, its properties (id, parent), its entities and its child groups. */
public class SceneNode {

    private String name;
    private PropertyMap properties = new PropertyMap();
    private SceneNode parent;
    private final List<SceneNode> children = new ArrayList<>();
    private List<SceneEntity> entities;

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

    /** The entities right in this group, or null while it has none. */
    public List<SceneEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<SceneEntity> entities) {
        this.entities = entities;
    }
}
