package unnamed;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

import geometry.Point32;
import geometry.Point3d;
import geometry.Vector3;
import geometry.Vector32;

/** Vector sums on model points: differences, distances, midpoints, projections, plane hits. */
public class MathUtil {

    private MathUtil() {
    }

    /** The vector from one point to the other. */
    public static Vector3 difference(Tuple3d from, Tuple3d to) {
        return new Vector3(to.x - from.x, to.y - from.y, to.z - from.z);
    }

    public static double distance(Tuple3f a, Tuple3f b) {
        double dx = b.x - a.x, dy = b.y - a.y, dz = b.z - a.z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public static Point32 midpoint(Tuple3f a, Tuple3f b) {
        return new Point32((a.x + b.x) / 2f, (a.y + b.y) / 2f, (a.z + b.z) / 2f);
    }

    /** The unit vector from a towards b (zero when they are the same point). */
    public static Vector32 direction(Tuple3f a, Tuple3f b) {
        Vector32 v = new Vector32(b.x - a.x, b.y - a.y, b.z - a.z);
        if (v.lengthSquared() > 0f) {
            v.normalize();
        }
        return v;
    }

    /** The vector without its part along the normal (its shadow in the plane); unit length when asked. */
    public static Vector3 project(Tuple3f vector, Vector3 normal, boolean normalize) {
        Vector3 result = new Vector3(vector.x, vector.y, vector.z);
        double n2 = normal.lengthSquared();
        if (n2 > 0.0) {
            Vector3 along = new Vector3(normal);
            along.scale(result.dot(normal) / n2);
            result.sub(along);
        }
        if (normalize && result.lengthSquared() > 0.0) {
            result.normalize();
        }
        return result;
    }

    /** Where the line from the point along the direction meets the plane (origin, normal); null if parallel. */
    public static Point3d intersect(Tuple3d origin, Vector3 normal, Tuple3f point, Vector3 direction) {
        double denominator = normal.dot(direction);
        if (Math.abs(denominator) < 1.0E-12) {
            return null;
        }
        double t = ((origin.x - point.x) * normal.x + (origin.y - point.y) * normal.y + (origin.z - point.z) * normal.z)
                / denominator;
        return new Point3d(point.x + t * direction.x, point.y + t * direction.y, point.z + t * direction.z);
    }

    public static double distance(Tuple3d a, Tuple3d b) {
        double dx = b.x - a.x, dy = b.y - a.y, dz = b.z - a.z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public static Point3d midpoint(Tuple3d a, Tuple3d b) {
        return new Point3d((a.x + b.x) / 2.0, (a.y + b.y) / 2.0, (a.z + b.z) / 2.0);
    }

    /** Where the line from the point along the direction meets the plane (origin, normal); null if parallel. */
    public static Point3d intersect(Tuple3d origin, Vector3 normal, Tuple3d point, Vector3 direction) {
        double denominator = normal.dot(direction);
        if (Math.abs(denominator) < 1.0E-12) {
            return null;
        }
        double t = ((origin.x - point.x) * normal.x + (origin.y - point.y) * normal.y + (origin.z - point.z) * normal.z)
                / denominator;
        return new Point3d(point.x + t * direction.x, point.y + t * direction.y, point.z + t * direction.z);
    }
}
