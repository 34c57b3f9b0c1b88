package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Selects the dialog's initial language each time the language dialog is shown.
 */
public class LanguageDialogComponentListener extends ComponentAdapter {

    private final LanguageDialog dialog;

    public LanguageDialogComponentListener(LanguageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void componentShown(ComponentEvent e) {
        dialog.refreshLanguage();
    }
}
