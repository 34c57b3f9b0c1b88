package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The Preferences' interface folder field: each key typed marks the folder as one to check and the dialog changed.
 */
public class MoreKeyListener extends KeyAdapter {

    private final PreferencesDialog dialog;

    public MoreKeyListener(PreferencesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        dialog.changed = true;
        dialog.hasEmptyName = true;
        dialog.refreshState();
    }
}
