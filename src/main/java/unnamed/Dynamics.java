package unnamed;

/**
 * Helpers on measured values.
 */
public class Dynamics {

    /** The places that a measure keeps: a millimetre of a value in metres. */
    private static final double PRECISION = 1_000.0;

    private Dynamics() {
    }

    /** The up direction of the world: +Y. */
    public static geometry.Vector32 worldUp() {
        return new geometry.Vector32(0f, 1f, 0f);
    }

    /** The cross product a x b. */
    public static geometry.Vector3 cross(org.jogamp.vecmath.Vector3d a, org.jogamp.vecmath.Vector3d b) {
        geometry.Vector3 result = new geometry.Vector3();
        result.cross(a, b);
        return result;
    }

    /**
     * The unit vector at right angles to the direction that lies in the plane of the direction
     * and the given up vector, on the side of that up vector.
     */
    public static geometry.Vector3 crossUp(org.jogamp.vecmath.Vector3f up, org.jogamp.vecmath.Vector3d direction) {
        geometry.Vector3 right = cross(direction, new org.jogamp.vecmath.Vector3d(up));
        if (right.lengthSquared() == 0.0) {
            right = cross(direction, new org.jogamp.vecmath.Vector3d(1.0, 0.0, 0.0));
        }
        geometry.Vector3 result = cross(right, direction);
        result.normalize();
        return result;
    }

    /** The point moved by the vector. */
    public static geometry.Point3d offset(org.jogamp.vecmath.Tuple3d point, org.jogamp.vecmath.Tuple3d vector) {
        geometry.Point3d result = new geometry.Point3d(point);
        result.add(vector);
        return result;
    }

    /** The distance between two points. */
    public static double distance(org.jogamp.vecmath.Tuple3d a, org.jogamp.vecmath.Tuple3d b) {
        double dx = a.x - b.x;
        double dy = a.y - b.y;
        double dz = a.z - b.z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /** The value rounded to the millimetre (three decimals). */
    public static double round(double value) {
        return Math.round(value * PRECISION) / PRECISION;
    }

    /** The point that placements turn about: the origin of model space. */
    public static geometry.Vector3 getOrigin() {
        return new geometry.Vector3(0, 0, 0);
    }
}
