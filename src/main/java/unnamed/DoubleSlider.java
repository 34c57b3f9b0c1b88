package unnamed;

import java.util.function.Function;

import javax.swing.JSlider;

/**
 * A slider over decimal values: from a minimum to a maximum in fixed steps. The slider's
 * own (whole) positions count the steps from the minimum.
 */
public class DoubleSlider extends JSlider {

    private static final long serialVersionUID = 1L;

    private final double min;
    private final double step;

    public DoubleSlider(double min, double max, double step) {
        super(0, (int) Math.round((max - min) / step));
        this.min = min;
        this.step = step;
    }

    /** The value at a position of the slider. */
    public Function<Integer, Double> valueMapper() {
        return position -> min + position * step;
    }

    public double getDoubleValue() {
        return valueMapper().apply(getValue());
    }

    /** Moves the slider to the position nearest to the value. */
    public void setDoubleValue(double value) {
        setValue((int) Math.round((value - min) / step));
    }
}
