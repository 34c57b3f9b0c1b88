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

    /**
     * The angle that the text gives in this unit: a number in the program's language, optionally
     * followed by this unit's symbol ({@code lenient}: any other text after it is ignored too); null
     * when the text does not start with a number.
     */
    public UnitConverter<AngleUnit> parse(String text, boolean lenient) {
        Double value = Observables.parseNumber(text, symbol, lenient);
        return value == null ? null : new UnitConverter<>(this, value);
    }
}
