package unnamed;

import org.jogamp.vecmath.Matrix4d;

/**
 * Operations on the 4x4 matrices of model space.
 */
public class MatOps {

    private MatOps() {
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
        org.jogamp.vecmath.Matrix3d r = new org.jogamp.vecmath.Matrix3d();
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
    public static geometry.Transform compose(double x, double y, double z, double angle, double ox, double oy, double oz,
            double tx, double ty, double tz, double sx, double sy, double sz) {
        geometry.Transform result = new geometry.Transform();
        result.setIdentity();
        result.setTranslation(new org.jogamp.vecmath.Vector3d(x + tx + ox, y + ty + oy, z + tz + oz));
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
        back.setTranslation(new org.jogamp.vecmath.Vector3d(-ox, -oy, -oz));
        result.mul(back);
        return result;
    }

    /** The matrix as text, row by row: four numbers a row, rows separated by "; ". */
    public static String format(geometry.Transform m) {
        return m.m00 + " " + m.m01 + " " + m.m02 + " " + m.m03 + "; " + m.m10 + " " + m.m11 + " " + m.m12 + " " + m.m13 + "; "
                + m.m20 + " " + m.m21 + " " + m.m22 + " " + m.m23 + "; " + m.m30 + " " + m.m31 + " " + m.m32 + " " + m.m33;
    }
}
