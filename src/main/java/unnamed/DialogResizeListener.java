package unnamed;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JDialog;

/**
 * The component listener of a JOptionPane dialog: when it shows, its first field takes the focus.
 */
public class DialogResizeListener extends ComponentAdapter {

    private final JDialog dialog;

    public DialogResizeListener(JDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void componentShown(ComponentEvent e) {
        Component first = dialog.getFocusTraversalPolicy().getDefaultComponent(dialog);
        if (first != null) {
            first.requestFocusInWindow();
        }
    }
}
