package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/**
 * Marks the language dialog as changed when its window's focus moves while another language
 * than the one it opened with is chosen, so that closing it asks before the choice is dropped.
 */
public class LanguageDialogFocusListener implements WindowFocusListener {

    private final LanguageDialog dialog;
    private final String initialLocale;

    public LanguageDialogFocusListener(LanguageDialog dialog) {
        this.dialog = dialog;
        this.initialLocale = dialog.currentLocale;
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        dialog.dirty = !initialLocale.equals(dialog.currentLocale);
    }

    @Override
    public void windowLostFocus(WindowEvent e) {
        dialog.dirty = !initialLocale.equals(dialog.currentLocale);
    }
}
