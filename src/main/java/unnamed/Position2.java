package unnamed;

import geometry.Point32;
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

    private int color;

    /** A point with its colour (0xRRGGBB). */
    public Position2(double x, double y, double z, int color) {
        this(x, y, z);
        this.color = color;
    }

    /** The point's colour, 0xRRGGBB (black when none was given). */
    public int getColor() {
        return color;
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

    /** The point in single precision. */
    public Point32 getPointF() {
        return new Point32((float) x, (float) y, (float) z);
    }
}
