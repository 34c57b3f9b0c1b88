package geometry;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;

/** A rigid transform: rotation and translation as a 4x4 matrix. */
public class Transform extends Matrix4d {

    /** The zero matrix; {@code setIdentity()} makes it the identity. */
    public Transform() {
    }

    /** A copy of a matrix. */
    public Transform(Matrix4d matrix) {
        super(matrix);
    }

    /** The matrix of the 16 values, row by row. */
    public Transform(double[] values) {
        super(values);
    }

    /** A matrix of single precision, widened. */
    public Transform(Matrix4f matrix) {
        super(matrix);
    }
}
