package unnamed;

import org.jogamp.vecmath.Tuple3d;

/**
 * A point that a tool took for a fit (a pick, a point of a cloud).
 */
public class SegmentRecord extends Position2 {

    public SegmentRecord(Tuple3d point) {
        super(point.x, point.y, point.z);
    }

    public SegmentRecord(double x, double y, double z) {
        super(x, y, z);
    }
}
