package unnamed;

import geometry.Point3d;

import org.jogamp.vecmath.Tuple3d;

/**
 * A ball round a point: the region that a detection searches round a seed when it found no
 * cross-section there.
 */
public class Sphere extends SceneItem {

    private final Point3d center = new Point3d();
    private double radius;

    /** A ball of no size in the model of the context, in the group (null: in none yet). */
    public Sphere(ItemBuilder group, ModelContext context) {
        super(context);
        if (group != null) {
            group.add(this);
        }
    }

    /** Centres the ball on a point given in the model of {@code frame}; with {@code notify} the views are told. */
    public void initAt(Tuple3d point, ModelContext frame, boolean notify) {
        center.set(AppContext4.resolve(new Point3d(point), frame, getContext()));
        if (notify) {
            refresh();
        }
    }

    public void setRadius(double radius, boolean notify) {
        this.radius = radius;
        if (notify) {
            refresh();
        }
    }

    @Override
    public boolean contains(double x, double y, double z) {
        return distance(x, y, z) == 0.0;
    }

    /** The distance from the point to the ball; 0 inside it. */
    @Override
    public double distance(double x, double y, double z) {
        return Math.max(0.0, center.distance(new Point3d(x, y, z)) - radius);
    }
}
