package unnamed;

/**
 * A unit of angle.
 */
public enum AngleUnit implements MeasureUnit {
    DEGREE(Math.PI / 180.0, "\u00b0"),
    RADIAN(1.0, "rad");

    private final double factor;
    private final String symbol;

    AngleUnit(double factor, String symbol) {
        this.factor = factor;
        this.symbol = symbol;
    }

    @Override
    public Property getProperty() {
        return Property.ANGLE;
    }

    @Override
    public double getFactor() {
        return factor;
    }

    @Override
    public String getSymbol() {
        return symbol;
    }
}
