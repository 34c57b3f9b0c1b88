package unnamed;

import java.text.MessageFormat;
import java.nio.file.Path;
import java.util.Collection;

/**
 * Small helpers on collections and texts.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /** True for no path and for the empty path. */
    public static boolean isEmptyPath(Path path) {
        return path == null || path.toString().isEmpty();
    }

    /** True for no text and for a text of blanks only. */
    public static boolean isBlank(String s) {
        return s == null || s.isBlank();
    }

    /** The text without its leading and trailing blanks; the empty text for none. */
    public static String trim(String s) {
        return s == null ? "" : s.strip();
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    /** The text with the no-break spaces that some locales put in numbers made plain spaces. */
    public static String normalize(String s) {
        return s == null ? null : s.replace('\u00A0', ' ').replace('\u202F', ' ');
    }

    /** The items' texts joined by the separator. */
    public static String join(String separator, Collection<?> items) {
        StringBuilder text = new StringBuilder();
        for (Object item : items) {
            if (text.length() > 0) {
                text.append(separator);
            }
            text.append(item);
        }
        return text.toString();
    }

    /** The pattern with its {0}, {1}, ... replaced by the arguments. */
    public static String format(String pattern, Object[] args) {
        return MessageFormat.format(pattern, args);
    }
}
