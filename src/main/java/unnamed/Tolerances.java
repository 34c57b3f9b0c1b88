package unnamed;

/** The radii that a detection accepts: a range when it is enabled, else any up to {@link Epsilon#maxRadius}. */
public class Tolerances {

    private boolean rangeEnabled;
    private double minRadius;
    private double maxRadius;

    public Tolerances(boolean rangeEnabled, double minRadius, double maxRadius) {
        set(rangeEnabled, minRadius, maxRadius);
    }

    public void set(boolean rangeEnabled, double minRadius, double maxRadius) {
        this.rangeEnabled = rangeEnabled;
        this.minRadius = minRadius;
        this.maxRadius = maxRadius;
    }

    public double getMinRadius() {
        return rangeEnabled ? minRadius : 0.0;
    }

    public double getMaxRadius() {
        return rangeEnabled ? maxRadius : Epsilon.maxRadius;
    }

    /** True when a cylinder of that radius may be taken. */
    public boolean accepts(double radius) {
        return radius > getMinRadius() && radius < getMaxRadius();
    }
}
