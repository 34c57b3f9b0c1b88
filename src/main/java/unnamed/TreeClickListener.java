package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

/**
 * Moves a page to the activity double-clicked in the page tree ({@link PageActions#showTreeSelectionDialog}):
 * the page leaves the activity it was filed under, joins the chosen one, and the dialog closes.
 */
public class TreeClickListener extends MouseAdapter {

    private final JXTreeTable tree;
    private final Controller page;
    private final AppContext7 document;
    private final Subsection from;
    private final TreeDialog dialog;

    public TreeClickListener(JXTreeTable tree, Controller page, AppContext7 document, Subsection from, TreeDialog dialog) {
        this.tree = tree;
        this.page = page;
        this.document = document;
        this.from = from;
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() < 2) {
            return;
        }
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        if (path == null) {
            return;
        }
        TreeNode4 node = (TreeNode4) path.getLastPathComponent();
        if (!node.isSelectable() || !(node.getValue() instanceof Subsection)) {
            return;
        }
        moveTo((Subsection) node.getValue());
        dialog.dispose();
    }

    /** Files the page under the activity, out of the one it was under. */
    void moveTo(Subsection to) {
        if (from != null) {
            from.getControllers().remove(page);
        }
        if (!to.getControllers().contains(page)) {
            to.getControllers().add(page);
        }
        document.updateSequence(page);
    }
}
