package geometry;

import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/** A point in 3D space, in single precision, as geometries store their vertices. */
public class Point32 extends Point3f {

    public Point32() {
    }

    public Point32(float x, float y, float z) {
        super(x, y, z);
    }

    public Point32(Tuple3d point) {
        super(point);
    }

    public Point32(Tuple3f point) {
        super(point);
    }
}
