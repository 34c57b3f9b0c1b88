package unnamed;

import java.util.List;

import geometry.Point3d;

/** Sums over the points of a route or a marked location: their mean height and their centre. */
public class RouteUtils {

    private RouteUtils() {
    }

    /** The mean height (z) of the points; 0 for none. */
    public static double average(List<? extends org.jogamp.vecmath.Tuple3f> points) {
        if (points == null || points.isEmpty()) {
            return 0.0;
        }
        double sum = 0.0;
        for (org.jogamp.vecmath.Tuple3f point : points) {
            sum += point.z;
        }
        return sum / points.size();
    }

    /** The centre (mean) of the points; the origin for none. */
    public static Point3d center(List<? extends org.jogamp.vecmath.Tuple3f> points) {
        Point3d centre = new Point3d();
        if (points == null || points.isEmpty()) {
            return centre;
        }
        for (org.jogamp.vecmath.Tuple3f point : points) {
            centre.x += point.x;
            centre.y += point.y;
            centre.z += point.z;
        }
        centre.scale(1.0 / points.size());
        return centre;
    }
}
