package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Makes the coordinate system chosen in the snap bar's combo box the one that the 3D views snap and nudge in. */
public class SystemSelectionListener implements ActionListener {

    private final TogglePanel panel;

    public SystemSelectionListener(TogglePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object chosen = panel.optionBox.getSelectedItem();
        if (chosen instanceof CoordinateSystem) {
            AppContext5.setCurrentCoordinateSystem((CoordinateSystem) chosen);
        }
    }
}
