package unnamed;

import java.awt.Color;

/** Builds the groups and models of an imported scene tree under a group and a model of the program. */
public final class TreeBuilder {

    private TreeBuilder() {
    }

    /**
     * Builds one group and one model for each node of the scene tree, numbered in the order they are made,
     * coloured {@code color}; files each node's group and model in {@code nodeItems} (get, getSecond), puts
     * the top group under {@code parent} and the top model under {@code model} when they are given. The
     * records are the caller's to put in; the export reports to {@code renderer}. Null without a tree.
     */
    public static ItemBuilder build(ItemBuilder parent, SceneNode root, AppContext2 context, Model model, Color color,
            boolean importItems, boolean overwrite, StyleSheet2 renderer, PropertyMap nodeItems) {
        ChangeSet tree = AbstractTreeExporter.buildTree(root, color, Accessory.GENERAL, nodeItems, new int[1], 1);
        if (tree == null) {
            return null;
        }
        ItemBuilder top = (ItemBuilder) nodeItems.get(root);
        if (parent != null) {
            parent.add(top);
        }
        if (model != null) {
            model.addChild((Model) nodeItems.getSecond(root));
        }
        renderer.note(root.getName() + ": " + nodeItems.size() + " groups");
        return top;
    }
}
