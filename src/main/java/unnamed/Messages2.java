package unnamed;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The program's texts, by key, from the bundle {@code messages} in the current locale; the
 * English bundle serves every key that a language lacks.
 */
public class Messages2 {

    private static final String BUNDLE = "messages";

    private static Locale locale = Locale.getDefault();
    private static ResourceBundle bundle;

    /** The text of a key, or the key itself where the bundle has none. */
    public static String get(String key) {
        try {
            return bundle().getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public static Locale getLocale() {
        return locale;
    }

    public static void setLocale(Locale value) {
        locale = value;
        bundle = null;
    }

    /** Reads the bundle anew. */
    public static void reload() {
        ResourceBundle.clearCache();
        bundle = null;
    }

    private static ResourceBundle bundle() {
        if (bundle == null) {
            bundle = ResourceBundle.getBundle(BUNDLE, locale);
        }
        return bundle;
    }
}
