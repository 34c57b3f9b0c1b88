package unnamed;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;

/** The point that a pick hit, and the points that count as the same (within a tolerance). */
public class RouteFilter {

    private final geometry.Point3d point;

    public RouteFilter(Tuple3d point) {
        this.point = new geometry.Point3d(point);
    }

    public geometry.Point3d getPoint() {
        return new geometry.Point3d(point);
    }

    public boolean matches(Point3d other, double tolerance) {
        return other != null && point.distance(other) <= tolerance;
    }
}
