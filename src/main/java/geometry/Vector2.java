package geometry;

import org.jogamp.vecmath.Vector2f;

/** A vector in 2D, in single precision. */
public class Vector2 extends Vector2f {

    public Vector2(float x, float y) {
        super(x, y);
    }

    /** A copy of a vector. */
    public Vector2(Vector2f vector) {
        super(vector);
    }
}
