package unnamed;

import geometry.Point3d;
import geometry.Point32;
import geometry.Vector3;

/** The plane through three measured corners, as an object's box: what a plate not yet fitted is picked and hit by. */
public class PlaneBounds extends Bounds2 {

    private final Point3d origin;
    private final Vector3 normal;

    public PlaneBounds(Point32 a, Point32 b, Point32 c) {
        super(null, null, null, new Point3d(Math.min(a.x, Math.min(b.x, c.x)), Math.min(a.y, Math.min(b.y, c.y)),
                Math.min(a.z, Math.min(b.z, c.z))), new Point3d(Math.max(a.x, Math.max(b.x, c.x)),
                        Math.max(a.y, Math.max(b.y, c.y)), Math.max(a.z, Math.max(b.z, c.z))));
        origin = new Point3d(a);
        Vector3 ab = new Vector3(b.x - a.x, b.y - a.y, b.z - a.z);
        Vector3 ac = new Vector3(c.x - a.x, c.y - a.y, c.z - a.z);
        normal = new Vector3();
        normal.cross(ab, ac);
        if (normal.length() > 1.0E-12) {
            normal.normalize();
        }
    }

    /** True when the three corners span a plane (they are not on one line). */
    @Override
    public boolean isValid() {
        return normal.length() > 0.5;
    }

    /** How far the point lies from the plane. */
    @Override
    public double distance(double x, double y, double z) {
        return Math.abs((x - origin.x) * normal.x + (y - origin.y) * normal.y + (z - origin.z) * normal.z);
    }

    /** True when the plane passes through the box: its corners are not all on one side. */
    @Override
    public boolean intersects(Bounds box) {
        Point3d min = box.getMin();
        Point3d max = box.getMax();
        boolean below = false;
        boolean above = false;
        for (int i = 0; i < 8; i++) {
            double x = (i & 1) == 0 ? min.x : max.x;
            double y = (i & 2) == 0 ? min.y : max.y;
            double z = (i & 4) == 0 ? min.z : max.z;
            double side = (x - origin.x) * normal.x + (y - origin.y) * normal.y + (z - origin.z) * normal.z;
            below |= side <= 0;
            above |= side >= 0;
        }
        return below && above;
    }
}
