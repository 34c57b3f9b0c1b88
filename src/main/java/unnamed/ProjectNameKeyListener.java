package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Checks the project chooser again after each key typed in its name field.
 */
public class ProjectNameKeyListener extends KeyAdapter {

    private final ProjectSettingsDialog dialog;

    public ProjectNameKeyListener(ProjectSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        dialog.refreshState();
    }
}
