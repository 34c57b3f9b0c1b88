package unnamed;

import java.awt.Window;

import javax.swing.JOptionPane;

/**
 * The dialogs of the licence.
 */
public class LicenseDialogs {

    /** Tells the user that this machine holds no valid licence and where it is to be activated. */
    public static void showActivationDialog(Window owner, AppSession session) {
        if (!session.isInteractive()) {
            Log.log.warn(Messages.get("license.activation.none"));
            return;
        }
        JOptionPane.showMessageDialog(owner, Messages.get("license.activation.none"), Messages.get("license.activation.title"),
                JOptionPane.WARNING_MESSAGE);
    }
}
