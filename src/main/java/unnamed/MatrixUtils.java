package unnamed;

import geometry.Matrix2;
import geometry.Transform;

/** Inverses of matrices, as new matrices. */
public class MatrixUtils {

    /** The inverse of the 3x3 matrix (vecmath's SingularMatrixException when it has none). */
    public static Matrix2 invert(Matrix2 matrix) {
        Matrix2 inverse = new Matrix2(matrix);
        inverse.invert();
        return inverse;
    }

    /** The inverse of the 4x4 matrix (vecmath's SingularMatrixException when it has none). */
    public static Transform invertTransform(Transform matrix) {
        Transform inverse = new Transform(matrix);
        inverse.invert();
        return inverse;
    }
}
