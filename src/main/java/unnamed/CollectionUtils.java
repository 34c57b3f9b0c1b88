package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

/**
 * Small helpers on collections and texts.
 */
public class CollectionUtils {

    /** A task that does nothing. */
    public static final Runnable NO_OP = () -> {
    };

    /** The sum of a value of each item, added to the start. */
    public static <T> Integer reduce(Collection<T> items, Function<? super T, Integer> value, Integer start) {
        int sum = start;
        for (T item : items) {
            sum += value.apply(item);
        }
        return sum;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /** The number that the text holds; a decimal point, not a comma. */
    public static double parseDouble(String s) {
        return Double.parseDouble(s.trim());
    }

    /** The value rounded to the number of decimal places. */
    public static double round(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /** True for no path and for the empty path. */
    public static boolean isEmptyPath(Path path) {
        return path == null || path.toString().isEmpty();
    }

    /** True for a path that names something: neither null nor the empty path. */
    public static boolean isValid(Path path) {
        return !isEmptyPath(path);
    }

    /** True for no text and for a text of blanks only. */
    public static boolean isBlank(String s) {
        return s == null || s.isBlank();
    }

    /** True for no text and for a text of blanks only (a text being built). */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().isBlank();
    }

    /** True when both texts are null or equal, with {@code ignoreCase} in any case. */
    public static boolean equal(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            return a == b;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    /** The text without its leading and trailing blanks; the empty text for none. */
    public static String trim(String s) {
        return s == null ? "" : s.strip();
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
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

    /** The function's value of the object, or the default when the object is null. */
    public static <T, R> R map(T value, Function<? super T, ? extends R> function, R defaultValue) {
        return value == null ? defaultValue : function.apply(value);
    }

    /** The pattern with its {0}, {1}, ... replaced by the arguments. */
    public static String format(String pattern, Object[] args) {
        return MessageFormat.format(pattern, args);
    }

    /** The future, advancing the step (when given) once it is done. */
    public static <T> CompletableFuture<T> withProgress(Step step, CompletableFuture<T> future) {
        return step == null ? future : future.whenComplete((value, error) -> step.advance());
    }

    /** A future that is done when all the futures are (failed when one failed). */
    public static CompletableFuture<Void> allOf(List<? extends CompletableFuture<?>> futures) {
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0]));
    }

    /** The elements of an array as a list that can grow. */
    @SafeVarargs
    public static <T> List<T> asList(T... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    /** The value brought into the range from min to max. */
    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * The value as the type; null for null. A value of another type gives null, or with
     * {@code strict} a ClassCastException.
     */
    public static <T> T cast(Object value, Class<T> type, boolean strict) {
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        }
        if (strict) {
            throw new ClassCastException(value.getClass().getName() + " is not a " + type.getName());
        }
        return null;
    }

    /** The constant of the enum that a text names (case and blanks ignored), or the default when none does. */
    public static <E extends Enum<E>> E enumValue(Class<E> type, String name, E defaultValue) {
        if (name != null) {
            for (E constant : type.getEnumConstants()) {
                if (constant.name().equalsIgnoreCase(name.trim())) {
                    return constant;
                }
            }
        }
        return defaultValue;
    }

    /** The first element of a collection, or null for an empty one or null. */
    public static <T> T first(Collection<T> items) {
        return items == null || items.isEmpty() ? null : items.iterator().next();
    }

    /** True when the file type has no extension to name files with. */
    public static boolean isInvalid(EntryFilter type) {
        return type == null || type.getSuffix().isEmpty();
    }

    /** The array's elements as a list that can grow. */
    public static <T> List<T> toList(T[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }

    /** The value with at most two decimals in the program's language (a nudge's step). */
    public static String formatValue(Number value) {
        return NumberFormatter.format(value.doubleValue(), 2, 0, Messages2.getLocale());
    }

    /** The value with at most two decimals in the program's language, and the unit's symbol. */
    public static <U extends Enum<U> & MeasureUnit> String formatInUnit(double value, U unit) {
        return new UnitConverter<>(unit, value).format(2);
    }


    /** The text without line breaks and tabs, for a report line; "" for null. */
    public static String sanitize(String text) {
        return text == null ? "" : text.replaceAll("[\\r\\n\\t]+", " ").trim();
    }

    /** The number with at most {@code maxDecimals} and at least {@code minDecimals} decimals. */
    public static String format(double value, int maxDecimals, int minDecimals) {
        return NumberFormatter.format(value, maxDecimals, minDecimals, Messages2.getLocale());
    }

    // The cylinder detection's debug output and log lines

    /** Makes the folder {@code name} in the folder (emptied first with {@code clean}); false (logged) when it cannot be made. */
    public static boolean checkPath(Path folder, String name, boolean clean) {
        return Checks.prepareDirectory(folder.resolve(name), clean);
    }

    /** A point as "(x, y, z)", each coordinate in the format (such as "%.3f"), in the root locale. */
    public static String formatPoint(double x, double y, double z, String format) {
        return "(" + String.format(Locale.ROOT, format, x) + ", " + String.format(Locale.ROOT, format, y)
                + ", " + String.format(Locale.ROOT, format, z) + ")";
    }

    /** A number for a log line: up to four decimals, in the root locale (a log reads the same in every language). */
    public static String formatNumber(Number value) {
        return NumberFormatter.format(value, 4, 0, Locale.ROOT);
    }

    /** The elements of both arrays in one, the first's first. */
    public static <T> T[] concat(T[] first, T[] second) {
        T[] all = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }
}
