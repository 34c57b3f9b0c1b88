package geometry;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/** A point in 3D space, in double precision. */
public class Point3d extends org.jogamp.vecmath.Point3d implements Point2 {

    public Point3d() {
    }

    public Point3d(double x, double y, double z) {
        super(x, y, z);
    }

    public Point3d(Tuple3d point) {
        super(point);
    }

    /** The point of the coordinates {x, y, z}. */
    public Point3d(double[] coordinates) {
        super(coordinates);
    }

    /** A point of single precision, widened. */
    public Point3d(Tuple3f point) {
        super(point);
    }
}
