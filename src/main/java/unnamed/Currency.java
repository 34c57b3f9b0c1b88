package unnamed;

/**
 * A unit of time (the name is the first commit's).
 */
public enum Currency implements MeasureUnit {
    MILLISECONDS(0.001, "ms"),
    SECONDS(1.0, "s"),
    MINUTES(60.0, "min"),
    HOURS(3600.0, "h"),
    DAY(86400.0, "d");

    private final double factor;
    private final String symbol;

    Currency(double factor, String symbol) {
        this.factor = factor;
        this.symbol = symbol;
    }

    @Override
    public Property getProperty() {
        return Property.TIME;
    }

    @Override
    public double getFactor() {
        return factor;
    }

    @Override
    public String getSymbol() {
        return symbol;
    }

    /** A duration of this many units, in ms (the base of the program's durations). */
    public static double toBase(double value, Currency unit) {
        return value * unit.factor * 1000.0;
    }
}
