package geometry;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Quat4d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;

/** A 4x4 matrix, in double precision. */
public class Matrix4 extends Matrix4d {

    /** The zero matrix; {@code setIdentity()} makes it the identity. */
    public Matrix4() {
    }

    /** A copy of a matrix. */
    public Matrix4(Matrix4d matrix) {
        super(matrix);
    }

    /** Sets the translation to a vector of single precision, keeping the rotation. */
    public final void setTranslation(Tuple3f translation) {
        setTranslation(new Vector3d(translation.x, translation.y, translation.z));
    }

    /** Reads the matrix's rotation, without its scale, into the quaternion. */
    public final void getRotationScale(Quat4d rotation) {
        get(rotation);
    }
}
