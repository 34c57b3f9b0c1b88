/*
 * Adapts a tree of TreeNode4 nodes to the SwingX tree-table interface. The superclass keeps the
 * root. Each child query reads the parent's children list directly, so the list order is the row
 * order.
 */
package unnamed;

import org.jdesktop.swingx.treetable.AbstractTreeTableModel;

/** The model of a tree dialog ({@link TreeDialog}): nodes ({@link TreeNode4}) shown by their values' names, in one column. */
public class TreeModel extends AbstractTreeTableModel {

    public TreeModel(TreeNode4 root) {
        super(root);
    }

    @Override
    public TreeNode4 getRoot() {
        return (TreeNode4) super.getRoot();
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public String getColumnName(int column) {
        return Messages.get("tree.column.name");
    }

    @Override
    public Object getValueAt(Object node, int column) {
        // String.valueOf turns a null node value into the text "null" instead of throwing.
        return String.valueOf(((TreeNode4) node).getValue());
    }

    @Override
    public Object getChild(Object parent, int index) {
        return ((TreeNode4) parent).getChildren().get(index);
    }

    @Override
    public int getChildCount(Object parent) {
        return ((TreeNode4) parent).getChildren().size();
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        // indexOf gives -1 for a node that is not among the children.
        return ((TreeNode4) parent).getChildren().indexOf(child);
    }
}
