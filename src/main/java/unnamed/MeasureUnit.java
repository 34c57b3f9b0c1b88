package unnamed;

/**
 * A unit of measure: what it measures, its size in the base unit of that measure (metre,
 * square metre, cubic metre, radian, second) and its symbol.
 */
public interface MeasureUnit {

    Property getProperty();

    /** One of this unit, in the base unit of its property. */
    double getFactor();

    String getSymbol();
}
