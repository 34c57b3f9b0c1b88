package unnamed;

import org.jogamp.vecmath.Point3d;

/** A measured point of the surface that a path search runs over (a point of the cloud). */
public class Waypoint {

    private final Point3d position;

    public Waypoint(double x, double y, double z) {
        this.position = new Point3d(x, y, z);
    }

    /** Where the point lies (a copy). */
    public Point3d getPosition() {
        return new Point3d(position);
    }
}
