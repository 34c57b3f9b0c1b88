package unnamed;

import java.text.MessageFormat;
import java.util.Collection;

/**
 * Small helpers on collections and texts.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /** The pattern with its {0}, {1}, ... replaced by the arguments. */
    public static String format(String pattern, Object[] args) {
        return MessageFormat.format(pattern, args);
    }
}
