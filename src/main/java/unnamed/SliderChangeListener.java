package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shows anew, while the user moves the strength slider of the patch settings dialog, how many
 * regions the patch would fill.
 */
public class SliderChangeListener implements ChangeListener {

    private final PatchSettingsDialog dialog;

    public SliderChangeListener(PatchSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        dialog.updatePreview();
    }
}
