package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import geometry.Point3d;
import geometry.Vector3;

import org.jogamp.vecmath.Tuple3d;

/**
 * A cylinder between two points with a radius: a detected pipe or column, or a region of a point
 * search.
 */
public class LineObject extends SceneItem {

    private final Point3d start = new Point3d();
    private final Point3d end = new Point3d();
    private double radius;

    /** A line of no length in the model of the context, in the group (null: in none yet). */
    public LineObject(ItemBuilder group, ModelContext context) {
        super(context);
        if (group != null) {
            group.add(this);
        }
    }

    /** Places the line between the points with that radius. */
    public void setEndpoints(Tuple3d start, Tuple3d end, double radius) {
        this.start.set(start);
        this.end.set(end);
        this.radius = radius;
    }

    /** Moves one end (0 the start, 1 the end). */
    public void setPoint(int side, Tuple3d point) {
        (side == 0 ? start : end).set(point);
    }

    /** An end (0 the start, 1 the end), a copy; the line has no frame of its own, so {@code local} changes nothing. */
    public Point3d getHandlePoint(int index, boolean local) {
        return new Point3d(index == 0 ? start : end);
    }

    /** The size across: twice the radius (a pipe's diameter, what pipes are known by). */
    public float getRadius(boolean local) {
        return (float) (2.0 * radius);
    }

    public double getLength(boolean local) {
        return start.distance(end);
    }

    /** The unit direction from the start to the end (zero for a line of no length). */
    public Vector3 getDirection(boolean local) {
        Vector3 direction = Dynamics.direction(start, end);
        return direction != null ? direction : new Vector3();
    }

    /** The options it was added with: the first, the second and the third (see {@link AddOptions}). */
    public boolean hasPrimary() {
        return getAddOptions() != null && getAddOptions().replace;
    }

    public boolean hasSecondary() {
        return getAddOptions() != null && getAddOptions().select;
    }

    public boolean hasFinal() {
        return getAddOptions() != null && getAddOptions().undoable;
    }

    /**
     * Puts the line on a fitted cylinder (the parameters of a {@link PlaneFitter}): on its axis,
     * between the points where the axis passes the start and the end, with its radius.
     */
    public void setFromParams(double[] params, Tuple3d from, Tuple3d to) {
        Point3d axisPoint = PlaneFitter.axisPointOf(params);
        Vector3 axis = PlaneFitter.normalOf(params);
        start.set(Dynamics.offset(axisPoint, axis, Dynamics.dot(Dynamics.subtract(from, axisPoint), axis)));
        end.set(Dynamics.offset(axisPoint, axis, Dynamics.dot(Dynamics.subtract(to, axisPoint), axis)));
        radius = params[4];
    }

    /** How far the point lies from the cylinder's surface (its axis taken endless): negative inside. */
    public double signedDistance(Tuple3d point) {
        return PlaneFitter.residual(point.x, point.y, point.z, start.x, start.y, start.z, end.x, end.y, end.z, radius);
    }

    /** True when the point lies in the cylinder (between its ends, its surface included). */
    @Override
    public boolean contains(double x, double y, double z) {
        return distance(x, y, z) == 0.0;
    }

    /** The distance from the point to the solid cylinder; 0 inside it. */
    @Override
    public double distance(double x, double y, double z) {
        Vector3 axis = getDirection(false);
        double length = getLength(false);
        double along = Dynamics.dotProduct(x - start.x, y - start.y, z - start.z, axis.x, axis.y, axis.z);
        double ax = x - (start.x + along * axis.x);
        double ay = y - (start.y + along * axis.y);
        double az = z - (start.z + along * axis.z);
        double outward = Math.max(0.0, Math.sqrt(ax * ax + ay * ay + az * az) - radius);
        double beyond = along < 0.0 ? -along : along > length ? along - length : 0.0;
        return Math.sqrt(outward * outward + beyond * beyond);
    }

    /**
     * The cylinder fitted to the points round the line (of the point sets, outside the excluded
     * shapes), started from the line; null when none lie there.
     */
    public FitModel tessellate(List<Hazard> hazards, List<Obstacle> obstacles, boolean depthMode, int level,
            Map<NodeKey, NodeKey> nodeMap, int searchLimit) {
        LineObject region = new LineObject(null, getContext());
        region.setEndpoints(start, end, radius * Epsilon.END_PROBE_SCALE);
        List<RouteBranch> branches = new ArrayList<>();
        branches.add(new RouteBranch(region));
        List<Position2> points = RouteFinder.findRoutes(branches, hazards, obstacles, getContext(), searchLimit,
                depthMode, level, null, 0, RouteFilter::new, nodeMap);
        return PathSolver2.fitPlane(start, end, radius, points, true);
    }
}
