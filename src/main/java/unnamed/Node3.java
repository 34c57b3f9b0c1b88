package unnamed;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

/** A row of a {@link ShapeTreeModel}: the visitor of one bundle of the model's tree. */
public class Node3 extends DefaultMutableTreeTableNode {

    public Node3(NodeVisitor visitor) {
        super(visitor, true);
    }

    /** The row's visitor: its element and column values. */
    public NodeVisitor getItem() {
        return (NodeVisitor) getUserObject();
    }
}
