package geometry;

import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Tuple2f;

/** A point in 2D (a pixel position or an image size), in double precision. */
public class Point22 extends Point2d {

    public Point22() {
    }

    public Point22(double x, double y) {
        super(x, y);
    }

    public Point22(Tuple2f point) {
        super(point.x, point.y);
    }
}
