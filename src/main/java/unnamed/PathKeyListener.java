package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Checks a {@link PathChooserPanel}'s path anew after each key typed into its path field.
 */
public class PathKeyListener extends KeyAdapter {

    private final PathChooserPanel panel;

    public PathKeyListener(PathChooserPanel panel) {
        this.panel = panel;
    }

    private PreferencesDialog dialog;

    /** The Preferences' home folder field: each key typed marks the dialog changed and checks its paths anew. */
    public PathKeyListener(PreferencesDialog dialog) {
        this.panel = null;
        this.dialog = dialog;
    }

    private ImportFilesDialog importDialog;

    /** The import dialog's path field: each key typed checks anew whether its files exist. */
    public PathKeyListener(ImportFilesDialog dialog) {
        this.panel = null;
        this.importDialog = dialog;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (importDialog != null) {
            importDialog.updateOkButton();
            return;
        }
        if (dialog != null) {
            dialog.changed = true;
            dialog.refreshState();
            return;
        }
        panel.refreshPath();
    }
}
