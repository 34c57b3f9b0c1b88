package unnamed;

import java.util.List;

import geometry.Point3d;

/** The box round the points of a point cloud, along the model's axes; empty until a point is added. */
public class PointBounds {

    private final Point3d min = new Point3d(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
    private final Point3d max = new Point3d(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);

    /** Grows the box round the point. */
    public void add(double x, double y, double z) {
        min.set(Math.min(min.x, x), Math.min(min.y, y), Math.min(min.z, z));
        max.set(Math.max(max.x, x), Math.max(max.y, y), Math.max(max.z, z));
    }

    /** Grows the box round the points. */
    public void addAll(List<Position2> points) {
        for (Position2 p : points) {
            add(p.getX(), p.getY(), p.getZ());
        }
    }

    /** Grows the box round another one (an empty one changes nothing). */
    public void include(PointBounds other) {
        if (!other.isEmpty()) {
            add(other.min.x, other.min.y, other.min.z);
            add(other.max.x, other.max.y, other.max.z);
        }
    }

    public boolean isEmpty() {
        return min.x > max.x;
    }

    /** The lower corner (a copy). */
    public Point3d getMin() {
        return new Point3d(min);
    }

    /** The upper corner (a copy). */
    public Point3d getMax() {
        return new Point3d(max);
    }
}
