package unnamed;

import javax.swing.AbstractButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Writes the second check box of a view settings dialog's orthographic options into the shown
 * level's view settings each time it is checked or cleared.
 */
public class SecondCheckListener implements ChangeListener {

    private final ViewSettingsDialog dialog;
    private Boolean selected;

    public SecondCheckListener(ViewSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        boolean now = ((AbstractButton) e.getSource()).isSelected();
        if (selected == null || selected != now) {
            selected = now;
            dialog.pushSettings();
        }
    }
}
