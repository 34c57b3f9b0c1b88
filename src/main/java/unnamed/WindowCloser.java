package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the password dialog when its window is closed from the title bar, as Cancel does: the
 * password typed is cleared first, so that the dialog answers the empty text.
 */
public class WindowCloser extends WindowAdapter {

    private final PasswordDialog dialog;

    public WindowCloser(PasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        dialog.passwordField.setText("");
        dialog.close();
    }
}
