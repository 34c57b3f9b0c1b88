package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The Preferences' share folder field: each key typed marks the folder as one to check and the dialog changed.
 */
public class ValueKeyListener extends KeyAdapter {

    private final PreferencesDialog dialog;

    public ValueKeyListener(PreferencesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        dialog.changed = true;
        dialog.hasInvalidFolder = true;
        dialog.refreshState();
    }
}
