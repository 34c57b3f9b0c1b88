package unnamed;

/**
 * A unit of length.
 */
public enum Unit implements MeasureUnit {
    MILLIMETER(0.001, "mm"),
    CENTIMETER(0.01, "cm"),
    DECIMETER(0.1, "dm"),
    METRE(1.0, "m"),
    INCH(0.0254, "in");

    private final double factor;
    private final String symbol;

    Unit(double factor, String symbol) {
        this.factor = factor;
        this.symbol = symbol;
    }

    @Override
    public Property getProperty() {
        return Property.LENGTH;
    }

    @Override
    public double getFactor() {
        return factor;
    }

    @Override
    public String getSymbol() {
        return symbol;
    }

    /** The number that a field holds (a comma taken as the decimal point), or null when it holds no finite number. */
    public static Double parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            double value = Double.parseDouble(text.trim().replace(',', '.'));
            return Double.isFinite(value) ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
