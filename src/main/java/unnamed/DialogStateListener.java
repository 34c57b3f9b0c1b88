package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JRadioButtonMenuItem;

/**
 * Follows the overlay tab of a view settings dialog as it is shown and hidden: shown, its
 * controls take the current mode; hidden, it remembers whether the colour or the greyscale mode
 * was chosen and draws the views anew.
 */
public class DialogStateListener extends ComponentAdapter {

    private final ViewSettingsDialog dialog;
    private final Runnable refreshViews;
    private final Runnable syncControls;
    private final JRadioButtonMenuItem colorMode;
    private final JRadioButtonMenuItem grayMode;
    private final OverlayState state;

    public DialogStateListener(ViewSettingsDialog dialog, Runnable refreshViews, Runnable syncControls,
            JRadioButtonMenuItem colorMode, JRadioButtonMenuItem grayMode, OverlayState state) {
        this.dialog = dialog;
        this.refreshViews = refreshViews;
        this.syncControls = syncControls;
        this.colorMode = colorMode;
        this.grayMode = grayMode;
        this.state = state;
    }

    @Override
    public void componentShown(ComponentEvent e) {
        syncControls.run();
    }

    @Override
    public void componentHidden(ComponentEvent e) {
        if (colorMode.isSelected() || grayMode.isSelected()) {
            state.colored = colorMode.isSelected();
        }
        if (dialog.isDisplayable()) {
            refreshViews.run();
        }
    }
}
