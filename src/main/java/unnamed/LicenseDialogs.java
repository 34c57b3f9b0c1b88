package unnamed;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The dialogs of the licence.
 */
public class LicenseDialogs {

    /**
     * Opens the licence activation manager ({@link SettingsFrame}) over the owner for the session's
     * licence (for the session's first, a licence of the licence server for the product), and
     * returns when the user has left it. Without a user, the missing licence is only logged.
     * The manager ends the program when its window is closed without a valid licence.
     */
    public static void showActivationDialog(Window owner, AppSession session) {
        if (!session.isInteractive()) {
            Log.log.warn(Messages.get("license.activation.none"));
            return;
        }
        if (session.getLicenseManager() == null) {
            LicenseUtils license = new LicenseUtils(session, ProductType.MYSURVEYAPPLICATION);
            license.load(true);
            session.setLicense(license);
        }
        Log.log.info(Messages.get("license.activation.none"));
        // on the event thread, so that the steps that the shown manager opens at once nest inside its own modal loop
        Runnable open = () -> {
            SettingsFrame manager = new SettingsFrame(owner, session);
            if (session.getLicenseManager().shouldShowDialog()) {
                manager.setVisible(true);
            }
            if (session.getLicenseManager().isValid()) {
                // disposing the manager ends the program without a valid licence: it is only disposed with one
                manager.dispose();
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            open.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(open);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        }
    }

    /**
     * Asks the edition for this machine with the edition chooser ({@link ExportDialog}) over the
     * activation manager, and gives the chosen one to the manager's licence; nothing changes when
     * the user cancels.
     */
    public static void askExportMode(SettingsFrame manager) {
        LicenseUtils license = manager.licenseManager;
        ExportDialog dialog = new ExportDialog(manager, license.getExportMode());
        dialog.setVisible(true);
        if (dialog.getResult() == JOptionPane.OK_OPTION) {
            license.setExportMode(dialog.getMode());
        }
        dialog.dispose();
    }
}
