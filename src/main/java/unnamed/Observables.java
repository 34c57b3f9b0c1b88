package unnamed;

import java.awt.Window;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Program-wide settings that the open windows observe; here the locale that the program's texts
 * and Swing's own components follow.
 */
public class Observables {

    private Observables() {
    }

    private static final java.util.List<java.util.function.Consumer<Locale>> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Tells the listener of each locale change from now on. */
    public static void addListener(java.util.function.Consumer<Locale> listener) {
        listeners.add(listener);
    }

    /**
     * Makes the locale the default of the JVM and of Swing: components made from now on, the
     * look-and-feel's own texts (file choosers, option panes) and the open windows
     * take it.
     */
    public static void fireLocaleChanged(Locale locale) {
        listeners.forEach(listener -> listener.accept(locale));
        Locale.setDefault(locale);
        JComponent.setDefaultLocale(locale);
        UIManager.getDefaults().setDefaultLocale(locale);
        for (Window window : Window.getWindows()) {
            window.setLocale(locale);
        }
    }

    /** Lays the open windows out anew in the locale's texts. */
    public static void fireLocaleRefresh(Locale locale) {
        for (Window window : Window.getWindows()) {
            SwingUtilities.updateComponentTreeUI(window);
        }
    }
}
