package unnamed;

import geometry.Matrix4;
import geometry.Point3d;
import geometry.Transform;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Tuple2d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;

/**
 * Operations on the 4x4 matrices of model space.
 */
public class MatOps {

    private MatOps() {
    }

    /**
     * The unit direction that a panorama angle pair points along: x the longitude and y the
     * latitude, in radians (longitude measured from +Z towards +X, latitude up towards +Y).
     */
    public static Point3d project(Tuple2d angles) {
        double c = Math.cos(angles.y);
        return new Point3d(c * Math.sin(angles.x), Math.sin(angles.y), c * Math.cos(angles.x));
    }

    /**
     * Writes into {@code out} the unit direction of the longitude and latitude (radians) in the Z-up convention:
     * (cos lat cos lon, cos lat sin lon, sin lat).
     */
    public static void toCartesian(double longitude, double latitude, Tuple3d out) {
        double c = Math.cos(latitude);
        out.set(c * Math.cos(longitude), c * Math.sin(longitude), Math.sin(latitude));
    }

    /** The rotation by the angle (radians) about the axis, the axis given in the frame whose axes are x, y, z. */
    public static Transform compose(Tuple3d axis, double angle, Tuple3d x,
            Tuple3d y, Tuple3d z) {
        Transform frame = fromAxes(x, y, z, new org.jogamp.vecmath.Point3d());
        Transform rotation = new Transform();
        rotation.setIdentity();
        rotation.set(new AxisAngle4d(axis.x, axis.y, axis.z, angle));
        Transform back = new Transform(frame);
        back.invert();
        frame.mul(rotation);
        frame.mul(back);
        return frame;
    }

    /** The placement whose frame has the axes as its columns and the origin as its translation. */
    public static Transform fromAxes(Tuple3d x, Tuple3d y,
            Tuple3d z, Tuple3d origin) {
        Transform t = new Transform();
        t.setIdentity();
        t.setColumn(0, x.x, x.y, x.z, 0.0);
        t.setColumn(1, y.x, y.y, y.z, 0.0);
        t.setColumn(2, z.x, z.y, z.z, 0.0);
        t.setColumn(3, origin.x, origin.y, origin.z, 1.0);
        return t;
    }

    /** Turns the matrix by the angle (radians) about its own X axis, in place (the turn applies first to a point). */
    public static void rotateX(Matrix4d matrix, double angle) {
        Matrix4d turn = new Matrix4d();
        turn.rotX(angle);
        matrix.mul(turn);
    }

    /**
     * The product of the matrices, in their order (the last one applies first to a point);
     * null factors are skipped, so no factor at all gives the identity.
     */
    public static AppContext.Transform multiply(Object[] factors) {
        AppContext.Transform result = new AppContext.Transform();
        for (Object factor : factors) {
            if (factor == null) {
                continue;
            }
            if (!(factor instanceof Matrix4d)) {
                throw new IllegalArgumentException("Not a matrix: " + factor.getClass().getName());
            }
            result.mul((Matrix4d) factor);
        }
        return result;
    }

    /**
     * The rotation of the matrix as X-Y-Z angles {rx, ry, rz} in radians (the rotation is
     * Rz * Ry * Rx, as {@link ChangeBuilder#apply(AppContext.Matrix4, boolean, boolean)} writes it); its scale is left out.
     */
    public static double[] angles(Matrix4d matrix) {
        Matrix3d r = new Matrix3d();
        matrix.getRotationScale(r);
        double scale = matrix.getScale();
        if (scale != 0) {
            r.mul(1.0 / scale);
        }
        double ry = Math.asin(Math.max(-1.0, Math.min(1.0, -r.m20)));
        double rx = Math.atan2(r.m21, r.m22);
        double rz = Math.atan2(r.m10, r.m00);
        return new double[] {rx, ry, rz};
    }

    /**
     * A placement: scaled by (sx, sy, sz) and turned by the angle (radians) about the z axis through
     * the origin (ox, oy, oz), then shifted by (x, y, z) and by (tx, ty, tz).
     */
    public static Transform compose(double x, double y, double z, double angle, double ox, double oy, double oz,
            double tx, double ty, double tz, double sx, double sy, double sz) {
        Transform result = new Transform();
        result.setIdentity();
        result.setTranslation(new Vector3d(x + tx + ox, y + ty + oy, z + tz + oz));
        Matrix4d turn = new Matrix4d();
        turn.rotZ(angle);
        result.mul(turn);
        Matrix4d scale = new Matrix4d();
        scale.setIdentity();
        scale.m00 = sx;
        scale.m11 = sy;
        scale.m22 = sz;
        result.mul(scale);
        Matrix4d back = new Matrix4d();
        back.setIdentity();
        back.setTranslation(new Vector3d(-ox, -oy, -oz));
        result.mul(back);
        return result;
    }

    /** The matrix as text, row by row: four numbers a row, rows separated by "; ". */
    public static String format(Transform m) {
        return m.m00 + " " + m.m01 + " " + m.m02 + " " + m.m03 + "; " + m.m10 + " " + m.m11 + " " + m.m12 + " " + m.m13 + "; "
                + m.m20 + " " + m.m21 + " " + m.m22 + " " + m.m23 + "; " + m.m30 + " " + m.m31 + " " + m.m32 + " " + m.m33;
    }

    // The 3D objects' matrices

    public static Matrix4 identity() {
        Matrix4 m = new Matrix4();
        m.setIdentity();
        return m;
    }

    /** A new placement: the identity. */
    public static Matrix4 createMatrix() {
        return identity();
    }

    public static Matrix4 invert(Matrix4d matrix) {
        Matrix4 m = new Matrix4(matrix);
        m.invert();
        return m;
    }

    /** The product of the matrices, left to right. */
    public static Matrix4 multiply(Matrix4[] factors) {
        Matrix4 result = identity();
        for (Matrix4 factor : factors) {
            result.mul(factor);
        }
        return result;
    }

    /** The X of the point (x, y, z, w) moved by the matrix. */
    public static double transformX(double x, double y, double z, double w, Matrix4d m) {
        return m.m00 * x + m.m01 * y + m.m02 * z + m.m03 * w;
    }

    public static double transformY(double x, double y, double z, double w, Matrix4d m) {
        return m.m10 * x + m.m11 * y + m.m12 * z + m.m13 * w;
    }

    public static double transformZ(double x, double y, double z, double w, Matrix4d m) {
        return m.m20 * x + m.m21 * y + m.m22 * z + m.m23 * w;
    }

    /** Writes the matrix's sixteen values, row by row. */
    public static void writeMatrix(Matrix4d matrix, DataOutputStream out) throws IOException {
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                out.writeDouble(matrix.getElement(row, column));
            }
        }
    }

    /** Reads what {@link #writeMatrix} wrote; with {@code transposed} the rows come as columns. */
    public static Matrix4 readMatrix(DataInputStream in, boolean transposed) throws IOException {
        Matrix4 matrix = new Matrix4();
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                matrix.setElement(transposed ? column : row, transposed ? row : column, in.readDouble());
            }
        }
        return matrix;
    }

    // Placements as geometry.Transform (the import dialog, FrameAligner; their products are multiply(Object[]))

    public static Transform invert(Transform matrix) {
        Transform m = new Transform(matrix);
        m.invert();
        return m;
    }

    /** Moves the point by the matrix, in place. */
    public static void transform(org.jogamp.vecmath.Point3d point, Matrix4d matrix) {
        matrix.transform(point);
    }
}
