package unnamed;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;

/** A box that a path search keeps out of: the surface points inside it are not walked on. */
public class Constraint {

    private final Point3d min;
    private final Point3d max;

    public Constraint(Tuple3d min, Tuple3d max) {
        this.min = new Point3d(min);
        this.max = new Point3d(max);
    }

    /** True when the point lies in the box (its sides included). */
    public boolean excludes(Tuple3d point) {
        return point.x >= min.x && point.x <= max.x && point.y >= min.y && point.y <= max.y && point.z >= min.z
                && point.z <= max.z;
    }
}
