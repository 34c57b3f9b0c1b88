package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Watches the window of the licence activation manager ({@link SettingsFrame}): closing the window
 * disposes the manager, and disposing it without a valid licence ends the program; the log says so
 * before it happens.
 */
public class DialogWindowListener extends WindowAdapter {

    private final SettingsFrame frame;

    public DialogWindowListener(SettingsFrame frame) {
        this.frame = frame;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        if (frame.licenseManager == null || !frame.licenseManager.isValid()) {
            Log.log.warn("Licence activation manager closed without a valid licence: the program ends");
        } else {
            Log.log.info("Licence activation manager closed with a valid licence");
        }
    }
}
