package unnamed;

/**
 * A cross-section of a cylinder that a cast found: the point of its axis (the cast's), its radius
 * (the hit's weight) and its frame, whose Z axis runs along the cylinder's axis.
 */
public class RayHit extends Position2 {

    /** The radius of the cross-section. */
    public double weight;
    private final Grid surface;

    public RayHit(double x, double y, double z, double weight, Grid surface) {
        super(x, y, z);
        this.weight = weight;
        this.surface = surface;
    }

    /** The cross-section's frame: its origin on the axis, its Z axis along it. */
    public Grid getSurface() {
        return surface;
    }

    @Override
    public String toString() {
        return getPoint() + " r " + weight;
    }
}
