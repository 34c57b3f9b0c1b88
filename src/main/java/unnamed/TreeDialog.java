package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXTreeTable;

/** A dialog that shows a tree of choices ({@link TreeModel}) in a SwingX tree table, all rows expanded. */
public class TreeDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final JXTreeTable treeTable;

    public TreeDialog(JFrame owner, TreeModel model, String title) {
        super(owner, title);
        treeTable = new JXTreeTable(model);
        treeTable.setRootVisible(false);
        treeTable.expandAll();
        getContentPane().add(new JScrollPane(treeTable), BorderLayout.CENTER);
        setPreferredSize(new Dimension(350, 400));
        pack();
        setLocationRelativeTo(owner);
    }

    /** The tree table; its listeners act on the chosen row. */
    public JXTreeTable getTreeTable() {
        return treeTable;
    }
}
