package unnamed;

import geometry.Vector3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

    // A path found as a single point

    /**
     * A level plane model through the point, scored on the waypoints (the surface's points near
     * it); null while the point is not set. The other arguments are the path search's.
     */
    public FitModel fit(List<Waypoint> waypoints, List<Constraint> constraints, boolean refine, int depth,
            Map<Integer, RenderResult> renders, int epsilon) {
        if (position == null || waypoints == null) {
            return null;
        }
        List<Position2> points = new ArrayList<>();
        for (Waypoint waypoint : waypoints) {
            org.jogamp.vecmath.Point3d p = waypoint.getPosition();
            points.add(new Position2(p.x, p.y, p.z));
        }
        return PathSolver.create(new geometry.Point3d(position), new Vector3(1.0, 0.0, 0.0), points, null);
    }
}
