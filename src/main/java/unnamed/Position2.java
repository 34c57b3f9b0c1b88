package unnamed;

import geometry.Point3d;

/**
 * One point of a point cloud: its coordinates.
 */
public class Position2 {

    private final double x;
    private final double y;
    private final double z;

    public Position2(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /** The point as a 3D point. */
    public Point3d getPoint() {
        return new Point3d(x, y, z);
    }
}
