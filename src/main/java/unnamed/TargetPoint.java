package unnamed;

import org.jogamp.vecmath.Point3d;

/**
 * A point object of the 3D views that the measuring tools measure to: a shape of kind point,
 * placed at its position, or not placed yet.
 */
public class TargetPoint extends ModelNode {

    /** The kind of shape a target point is. */
    public static final String KIND = "point";

    private final Point3d position;

    /** A point at the position; with none it is not set. */
    public TargetPoint(String name, Point3d position) {
        super(name, null, KIND, null, position, position);
        this.position = position == null ? null : new Point3d(position);
    }

    /** Whether the point is placed. */
    public boolean isSet() {
        return position != null;
    }

    /** Where the point is (a copy), or null when it is not set. */
    public Point3d getPosition() {
        return position == null ? null : new Point3d(position);
    }
}
