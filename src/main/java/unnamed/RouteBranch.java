package unnamed;

import org.jogamp.vecmath.Point3d;

/**
 * A shape of a point search (such as a sphere): the points inside it are taken, or, excluding,
 * taken away.
 */
public class RouteBranch {

    private final RouteResult region;
    private final BranchMode mode;

    /** A shape whose points are taken. */
    public RouteBranch(RouteResult region) {
        this(region, BranchMode.INCLUDE);
    }

    public RouteBranch(RouteResult region, BranchMode mode) {
        this.region = region;
        this.mode = mode;
    }

    public BranchMode getMode() {
        return mode;
    }

    /** True when the point lies in the shape. */
    public boolean contains(Point3d point) {
        return region.isInside(point);
    }
}
