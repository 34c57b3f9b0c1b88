package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Keeps the overlay tab of a view settings dialog in step with the views: when the tab gets the
 * focus its controls take the current mode, when it loses the focus the views are drawn anew.
 */
public class OverlayFocusListener implements FocusListener {

    private final ViewSettingsDialog dialog;
    private final Runnable refreshViews;
    private final Runnable syncControls;

    public OverlayFocusListener(ViewSettingsDialog dialog, Runnable refreshViews, Runnable syncControls) {
        this.dialog = dialog;
        this.refreshViews = refreshViews;
        this.syncControls = syncControls;
    }

    @Override
    public void focusGained(FocusEvent e) {
        syncControls.run();
    }

    @Override
    public void focusLost(FocusEvent e) {
        if (dialog.isDisplayable()) {
            refreshViews.run();
        }
    }
}
