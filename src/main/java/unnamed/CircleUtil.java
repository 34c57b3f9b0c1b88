package unnamed;

import org.jogamp.vecmath.Tuple3f;

import geometry.Point3d;
import geometry.Vector3;

/** Circle sums: the circle through three points, and a point's distance to a circle. */
public class CircleUtil {

    private CircleUtil() {
    }

    /** The centre of the circle through the three points (their circumcentre). */
    public static Point3d center(Tuple3f p1, Tuple3f p2, Tuple3f p3) {
        Vector3 a = new Vector3(p1.x - p3.x, p1.y - p3.y, p1.z - p3.z);
        Vector3 b = new Vector3(p2.x - p3.x, p2.y - p3.y, p2.z - p3.z);
        Vector3 axb = new Vector3();
        axb.cross(a, b);
        double denominator = 2.0 * axb.lengthSquared();
        if (denominator == 0.0) {
            return new Point3d(p1);
        }
        Vector3 left = new Vector3(b);
        left.scale(a.lengthSquared());
        Vector3 right = new Vector3(a);
        right.scale(b.lengthSquared());
        left.sub(right);
        Vector3 offset = new Vector3();
        offset.cross(left, axb);
        offset.scale(1.0 / denominator);
        return new Point3d(p3.x + offset.x, p3.y + offset.y, p3.z + offset.z);
    }

    /** The signed distance from the plane point (x, y) to the circle of the radius around (cx, cy). */
    public static double distance(double x, double y, double cx, double cy, double radius) {
        return Math.hypot(x - cx, y - cy) - radius;
    }
}
