/*
 * Extends the vecmath single-precision 3D vector with constructors for zero, three floats, or a
 * copy of a double or float tuple.
 */
package geometry;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3f;

/** A 3D vector, in single precision. */
public class Vector32 extends Vector3f {

    public Vector32() {
    }

    public Vector32(float x, float y, float z) {
        super(x, y, z);
    }

    /**
     * Narrows each double component to float, so any precision beyond single is lost.
     */
    public Vector32(Tuple3d vector) {
        super(vector);
    }

    public Vector32(Tuple3f vector) {
        super(vector);
    }
}
