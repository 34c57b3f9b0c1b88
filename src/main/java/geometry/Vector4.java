package geometry;

import org.jogamp.vecmath.Vector4d;

/** A vector of four values, in double precision. */
public class Vector4 extends Vector4d {

    public Vector4(double x, double y, double z, double w) {
        super(x, y, z, w);
    }

    /** A copy of a vector. */
    public Vector4(Vector4d vector) {
        super(vector);
    }
}
