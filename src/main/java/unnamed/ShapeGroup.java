package unnamed;

import geometry.Point3d;

/**
 * The shape of a scene object as a box: its corners in the object's own coordinates, and the
 * placement that puts it in the scene.
 */
public class ShapeGroup {

    private final Point3d min;
    private final Point3d max;
    private final geometry.Matrix4 placement = new geometry.Matrix4();

    /** An empty shape: a box of no size at the object's origin. */
    public ShapeGroup() {
        this(new Point3d(), new Point3d());
    }

    /** The box between the two corners, placed at the origin of the scene. */
    public ShapeGroup(Point3d min, Point3d max) {
        this.min = new Point3d(min);
        this.max = new Point3d(max);
        placement.setIdentity();
    }

    /** Places the box by the object's placement. */
    public void setPlacement(org.jogamp.vecmath.Matrix4d matrix) {
        placement.set(matrix);
    }

    /** The centre of the box, where it is placed in the scene. */
    public Point3d getCenter() {
        Point3d center = new Point3d((min.x + max.x) / 2, (min.y + max.y) / 2, (min.z + max.z) / 2);
        placement.transform(center);
        return center;
    }

    /** How far the point of the scene lies from the box; 0 inside it. */
    public double distanceTo(double x, double y, double z) {
        geometry.Matrix4 toLocal = new geometry.Matrix4(placement);
        toLocal.invert();
        Point3d p = new Point3d(x, y, z);
        toLocal.transform(p);
        double dx = Math.max(Math.max(min.x - p.x, 0), p.x - max.x);
        double dy = Math.max(Math.max(min.y - p.y, 0), p.y - max.y);
        double dz = Math.max(Math.max(min.z - p.z, 0), p.z - max.z);
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
