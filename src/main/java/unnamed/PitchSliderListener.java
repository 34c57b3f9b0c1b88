package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Writes the pitch slider of a view settings dialog into the shown level's view settings. */
public class PitchSliderListener implements ChangeListener {

    private final ViewSettingsDialog dialog;

    public PitchSliderListener(ViewSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        dialog.pushSettings();
    }
}
