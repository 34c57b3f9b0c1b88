package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the language dialog's window asks, as Escape does, before the choice is dropped.
 */
public class LanguageDialogWindowListener extends WindowAdapter {

    private final LanguageDialog dialog;

    public LanguageDialogWindowListener(LanguageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        dialog.confirmClose();
    }
}
