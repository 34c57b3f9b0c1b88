package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * The window listener of a dialog whose content is a JOptionPane: closing the window answers CLOSED_OPTION.
 */
public class DialogCloseListener extends WindowAdapter {

    private final JDialog dialog;

    public DialogCloseListener(JDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        ((JOptionPane) dialog.getContentPane()).setValue(JOptionPane.CLOSED_OPTION);
    }
}
