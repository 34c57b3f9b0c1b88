package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Sets the ratio of the points that the 3D views draw from a view settings dialog's slider (percent); kept once the slider stops. */
public class RatioSliderListener implements ChangeListener {

    private final ViewSettingsDialog dialog;

    public RatioSliderListener(ViewSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        dialog.pushFirstScale(dialog.ratioSlider.getValue() / 100.0, !dialog.ratioSlider.getValueIsAdjusting());
    }
}
