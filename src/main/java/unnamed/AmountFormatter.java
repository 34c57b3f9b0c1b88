package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Writes amounts (durations, lengths, prices) as the program shows them: at most two decimals. */
public class AmountFormatter {

    private AmountFormatter() {
    }

    /** The amount with at most two decimals and a point: 2, 2.5, 2.25. */
    public static String format(double amount) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
    }
}
