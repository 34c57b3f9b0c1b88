/*
 * Each callback of Swing's tree model listener interface logs one debug line with the kind of
 * change and the event's tree path. None of them alters the model or the view.
 */
package unnamed;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/** Writes the changes of a tree table's model to the debug log. */
public class TreeListener implements TreeModelListener {

    @Override
    public void treeNodesChanged(TreeModelEvent e) {
        Log.log.debug("Tree rows changed under " + e.getTreePath());
    }

    @Override
    public void treeNodesInserted(TreeModelEvent e) {
        Log.log.debug("Tree rows inserted under " + e.getTreePath());
    }

    @Override
    public void treeNodesRemoved(TreeModelEvent e) {
        Log.log.debug("Tree rows removed under " + e.getTreePath());
    }

    @Override
    public void treeStructureChanged(TreeModelEvent e) {
        Log.log.debug("Tree rebuilt under " + e.getTreePath());
    }
}
