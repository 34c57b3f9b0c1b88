package unnamed;

import org.jogamp.vecmath.Point3d;

/**
 * A shape of a point search (such as a sphere): the points inside it are taken, or, excluding,
 * taken away.
 */
public class RouteBranch {

    private final Bounds2 region;
    private final BranchMode mode;
    private final float margin;

    /** A shape whose points are taken. */
    public RouteBranch(Bounds2 region) {
        this(region, BranchMode.INCLUDE);
    }

    public RouteBranch(Bounds2 region, BranchMode mode) {
        this(region, null, mode, 0.0F);
    }

    /**
     * A shape of the model of {@code context} (the points searched are that model's) grown by the
     * margin: the points nearer to it than the margin count as inside (0: the shape itself).
     */
    public RouteBranch(Bounds2 region, ModelContext context, BranchMode mode, float margin) {
        this.region = region;
        this.mode = mode;
        this.margin = margin;
    }

    public BranchMode getMode() {
        return mode;
    }

    /** True when the point lies in the shape. */
    public boolean contains(Point3d point) {
        if (margin > 0.0F) {
            return region.distance(point.x, point.y, point.z) <= margin;
        }
        return region.contains(point.x, point.y, point.z);
    }
}
