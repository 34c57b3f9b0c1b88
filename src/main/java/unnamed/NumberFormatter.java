package unnamed;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Writes numbers for the user, in a locale's form.
 */
public class NumberFormatter {

    private NumberFormatter() {
    }

    /**
     * The number in the locale's form without grouping, with at most {@code maxDecimals} and at
     * least {@code minDecimals} decimals.
     */
    public static String format(Number value, int maxDecimals, int minDecimals, Locale locale) {
        NumberFormat format = NumberFormat.getNumberInstance(locale);
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(maxDecimals);
        format.setMinimumFractionDigits(Math.min(minDecimals, maxDecimals));
        return value instanceof BigDecimal ? format.format(value) : format.format(value.doubleValue());
    }
}
