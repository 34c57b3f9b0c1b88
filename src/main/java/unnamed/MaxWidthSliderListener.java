package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Sets the largest width that the 3D views show from a view settings dialog's slider (metres); kept once the slider stops. */
public class MaxWidthSliderListener implements ChangeListener {

    private final ViewSettingsDialog dialog;

    public MaxWidthSliderListener(ViewSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        dialog.pushFourthScale(dialog.maxWidthSlider.getValue(), !dialog.maxWidthSlider.getValueIsAdjusting());
    }
}
