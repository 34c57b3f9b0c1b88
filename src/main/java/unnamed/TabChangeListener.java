package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Gives the 4D schedule window's help button the help of the tab just chosen as its tooltip.
 */
public class TabChangeListener implements ChangeListener {

    private final MainWindow window;

    public TabChangeListener(MainWindow window) {
        this.window = window;
    }

    private PreferencesDialog dialog;

    /** The Preferences' tabs: the tab just chosen shows its selected icon. */
    public TabChangeListener(PreferencesDialog dialog) {
        this.window = null;
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        if (dialog != null) {
            dialog.refreshTabIcons();
            return;
        }
        window.actionButton.setToolTipText(window.buildStatusText());
    }
}
