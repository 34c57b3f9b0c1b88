package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Sets the detail of the 3D views' surfaces from a view settings dialog's slider (percent); kept once the slider stops. */
public class DetailSliderListener implements ChangeListener {

    private final ViewSettingsDialog dialog;

    public DetailSliderListener(ViewSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        dialog.pushSecondScale(dialog.detailSlider.getValue() / 100.0, !dialog.detailSlider.getValueIsAdjusting());
    }
}
