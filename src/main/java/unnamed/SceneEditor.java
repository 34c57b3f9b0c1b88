package unnamed;

import java.util.List;

/**
 * Edits the object tree of the 4D window's scene: takes objects and groups out of their groups
 * and places them in the group chosen as the anchor (the root group until another is chosen).
 */
public class SceneEditor {

    private final ItemBuilder root;
    private ItemBuilder anchor;

    public SceneEditor(ItemBuilder root) {
        this.root = root;
        this.anchor = root;
    }

    public ItemBuilder getRoot() {
        return root;
    }

    /** The group that placed objects go into; null when none is chosen. */
    public ItemBuilder getAnchor() {
        return anchor;
    }

    public void setAnchor(ItemBuilder anchor) {
        this.anchor = anchor;
    }

    /** Takes the object or group out of the group of the tree that holds it, if one does. */
    public void detach(ChildSelector node) {
        ItemBuilder group = findGroup(root, node);
        if (group != null) {
            group.remove(node);
        }
    }

    /** Places the object in the group (out of the one it was in); then runs {@code done} when given. */
    public void placeBounds(Bounds2 object, ItemBuilder group, Runnable done) {
        detach(object);
        group.add(object);
        if (done != null) {
            done.run();
        }
    }

    /** Places the group in the other group, out of the one it was in. */
    public void placeBuilder(ItemBuilder builder, ItemBuilder group) {
        detach(builder);
        group.add(builder);
    }

    /** The group under {@code group} (itself included) that holds the node directly; null for none. */
    private static ItemBuilder findGroup(ItemBuilder group, ChildSelector node) {
        ItemBuilder[] found = new ItemBuilder[1];
        group.forEachChild(child -> {
            if (found[0] != null) {
                return;
            }
            if (child == node) {
                found[0] = group;
            } else if (child instanceof ItemBuilder) {
                found[0] = findGroup((ItemBuilder) child, node);
            }
        });
        return found[0];
    }

    /** Makes the object the program's selection, which the views show; {@code source} is the window that asks. */
    public void select(Bounds2 object, Object source) {
        SelectionManager.getInstance().setSelection(object == null ? List.of() : List.of(object));
    }
}
