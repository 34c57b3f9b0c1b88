package unnamed;

import geometry.Point32;
import geometry.Point3d;
import geometry.Vector3;
import geometry.Vector32;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector3f;

/**
 * Helpers on measured values.
 */
public class Dynamics {

    /** The places that a measure keeps: a millimetre of a value in metres. */
    private static final double PRECISION = 1_000.0;

    private Dynamics() {
    }

    /** The up direction of the world: +Y. */
    public static Vector32 worldUp() {
        return new Vector32(0f, 1f, 0f);
    }

    /** The cross product a x b. */
    public static Vector3 cross(Vector3d a, Vector3d b) {
        Vector3 result = new Vector3();
        result.cross(a, b);
        return result;
    }

    /**
     * The unit vector at right angles to the direction that lies in the plane of the direction
     * and the given up vector, on the side of that up vector.
     */
    public static Vector3 crossUp(Vector3f up, Vector3d direction) {
        Vector3 right = cross(direction, new Vector3d(up));
        if (right.lengthSquared() == 0.0) {
            right = cross(direction, new Vector3d(1.0, 0.0, 0.0));
        }
        Vector3 result = cross(right, direction);
        result.normalize();
        return result;
    }

    /** The point moved by the vector. */
    public static Point3d offset(Tuple3d point, Tuple3d vector) {
        Point3d result = new Point3d(point);
        result.add(vector);
        return result;
    }

    /** The distance between two points. */
    public static double distance(Tuple3d a, Tuple3d b) {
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
    public static Vector3 getOrigin() {
        return new Vector3(0, 0, 0);
    }

    // --- SceneOverlay's snapping helpers ---

    /** The unit vector along X. */
    public static Vector32 unitX() {
        return new Vector32(1f, 0f, 0f);
    }

    /** The unit vector along Y. */
    public static Vector32 unitY() {
        return new Vector32(0f, 1f, 0f);
    }

    /** The unit vector along Z. */
    public static Vector32 unitZ() {
        return new Vector32(0f, 0f, 1f);
    }

    /** The vector from the second point to the first, or null when the points are the same. */
    public static Vector3 vectorBetween(double x1, double y1, double z1, double x2, double y2, double z2) {
        Vector3 v = new Vector3(x1 - x2, y1 - y2, z1 - z2);
        return v.lengthSquared() == 0.0 ? null : v;
    }

    /** The vector from {@code from} to {@code to}. */
    public static Vector32 difference(Tuple3f from, Tuple3f to) {
        return new Vector32(to.x - from.x, to.y - from.y, to.z - from.z);
    }

    /** The dot product of two vectors. */
    public static float dot(Tuple3f a, Tuple3f b) {
        return a.x * b.x + a.y * b.y + a.z * b.z;
    }

    /** The dot product of (ax, ay, az) and (bx, by, bz). */
    public static double dotProduct(double ax, double ay, double az, double bx, double by, double bz) {
        return ax * bx + ay * by + az * bz;
    }

    /**
     * How far the end lies off the plane through the start at right angles to the axis: the length
     * of the part of (end - start) along the axis.
     */
    public static double axisDeviation(double sx, double sy, double sz, double ex, double ey, double ez, double ax,
            double ay, double az) {
        double length = Math.sqrt(ax * ax + ay * ay + az * az);
        return length == 0.0 ? 0.0 : Math.abs(dotProduct(ex - sx, ey - sy, ez - sz, ax, ay, az)) / length;
    }

    /**
     * The point moved along {@code direction} until it lies in the plane through
     * {@code planePoint} at right angles to {@code normal}; the point itself when the direction runs
     * along the plane.
     */
    public static Point32 snapToPlane(Tuple3f planePoint, Tuple3f normal,
            Tuple3f point, Tuple3f direction) {
        double t = planeStep(planePoint.x, planePoint.y, planePoint.z, normal, point.x, point.y, point.z, direction);
        return new Point32((float) (point.x + t * direction.x), (float) (point.y + t * direction.y),
                (float) (point.z + t * direction.z));
    }

    /** {@link #snapToPlane} for a point in double precision. */
    public static Point3d projectOntoPlane(Tuple3d point, Tuple3f normal,
            Tuple3f planePoint, Tuple3f direction) {
        double t = planeStep(planePoint.x, planePoint.y, planePoint.z, normal, point.x, point.y, point.z, direction);
        return new Point3d(point.x + t * direction.x, point.y + t * direction.y, point.z + t * direction.z);
    }

    /** How many directions the point must move to reach the plane; 0 when the direction runs along it. */
    private static double planeStep(double px, double py, double pz, Tuple3f normal, double x,
            double y, double z, Tuple3f direction) {
        double along = dotProduct(direction.x, direction.y, direction.z, normal.x, normal.y, normal.z);
        if (along == 0.0) {
            return 0.0;
        }
        return dotProduct(px - x, py - y, pz - z, normal.x, normal.y, normal.z) / along;
    }

    /**
     * The foot of the end on the axis through the start: start + t * unit axis, t the part of
     * (end - start) along the axis; with {@code forwardOnly} t is not below 0.
     */
    public static Point32 projectOnAxis(Tuple3f start, Tuple3f end,
            Tuple3f axis, boolean forwardOnly) {
        double length = Math.sqrt(dot(axis, axis));
        if (length == 0.0) {
            return new Point32(start.x, start.y, start.z);
        }
        double t = dotProduct(end.x - start.x, end.y - start.y, end.z - start.z, axis.x, axis.y, axis.z) / length;
        if (forwardOnly && t < 0.0) {
            t = 0.0;
        }
        return new Point32((float) (start.x + t * axis.x / length), (float) (start.y + t * axis.y / length),
                (float) (start.z + t * axis.z / length));
    }

    /**
     * The foot of the point on the line through {@code linePoint} along the unit {@code direction};
     * with {@code forwardOnly} not behind the line point.
     */
    public static Point3d projectPointOnLine(Tuple3d point, Tuple3f linePoint,
            Tuple3d direction, boolean forwardOnly) {
        double t = dotProduct(point.x - linePoint.x, point.y - linePoint.y, point.z - linePoint.z, direction.x,
                direction.y, direction.z);
        if (forwardOnly && t < 0.0) {
            t = 0.0;
        }
        return new Point3d(linePoint.x + t * direction.x, linePoint.y + t * direction.y,
                linePoint.z + t * direction.z);
    }

    /** The vector from the first point to the second, or null when they are the same. */
    public static Vector3 offsetBetween(Tuple3f from, Tuple3d to) {
        return vectorBetween(to.x, to.y, to.z, from.x, from.y, from.z);
    }

    /**
     * The point of the first line (through p1 along d1) nearest to the second line (through p2
     * along d2); p1 when the lines run side by side.
     */
    public static Point3d intersectLines(Tuple3f p1, Tuple3d d1,
            Tuple3d p2, Tuple3d d2) {
        double a = d1.x * d1.x + d1.y * d1.y + d1.z * d1.z;
        double b = d1.x * d2.x + d1.y * d2.y + d1.z * d2.z;
        double c = d2.x * d2.x + d2.y * d2.y + d2.z * d2.z;
        double wx = p1.x - p2.x;
        double wy = p1.y - p2.y;
        double wz = p1.z - p2.z;
        double d = dotProduct(d1.x, d1.y, d1.z, wx, wy, wz);
        double e = dotProduct(d2.x, d2.y, d2.z, wx, wy, wz);
        double denominator = a * c - b * b;
        double s = denominator == 0.0 ? 0.0 : (b * e - c * d) / denominator;
        return new Point3d(p1.x + s * d1.x, p1.y + s * d1.y, p1.z + s * d1.z);
    }

    /** The point moved by the vector times the factor. */
    public static Point3d addScaled(Tuple3d point, Tuple3d vector, double factor) {
        return new Point3d(point.x + factor * vector.x, point.y + factor * vector.y, point.z + factor * vector.z);
    }

    // The sphere's gestures

    /**
     * Where the line through {@code linePoint} along {@code lineDirection} meets the plane through
     * {@code planePoint} normal to {@code planeNormal}; null when the line runs along the plane.
     */
    public static Point3d intersect(org.jogamp.vecmath.Point3d planePoint, Vector3d planeNormal,
            org.jogamp.vecmath.Point3d linePoint, Vector3d lineDirection) {
        double denominator = planeNormal.dot(lineDirection);
        if (Math.abs(denominator) < 1e-12) {
            return null;
        }
        Vector3d toPlane = new Vector3d();
        toPlane.sub(planePoint, linePoint);
        return addScaled(linePoint, lineDirection, planeNormal.dot(toPlane) / denominator);
    }

    public static double distanceBetween(org.jogamp.vecmath.Point3d a, org.jogamp.vecmath.Point3d b) {
        return a.distance(b);
    }

    public static double distanceSquared(double x1, double y1, double z1, double x2, double y2, double z2) {
        return (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2) + (z1 - z2) * (z1 - z2);
    }

    public static double pointDistance(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Math.sqrt(distanceSquared(x1, y1, z1, x2, y2, z2));
    }

    /** The point a less the vector b (as a point: a - b). */
    public static Point3d subtract(Tuple3d a, Tuple3d b) {
        return new Point3d(a.x - b.x, a.y - b.y, a.z - b.z);
    }

    // Headings as the import dialog shows them

    /** An angle in radians as the user reads it: in degrees. */
    public static double toDisplay(double radians) {
        return Math.toDegrees(radians);
    }

    /** An angle in radians as the model keeps headings: within one turn, [0, 2 pi). */
    public static double toInternal(double radians) {
        double turn = 2.0 * Math.PI;
        return ((radians % turn) + turn) % turn;
    }

    // The cylinder detection's vector steps

    /** The world's X axis, in double precision. */
    public static Vector3 axisX() {
        return new Vector3(1.0, 0.0, 0.0);
    }

    public static Vector3 axisY() {
        return new Vector3(0.0, 1.0, 0.0);
    }

    public static Vector3 axisZ() {
        return new Vector3(0.0, 0.0, 1.0);
    }

    /** The unit direction from a to b, or null when they are one point. */
    public static Vector3 direction(Tuple3d a, Tuple3d b) {
        Vector3 d = new Vector3(b.x - a.x, b.y - a.y, b.z - a.z);
        double length = d.length();
        if (length == 0.0 || Double.isNaN(length)) {
            return null;
        }
        d.scale(1.0 / length);
        return d;
    }

    /** True for a direction that can be followed: not null, finite and not zero. */
    public static boolean isValid(Tuple3d v) {
        if (v == null || !Double.isFinite(v.x) || !Double.isFinite(v.y) || !Double.isFinite(v.z)) {
            return false;
        }
        return v.x != 0.0 || v.y != 0.0 || v.z != 0.0;
    }

    public static Point3d midpoint(Tuple3d a, Tuple3d b) {
        return new Point3d((a.x + b.x) / 2.0, (a.y + b.y) / 2.0, (a.z + b.z) / 2.0);
    }

    /** The point at that distance from the point along the direction (see {@link #addScaled}). */
    public static Point3d offset(Tuple3d point, Tuple3d direction,
            double distance) {
        return addScaled(point, direction, distance);
    }

    public static double dot(Tuple3d a, Tuple3d b) {
        return a.x * b.x + a.y * b.y + a.z * b.z;
    }


    /** The dot product of the point (x, y, z) with the vector (a, b, c). */
    public static double evaluate(double x, double y, double z, double a, double b, double c) {
        return x * a + y * b + z * c;
    }
}
