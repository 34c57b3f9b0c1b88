package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jogamp.vecmath.Matrix3d;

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
    public static geometry.Vector3 fromDisplay(double x, double y, double z) {
        return new geometry.Vector3(x, y, z);
    }

    /** A point in world coordinates, in display coordinates (see {@link #fromDisplay}). */
    public static geometry.Vector3 toDisplay(double x, double y, double z) {
        return new geometry.Vector3(x, y, z);
    }

    /** A placement given in display coordinates, in world coordinates (a copy: see {@link #fromDisplay}). */
    public static geometry.Transform convert(geometry.Transform placement) {
        return new geometry.Transform(placement);
    }

    /** A copy of the model point moved by the transform (a null transform leaves it where it is). */
    public static geometry.Point3d apply(org.jogamp.vecmath.Tuple3f point, geometry.Transform transform) {
        geometry.Point3d result = new geometry.Point3d(point);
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
    public static geometry.Point3d apply(org.jogamp.vecmath.Tuple3d point, geometry.Transform transform) {
        geometry.Point3d result = new geometry.Point3d(point);
        if (transform != null) {
            transform.transform(result);
        }
        return result;
    }

    /** A point read from a file, in the program's frame: files keep the program's own frame, so it carries over (a copy). */
    public static geometry.Point32 convert(geometry.Point32 point) {
        return new geometry.Point32(point);
    }

    /** The point's place on the ground plane (x, z) in homogeneous 2D coordinates (x, z, 1). */
    public static geometry.Point3d toHomogeneous(org.jogamp.vecmath.Tuple3d point) {
        return new geometry.Point3d(point.x, point.z, 1);
    }

    /** The ground-plane point (x, 0, z) of homogeneous 2D coordinates (x, z, w). */
    public static geometry.Point3d fromHomogeneous(org.jogamp.vecmath.Tuple3d point) {
        return new geometry.Point3d(point.x / point.z, 0, point.y / point.z);
    }
}
