package unnamed;

import geometry.Point32;
import geometry.Point3d;
import geometry.Transform;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * Applies placements to points and writes placements out as text.
 */
public class ChangeBuilder {

    private ChangeBuilder() {
    }

    /** The point moved by the transform, in place; a null transform leaves it as it is. */
    public static AppContext.Point32 apply(AppContext.Point32 point, AppContext.Transform transform) {
        if (transform != null) {
            transform.transform(point);
        }
        return point;
    }

    /**
     * The matrix as text: its translation "x y z" (in metres) when {@code translation}, and its
     * rotation "rx ry rz" (X-Y-Z angles in degrees) when {@code rotation}, separated by a blank.
     */
    public static String apply(AppContext.Matrix4 matrix, boolean translation, boolean rotation) {
        List<String> parts = new ArrayList<>();
        if (translation) {
            parts.add(String.format(Locale.US, "%.3f %.3f %.3f", matrix.m03, matrix.m13, matrix.m23));
        }
        if (rotation) {
            Matrix3d r = new Matrix3d();
            matrix.getRotationScale(r);
            double scale = matrix.getScale();
            if (scale != 0) {
                r.mul(1.0 / scale);
            }
            double ry = Math.asin(Math.max(-1.0, Math.min(1.0, -r.m20)));
            double rx = Math.atan2(r.m21, r.m22);
            double rz = Math.atan2(r.m10, r.m00);
            parts.add(String.format(Locale.US, "%.3f %.3f %.3f", Math.toDegrees(rx), Math.toDegrees(ry), Math.toDegrees(rz)));
        }
        return String.join(" ", parts);
    }

    /**
     * A point typed in display coordinates, in world coordinates. The route editors show the
     * world's own frame (metres, Z up; imports are turned Z up by {@code AXIS_SWAP}), so the
     * coordinates carry over as they are.
     */
    public static Vector3 fromDisplay(double x, double y, double z) {
        return new Vector3(x, y, z);
    }

    /** A point in world coordinates, in display coordinates (see {@link #fromDisplay}). */
    public static Vector3 toDisplay(double x, double y, double z) {
        return new Vector3(x, y, z);
    }

    /** A placement given in display coordinates, in world coordinates (a copy: see {@link #fromDisplay}). */
    public static Transform convert(Transform placement) {
        return new Transform(placement);
    }

    /** A copy of the model point moved by the transform (a null transform leaves it where it is). */
    public static Point3d apply(Tuple3f point, Transform transform) {
        Point3d result = new Point3d(point);
        if (transform != null) {
            transform.transform(result);
        }
        return result;
    }

    /** A point of model space from its coordinates, in metres. */
    public static AppContext.Point32 createPoint(double x, double y, double z) {
        return new AppContext.Point32(x, y, z);
    }

    /** A copy of the model point (double precision) moved by the transform. */
    public static Point3d apply(Tuple3d point, Transform transform) {
        Point3d result = new Point3d(point);
        if (transform != null) {
            transform.transform(result);
        }
        return result;
    }

    /** A point read from a file, in the program's frame: files keep the program's own frame, so it carries over (a copy). */
    public static Point32 convert(Point32 point) {
        return new Point32(point);
    }

    /** The point's place on the ground plane (x, z) in homogeneous 2D coordinates (x, z, 1). */
    public static Point3d toHomogeneous(Tuple3d point) {
        return new Point3d(point.x, point.z, 1);
    }

    /** The ground-plane point (x, 0, z) of homogeneous 2D coordinates (x, z, w). */
    public static Point3d fromHomogeneous(Tuple3d point) {
        return new Point3d(point.x / point.z, 0, point.y / point.z);
    }

    /**
     * The offset of the import-export dialog for an object standing at {@code position} (in the coordinates of
     * the context's system): it moves the object by {@code input} ({@code free}: to the point {@code input}),
     * read in the export system, then by {@code output}, read in the import system, and scales it by the
     * factors along its axes.
     */
    public static Transform build(boolean free, Point3d position, Vector3 input,
            Vector3 output, Vector3 factor, ModelContext context, CoordinateSystem importSystem,
            CoordinateSystem exportSystem) {
        Grid exportGrid = gridOf(exportSystem);
        Point3d target = exportGrid.toWorld(input.x, input.y, input.z);
        Point3d start = free ? gridOf(context.getCoordinateSystem()).toWorld(position.x, position.y, position.z)
                : exportGrid.origin();
        Vector3 move = new Vector3(target.x - start.x, target.y - start.y, target.z - start.z);
        Grid importGrid = gridOf(importSystem);
        Point3d shifted = importGrid.toWorld(output.x, output.y, output.z);
        Point3d importOrigin = importGrid.origin();
        move.x += shifted.x - importOrigin.x;
        move.y += shifted.y - importOrigin.y;
        move.z += shifted.z - importOrigin.z;
        Transform change = new Transform();
        change.setIdentity();
        change.m00 = factor.x;
        change.m11 = factor.y;
        change.m22 = factor.z;
        change.m03 = move.x;
        change.m13 = move.y;
        change.m23 = move.z;
        return change;
    }

    /** The frame of a coordinate system; the world's for none. */
    private static Grid gridOf(CoordinateSystem system) {
        return (system == null ? CoordinateSystem.WORLD : system).getGrid();
    }

    /** Turns a model given Y up into the world's Z up: a quarter turn about X (y becomes z, z becomes -y). */
    public static final Transform AXIS_SWAP = axisSwap();

    private static Transform axisSwap() {
        Transform swap = new Transform();
        swap.rotX(Math.PI / 2);
        return swap;
    }
}
