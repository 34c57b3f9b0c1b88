package unnamed;

import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * Reads whole numbers from texts.
 */
public class IntParser {

    /** The number that the text holds, or the default when it holds none. */
    public static int parse(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }

    /** The whole number that the text holds, or the default (which may be null) when it holds none. */
    public static Integer parse(String text, Integer defaultValue) {
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }

    /** The decimal number that the text holds, written with a point (as files hold them), or the default when it holds none. */
    public static Double parse(String text, Double defaultValue) {
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }

    /**
     * The decimal number that the text holds, in the program's language or with a point.
     *
     * @throws NumberFormatException when the text holds no number or one outside min..max
     */
    public static Double parse(String text, double min, double max) {
        if (text == null || text.trim().isEmpty()) {
            throw new NumberFormatException("no number");
        }
        String trimmed = text.trim();
        double value;
        ParsePosition position = new ParsePosition(0);
        Number number = NumberFormat.getNumberInstance(Messages2.getLocale()).parse(trimmed, position);
        if (number != null && position.getIndex() == trimmed.length()) {
            value = number.doubleValue();
        } else {
            value = Double.parseDouble(trimmed);
        }
        if (value < min || value > max) {
            throw new NumberFormatException(trimmed + " is not between " + min + " and " + max);
        }
        return value;
    }

    /**
     * The decimal number that the text holds, written with a point (as files hold them).
     *
     * @throws NumberFormatException when the text holds no number
     */
    public static Double parse(String text) {
        return Double.valueOf(text.trim());
    }
}
