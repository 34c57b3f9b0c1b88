package geometry;

import org.jogamp.vecmath.Point2f;

/** A point in 2D (a position on a view, in pixels), in single precision. */
public class Point3 extends Point2f {

    public Point3(float x, float y) {
        super(x, y);
    }
}
