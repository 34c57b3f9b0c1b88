package geometry;

import org.jogamp.vecmath.Matrix3d;

/** A 3x3 rotation matrix, in double precision. */
public class Matrix2 extends Matrix3d {

    /** The zero matrix; {@code setIdentity()} makes it the identity. */
    public Matrix2() {
    }

    /** A copy of a matrix. */
    public Matrix2(Matrix3d matrix) {
        super(matrix);
    }
}
