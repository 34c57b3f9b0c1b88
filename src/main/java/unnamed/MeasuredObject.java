package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A measured polyline of the object tree: its points in its own frame, open or closed, with a
 * description; its box is the box of its points.
 */
public class MeasuredObject extends SceneItem {

    private final List<Point3f> points = new ArrayList<>();
    private final boolean closed;
    private String description;
    private CameraTransform transform = CameraTransform.IDENTITY;
    private boolean included = true;

    public MeasuredObject(String name, String groupName, List<? extends Tuple3f> points, boolean closed) {
        super(name, groupName, null, corner(points, true), corner(points, false));
        for (Tuple3f p : points) {
            this.points.add(new Point3f(p));
        }
        this.closed = closed;
    }

    private static Point3d corner(List<? extends Tuple3f> points, boolean lower) {
        Point3d corner = null;
        for (Tuple3f p : points) {
            if (corner == null) {
                corner = new Point3d(p);
            } else if (lower) {
                corner.set(Math.min(corner.x, p.x), Math.min(corner.y, p.y), Math.min(corner.z, p.z));
            } else {
                corner.set(Math.max(corner.x, p.x), Math.max(corner.y, p.y), Math.max(corner.z, p.z));
            }
        }
        return corner;
    }

    /** The group that holds the object, or null when it is in none. */
    public ItemBuilder getBuilder() {
        return parent;
    }

    /** True when reports list the object's segments. */
    public boolean isIncluded() {
        return included;
    }

    public void setIncluded(boolean included) {
        this.included = included;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** True when the last point joins the first one. */
    public boolean isClosed() {
        return closed;
    }

    /** The object's frame in model space. */
    public CameraTransform getTransform() {
        return transform;
    }

    public void setTransform(CameraTransform transform) {
        this.transform = transform == null ? CameraTransform.IDENTITY : transform;
    }

    /** The points: in the object's own frame, or with {@code inModel} placed in model space. */
    public List<Point3f> getPoints(boolean inModel) {
        List<Point3f> copy = new ArrayList<>();
        AppContext.Transform toModel = inModel ? transform.getTransform(false) : null;
        for (Point3f p : points) {
            Point3f q = new Point3f(p);
            if (toModel != null) {
                toModel.transform(q);
            }
            copy.add(q);
        }
        return copy;
    }

    /** The length of the polyline in metres (with its closing segment when closed); with {@code horizontal}, of its plan. */
    public double getLength(boolean horizontal) {
        double length = 0.0;
        int n = points.size();
        int segments = closed && n > 2 ? n : n - 1;
        for (int i = 0; i < segments; i++) {
            Point3f a = points.get(i);
            Point3f b = points.get((i + 1) % n);
            double dz = horizontal ? 0.0 : b.z - a.z;
            length += Math.sqrt((b.x - a.x) * (b.x - a.x) + (b.y - a.y) * (b.y - a.y) + dz * dz);
        }
        return length;
    }

    /** The area that a closed polyline encloses in plan, in square metres; none for an open one. */
    @Override
    protected double getArea() {
        if (!closed || points.size() < 3) {
            return 0.0;
        }
        double twice = 0.0;
        for (int i = 0; i < points.size(); i++) {
            Point3f a = points.get(i);
            Point3f b = points.get((i + 1) % points.size());
            twice += (double) a.x * b.y - (double) b.x * a.y;
        }
        return Math.abs(twice) / 2.0;
    }

    // A structure of pipe segments that a cylinder detection makes

    private float radius;

    /** An open polyline without points in the model of the context, in the group (null: in none yet). */
    public MeasuredObject(ItemBuilder group, ModelContext context) {
        super(context);
        this.closed = false;
        if (group != null) {
            group.add(this);
        }
    }

    /** Replaces the points (model coordinates, double or single precision) and gives the segments a radius (a structure of pipes). */
    public void setPoints(List<?> newPoints, float radius) {
        points.clear();
        for (Object p : newPoints) {
            if (p instanceof Tuple3f) {
                points.add(new Point3f((Tuple3f) p));
            } else {
                Tuple3d q = (Tuple3d) p;
                points.add(new Point3f((float) q.x, (float) q.y, (float) q.z));
            }
        }
        this.radius = radius;
    }

    /** The radius of the structure's segments (0 for a plain polyline). */
    public float getRadius() {
        return radius;
    }

    /** What the structure measures: its length. */
    public double getMeasure() {
        return getLength(false);
    }

    public int getSegmentCount() {
        return Math.max(0, points.size() - 1);
    }
}
