package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The Preferences' share name field: each key typed marks the dialog changed.
 */
public class DirectoryKeyListener extends KeyAdapter {

    private final PreferencesDialog dialog;

    public DirectoryKeyListener(PreferencesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        dialog.changed = true;
        dialog.refreshState();
    }
}
