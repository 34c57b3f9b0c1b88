/*
 * Units of the volume property, each with a conversion factor and a printed symbol, served through
 * the measure-unit interface.
 */
package unnamed;

/**
 * A unit of volume.
 */
public enum VolumeUnit implements MeasureUnit {
    /**
     * Factors are relative to the cubic metre at 1.0, so a litre counts as 0.001 m³.
     */
    LITRE(0.001, "l"),
    METRE3(1.0, "m\u00b3");

    private final double factor;
    private final String symbol;

    VolumeUnit(double factor, String symbol) {
        this.factor = factor;
        this.symbol = symbol;
    }

    @Override
    public Property getProperty() {
        return Property.VOLUME;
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
