package geometry;

import org.jogamp.vecmath.Point2f;
import org.jogamp.vecmath.Tuple2d;
import org.jogamp.vecmath.Tuple2f;

/** A point in 2D (a position on a view, in pixels), in single precision. */
public class Point3 extends Point2f {

    /** The origin. */
    public Point3() {
    }

    /** A copy of a point. */
    public Point3(Tuple2f point) {
        super(point);
    }

    public Point3(float x, float y) {
        super(x, y);
    }

    public Point3(Tuple2d point) {
        super((float) point.x, (float) point.y);
    }
}
