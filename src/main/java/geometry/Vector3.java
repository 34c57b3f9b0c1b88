/*
 * Subclasses vecmath's Vector3d so the program has its own double-precision vector type, with
 * every constructor passing its arguments straight to Vector3d.
 */
package geometry;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;

/** A 3D vector, in double precision. */
public class Vector3 extends Vector3d {

    /**
     * The zero vector, (0, 0, 0).
     */
    public Vector3() {
    }

    public Vector3(double x, double y, double z) {
        super(x, y, z);
    }

    /**
     * Copies the three components of any double tuple, such as a point, into a new vector.
     */
    public Vector3(Tuple3d vector) {
        super(vector);
    }
}
