package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The Preferences' bindings folder field: each key typed marks the folder as one to check and the dialog changed.
 */
public class ChooserKeyListener extends KeyAdapter {

    private final PreferencesDialog dialog;

    public ChooserKeyListener(PreferencesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        dialog.changed = true;
        dialog.hasEmptyPath = true;
        dialog.refreshState();
    }
}
