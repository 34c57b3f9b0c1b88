package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.HierarchyEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The expert panel: the objects that are selected, one a line in their own description, as a
 * script of the selection that the user can read and copy. It follows the selection while it
 * is showing.
 */
public class ScriptPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final SelectionManager selection;
    private final JTextArea text = new JTextArea();
    private final Runnable listener = () -> SwingUtilities.invokeLater(this::update);

    public ScriptPanel(SelectionManager selection) {
        super(new BorderLayout());
        this.selection = selection;
        text.setEditable(false);
        text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        add(new JScrollPane(text), BorderLayout.CENTER);
        addHierarchyListener(e -> {
            if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0) {
                if (isDisplayable()) {
                    selection.addListener(listener);
                    update();
                } else {
                    selection.removeListener(listener);
                }
            }
        });
        update();
    }

    /** Writes the selection anew. */
    public void update() {
        StringBuilder lines = new StringBuilder();
        for (Object selected : selection.getSelection()) {
            lines.append(selected).append('\n');
        }
        text.setText(lines.toString());
        text.setCaretPosition(0);
    }
}
