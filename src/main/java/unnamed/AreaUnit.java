/*
 * Units of surface for the SURFACE property, each with its factor in square metres and its symbol:
 * 1 cm² gives 1.0e-4 m².
 */
package unnamed;

/**
 * A unit of surface.
 */
public enum AreaUnit implements MeasureUnit {
    MILLIMETRE2(1.0e-6, "mm\u00b2"),
    CENTIMETRE2(1.0e-4, "cm\u00b2"),
    METRE2(1.0, "m\u00b2");

    private final double factor;
    private final String symbol;

    AreaUnit(double factor, String symbol) {
        this.factor = factor;
        this.symbol = symbol;
    }

    @Override
    public Property getProperty() {
        return Property.SURFACE;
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
