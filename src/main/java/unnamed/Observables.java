package unnamed;

import java.awt.Window;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Program-wide settings that the open windows observe; here the locale that the program's texts
 * and Swing's own components follow.
 */
public class Observables {

    private Observables() {
    }

    /**
     * Makes the locale the default of the JVM and of Swing: components made from now on, the
     * look-and-feel's own texts (file choosers, option panes) and the open windows
     * take it.
     */
    public static void setLocale(Locale locale) {
        Locale.setDefault(locale);
        JComponent.setDefaultLocale(locale);
        UIManager.getDefaults().setDefaultLocale(locale);
        for (Window window : Window.getWindows()) {
            window.setLocale(locale);
        }
    }
}
