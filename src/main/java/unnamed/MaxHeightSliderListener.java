package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Sets the largest height that the 3D views show from a view settings dialog's slider (metres); kept once the slider stops. */
public class MaxHeightSliderListener implements ChangeListener {

    private final ViewSettingsDialog dialog;

    public MaxHeightSliderListener(ViewSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        dialog.pushThirdScale(dialog.maxHeightSlider.getValue(), !dialog.maxHeightSlider.getValueIsAdjusting());
    }
}
