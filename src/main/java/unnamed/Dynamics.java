package unnamed;

/**
 * Helpers on measured values.
 */
public class Dynamics {

    /** The places that a measure keeps: a millimetre of a value in metres. */
    private static final double PRECISION = 1_000.0;

    private Dynamics() {
    }

    /** The value rounded to the millimetre (three decimals). */
    public static double round(double value) {
        return Math.round(value * PRECISION) / PRECISION;
    }
}
