package unnamed;

import java.util.Locale;

/**
 * A quantity: a value in a unit, which converts to the other units of the same property.
 */
public class UnitConverter<U extends Enum<U> & MeasureUnit> extends Number {

    private static final long serialVersionUID = 1L;

    private final U unit;
    private final double value;

    public UnitConverter(U unit, Number value) {
        this.unit = unit;
        this.value = value.doubleValue();
    }

    /** What the quantity measures. */
    public Property getProperty() {
        return unit.getProperty();
    }

    /** The same quantity in another unit of its property. */
    public <V extends Enum<V> & MeasureUnit> UnitConverter<V> to(V target) {
        if (target.getProperty() != unit.getProperty()) {
            throw new IllegalArgumentException(unit + " does not convert to " + target);
        }
        return new UnitConverter<>(target, value * unit.getFactor() / target.getFactor());
    }

    /** The value with at most {@code precision} decimals in the locale's form, and the unit's symbol. */
    public String format(int precision, Locale locale) {
        return NumberFormatter.format(value, precision, 0, locale) + " " + unit.getSymbol();
    }

    /** The value with at most {@code precision} decimals in the program's language, and the unit's symbol. */
    public String format(int precision) {
        return format(precision, Messages2.getLocale());
    }

    @Override
    public int intValue() {
        return (int) value;
    }

    @Override
    public long longValue() {
        return (long) value;
    }

    @Override
    public float floatValue() {
        return (float) value;
    }

    @Override
    public double doubleValue() {
        return value;
    }

    /** True when the value is a quantity of that property (a volume, a length...). */
    public boolean has(Property property) {
        return getProperty() == property;
    }

    /** The value in another unit of the same property. */
    public <V extends Enum<V> & MeasureUnit> Number get(V target) {
        return to(target);
    }
}
