package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;

import geometry.Point32;
import geometry.Point3d;
import geometry.Transform;
import geometry.Vector3;
import geometry.Vector32;

/**
 * A local grid frame: an origin and axes (X across, Y up, Z = X x Y ahead) that shapes are
 * built in and then placed by its transform.
 */
public class Grid {

    private final Point3d origin = new Point3d();
    private final Vector3 xAxis = new Vector3(1.0, 0.0, 0.0);
    private final Vector3 yAxis = new Vector3(0.0, 1.0, 0.0);
    private final Vector3 zAxis = new Vector3(0.0, 0.0, 1.0);

    public void setOrigin(Tuple3d value) {
        origin.set(value);
    }

    /**
     * Turns the grid: X along {@code across}, Y along the part of {@code up} at right angles to
     * it, Z ahead; each flip turns its axis round.
     */
    public void orient(Vector3d across, Vector3d up, boolean flipX, boolean flipY) {
        Vector3 x = new Vector3(across);
        if (x.lengthSquared() == 0.0) {
            return;
        }
        x.normalize();
        Vector3 z = Dynamics.cross(x, up);
        if (z.lengthSquared() == 0.0) {
            return;
        }
        z.normalize();
        Vector3 y = Dynamics.cross(z, x);
        if (flipX) {
            x.negate();
            z.negate();
        }
        if (flipY) {
            y.negate();
            z.negate();
        }
        xAxis.set(x);
        yAxis.set(y);
        zAxis.set(z);
    }

    /** The transform from the grid's frame to the world. */
    public Transform buildTransform() {
        Transform t = new Transform();
        t.setIdentity();
        t.setColumn(0, xAxis.x, xAxis.y, xAxis.z, 0.0);
        t.setColumn(1, yAxis.x, yAxis.y, yAxis.z, 0.0);
        t.setColumn(2, zAxis.x, zAxis.y, zAxis.z, 0.0);
        t.setColumn(3, origin.x, origin.y, origin.z, 1.0);
        return t;
    }

    // --- SceneOverlay's and StepPanel's axes ---

    /** The grid's X axis, in single precision, as the snapping reads it. */
    public Vector32 getXAxis() {
        return new Vector32(xAxis);
    }

    public Vector32 getYAxis() {
        return new Vector32(yAxis);
    }

    public Vector32 getZAxis() {
        return new Vector32(zAxis);
    }

    /** The first (X) axis, as the nudges move along it. */
    public Vector3 firstAxis() {
        return new Vector3(xAxis);
    }

    public Vector3 secondAxis() {
        return new Vector3(yAxis);
    }

    public Vector3 thirdAxis() {
        return new Vector3(zAxis);
    }

    // --- ShapePrimitive's frame members ---

    /** A frame at the model's origin along its axes. */
    public Grid() {
    }

    /** A copy of the frame. */
    public Grid(Grid other) {
        origin.set(other.origin);
        xAxis.set(other.xAxis);
        yAxis.set(other.yAxis);
        zAxis.set(other.zAxis);
    }

    public void setOrigin(Tuple3f value) {
        origin.set(value);
    }

    /** Moves the frame's origin to the point, keeping its axes. */
    public void moveOrigin(Tuple3d value) {
        origin.set(value);
    }

    /** The frame's origin (a copy). */
    public Point3d origin() {
        return new Point3d(origin);
    }

    /** The frame's origin (a copy), the centre of what it places. */
    public Point3d center() {
        return origin();
    }

    /** The model point at the frame's coordinates (x, y, z). */
    public Point3d toWorld(double x, double y, double z) {
        return new Point3d(origin.x + x * xAxis.x + y * yAxis.x + z * zAxis.x,
                origin.y + x * xAxis.y + y * yAxis.y + z * zAxis.y,
                origin.z + x * xAxis.z + y * yAxis.z + z * zAxis.z);
    }

    /** The model direction (x, y, z) in the frame's coordinates. */
    public Vector3 toLocalVector(double x, double y, double z) {
        return new Vector3(x * xAxis.x + y * xAxis.y + z * xAxis.z,
                x * yAxis.x + y * yAxis.y + z * yAxis.z,
                x * zAxis.x + y * zAxis.y + z * zAxis.z);
    }

    /** The frame's X coordinate of the model point. */
    public double localX(double x, double y, double z) {
        return toLocalVector(x - origin.x, y - origin.y, z - origin.z).x;
    }

    /** The frame's Y coordinate of the model point. */
    public double localY(double x, double y, double z) {
        return toLocalVector(x - origin.x, y - origin.y, z - origin.z).y;
    }

    /**
     * The four corners (counter-clockwise) of a width by height rectangle in the frame's XY plane,
     * centred on (x, y) at height z.
     */
    public List<Point32> rectangle(double x, double y, double z, double width, double height) {
        List<Point32> corners = new ArrayList<>();
        corners.add(new Point32(toWorld(x - width / 2.0, y - height / 2.0, z)));
        corners.add(new Point32(toWorld(x + width / 2.0, y - height / 2.0, z)));
        corners.add(new Point32(toWorld(x + width / 2.0, y + height / 2.0, z)));
        corners.add(new Point32(toWorld(x - width / 2.0, y + height / 2.0, z)));
        return corners;
    }

    /** Turns the frame over (about its X axis): its Y and Z axes point the other way. */
    public void flip() {
        yAxis.negate();
        zAxis.negate();
    }

    // --- Quadrilateral's frame members ---

    /** Turns the grid as {@link #orient(Vector3d, Vector3d, boolean, boolean)} does, from single-precision directions. */
    public void orient(Tuple3f across, Tuple3f up, boolean flipX, boolean flipY) {
        orient(new Vector3(across.x, across.y, across.z), new Vector3(up.x, up.y, up.z), flipX, flipY);
    }

    /** The model direction of the frame's direction (x, y, z). */
    public Vector3 toVector(double x, double y, double z) {
        return new Vector3(x * xAxis.x + y * yAxis.x + z * zAxis.x, x * xAxis.y + y * yAxis.y + z * zAxis.y,
                x * xAxis.z + y * yAxis.z + z * zAxis.z);
    }

    /** The length of the model direction (x, y, z), as the frame measures it. */
    public double measure(double x, double y, double z) {
        return toLocalVector(x, y, z).length();
    }

    /** The frame's coordinates of the model point. */
    public Point3d toLocal(Tuple3d point) {
        return new Point3d(toLocalVector(point.x - origin.x, point.y - origin.y, point.z - origin.z));
    }

    /** The frame's coordinates of the model point, in single precision. */
    public Point32 toLocalPoint(Tuple3f point) {
        return new Point32(toLocal(new Point3d(point)));
    }

    /** The frame's origin (a copy), in single precision. */
    public Point32 getOrigin() {
        return new Point32(origin);
    }

    /**
     * True when the other frame lies in the same plane: normals within the angle (radians) of each
     * other, either way, and its origin within the distance of this frame's plane.
     */
    public boolean isAligned(Grid other, double angleTolerance, double distanceTolerance) {
        double cos = Math.abs(zAxis.dot(other.zAxis));
        if (Math.acos(Math.min(1.0, cos)) > angleTolerance) {
            return false;
        }
        return Math.abs(toLocal(other.origin).z) <= distanceTolerance;
    }

    // --- GridPrimitive's grid members ---

    private String label;

    /** The frame of the placement matrix (its rotation columns and translation). */
    public Grid(Matrix4d matrix) {
        origin.set(matrix.m03, matrix.m13, matrix.m23);
        xAxis.set(matrix.m00, matrix.m10, matrix.m20);
        yAxis.set(matrix.m01, matrix.m11, matrix.m21);
        zAxis.set(matrix.m02, matrix.m12, matrix.m22);
    }

    /** The grid's name, as a project file stores it. */
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** A copy of the grid moved by the step from one point to the other. */
    public Grid moved(Tuple3d from, Tuple3d to) {
        Grid copy = new Grid(this);
        copy.label = label;
        copy.origin.set(origin.x + to.x - from.x, origin.y + to.y - from.y, origin.z + to.z - from.z);
        return copy;
    }

    /** The distance along the grid's normal that a snap's parameter stands for (metres). */
    public double lengthAt(double parameter) {
        return parameter;
    }

    /** The model point at the grid's coordinates (x, y, z). */
    public Point3d pointAt(double x, double y, double z) {
        return toWorld(x, y, z);
    }

    // The cylinder detection's frames

    /**
     * Turns the frame so that its Z axis runs along the normal (against it with {@code flip}), its X
     * and Y axes square to it; the origin stays.
     */
    public void setNormal(Tuple3d normal, boolean flip) {
        Vector3 z = new Vector3(normal);
        if (z.lengthSquared() == 0.0) {
            return;
        }
        z.normalize();
        if (flip) {
            z.negate();
        }
        Vector3 helper = Math.abs(z.x) < 0.9 ? new Vector3(1.0, 0.0, 0.0) : new Vector3(0.0, 1.0, 0.0);
        Vector3 x = new Vector3(helper);
        x.scaleAdd(-helper.dot(z), z, x);
        x.normalize();
        Vector3 y = new Vector3();
        y.cross(z, x);
        xAxis.set(x);
        yAxis.set(y);
        zAxis.set(z);
    }

    /** The frame's Z coordinate of the model point: its depth along the frame's Z axis. */
    public double localZ(double x, double y, double z) {
        return toLocalVector(x - origin.x, y - origin.y, z - origin.z).z;
    }

    public double localX(Tuple3d point) {
        return localX(point.x, point.y, point.z);
    }

    public double localY(Tuple3d point) {
        return localY(point.x, point.y, point.z);
    }

    public double localZ(Tuple3d point) {
        return localZ(point.x, point.y, point.z);
    }
}
