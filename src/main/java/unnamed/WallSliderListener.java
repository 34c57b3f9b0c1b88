package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Writes the wall slider of a view settings dialog into the shown level's view settings. */
public class WallSliderListener implements ChangeListener {

    private final ViewSettingsDialog dialog;

    public WallSliderListener(ViewSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        dialog.pushSettings();
    }
}
