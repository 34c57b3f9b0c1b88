package unnamed;

import java.util.Locale;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

/**
 * Keeps an open Preferences dialog in step with the program's locale: when it changes, the
 * dialog takes it and lays itself out anew with its tab icons.
 */
public class ThemeListener implements Consumer<Locale> {

    private final PreferencesDialog dialog;

    public ThemeListener(PreferencesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Locale locale) {
        if (dialog.isDisplayable()) {
            dialog.setLocale(locale);
            SwingUtilities.updateComponentTreeUI(dialog);
            dialog.refreshTabIcons();
        }
    }
}
