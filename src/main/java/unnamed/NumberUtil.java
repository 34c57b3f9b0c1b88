package unnamed;

import java.awt.Color;
import java.math.BigInteger;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Helpers on numbers and colours as values.
 */
public class NumberUtil {

    private NumberUtil() {
    }

    /** The colour as "#RRGGBB", or "#AARRGGBB" when it is not opaque. */
    public static String toHex(Color color) {
        if (color.getAlpha() == 255) {
            return String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
        }
        return String.format("#%02X%02X%02X%02X", color.getAlpha(), color.getRed(), color.getGreen(), color.getBlue());
    }

    /** True for a number of an integral type, whose text has no decimals. */
    public static boolean isWhole(Number value) {
        return value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte
                || value instanceof BigInteger || value instanceof AtomicInteger || value instanceof AtomicLong;
    }

    /** True when the text is a whole number. */
    public static boolean isNumber(String text) {
        return text != null && text.trim().matches("[+-]?\\d+");
    }
}
