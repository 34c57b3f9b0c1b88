package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the password of the password dialog in clear while the mouse button is held on the eye
 * button, and hides it again behind the echo character when the button is released.
 */
public class PressFeedback extends MouseAdapter {

    private final PasswordDialog dialog;
    private char echoChar;
    private boolean shown;

    public PressFeedback(PasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (!shown) {
            echoChar = dialog.passwordField.getEchoChar();
            dialog.passwordField.setEchoChar((char) 0);
            shown = true;
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (shown) {
            dialog.passwordField.setEchoChar(echoChar);
            shown = false;
        }
    }
}
