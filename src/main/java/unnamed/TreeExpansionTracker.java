/*
 * Relays expand and collapse events from a ShapeTreePanel to its ShapeTreeModel, keyed by the
 * Buildable of the last Node3 on the event path; a model in filtered state first gets the filtered
 * variant of the call.
 */
package unnamed;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

public class TreeExpansionTracker implements TreeExpansionListener {

    public void treeExpanded(TreeExpansionEvent event) {
        ShapeTreePanel tree = ((ShapeTreePanel) event.getSource());
        String[] flags = ShapeTreePanel.getFlags(); 
        ShapeTreeModel model = tree.getTreeModel();
        // Casts assume the source is a ShapeTreePanel and path nodes are Node3; any other type
        // throws ClassCastException.
        Node3 node = (Node3) event.getPath().getLastPathComponent();
        Buildable path = node.getItem().getBuildable();

        if (model.usesFilteredState()) {
            model.expandFiltered(path);
            if (flags == null) return;
        }
        model.expand(path);
    }

    public void treeCollapsed(TreeExpansionEvent event) {
    	String[] flags = ShapeTreePanel.getFlags(); 
    	ShapeTreeModel model = ((ShapeTreePanel) event.getSource()).getTreeModel();
        Node3 node = (Node3) event.getPath().getLastPathComponent();
        Buildable path = node.getItem().getBuildable();

        // Mirrors treeExpanded step for step.
        if (model.usesFilteredState()) {
            model.collapseFiltered(path);
            if (flags == null) return;
        }
        model.collapse(path);
    }
}
