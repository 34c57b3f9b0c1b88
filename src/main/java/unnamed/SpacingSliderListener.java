package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Writes the spacing slider of a view settings dialog into the shown level's view settings. */
public class SpacingSliderListener implements ChangeListener {

    private final ViewSettingsDialog dialog;

    public SpacingSliderListener(ViewSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        dialog.pushSettings();
    }
}
