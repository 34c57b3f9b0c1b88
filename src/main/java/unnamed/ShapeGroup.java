package unnamed;

import geometry.Matrix4;
import geometry.Point32;
import geometry.Point3d;

import java.util.List;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Tuple3f;

/**
 * The shape of a scene object as a box: its corners in the object's own coordinates, and the
 * placement that puts it in the scene.
 */
public class ShapeGroup {

    private final Point3d min;
    private final Point3d max;
    private final Matrix4 placement = new Matrix4();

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
    public void setPlacement(Matrix4d matrix) {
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
        Matrix4 toLocal = new Matrix4(placement);
        toLocal.invert();
        Point3d p = new Point3d(x, y, z);
        toLocal.transform(p);
        double dx = Math.max(Math.max(min.x - p.x, 0), p.x - max.x);
        double dy = Math.max(Math.max(min.y - p.y, 0), p.y - max.y);
        double dz = Math.max(Math.max(min.z - p.z, 0), p.z - max.z);
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /** The box between the corners of a bounds array: min x, y, z, then max x, y, z. */
    public static ShapeGroup of(double[] bounds) {
        return new ShapeGroup(new Point3d(bounds[0], bounds[1], bounds[2]), new Point3d(bounds[3], bounds[4], bounds[5]));
    }

    /** Whether a bounds array (min x, y, z, max x, y, z) gives a box: six finite numbers, each min at most its max. */
    public static boolean isDefined(double[] bounds) {
        if (bounds == null || bounds.length != 6) {
            return false;
        }
        for (int i = 0; i < 3; i++) {
            if (!Double.isFinite(bounds[i]) || !Double.isFinite(bounds[i + 3]) || bounds[i] > bounds[i + 3]) {
                return false;
            }
        }
        return true;
    }

    /** The longest side of the box. */
    public double getSize() {
        return Math.max(max.x - min.x, Math.max(max.y - min.y, max.z - min.z));
    }

    /** The corner of the box with the smallest coordinates, in the object's own coordinates. */
    public Point3d getMin() {
        return new Point3d(min);
    }

    /** The corner of the box with the largest coordinates, in the object's own coordinates. */
    public Point3d getMax() {
        return new Point3d(max);
    }

    /** Moves the box, keeping its size, so that its centre lies at the point (in the object's own coordinates). */
    public void setCenter(Point3d center) {
        double hx = (max.x - min.x) / 2;
        double hy = (max.y - min.y) / 2;
        double hz = (max.z - min.z) / 2;
        min.set(center.x - hx, center.y - hy, center.z - hz);
        max.set(center.x + hx, center.y + hy, center.z + hz);
    }

    /** Makes the box a cube about its centre, each side twice the half-size. */
    public void setExtent(double halfSize) {
        double cx = (min.x + max.x) / 2;
        double cy = (min.y + max.y) / 2;
        double cz = (min.z + max.z) / 2;
        min.set(cx - halfSize, cy - halfSize, cz - halfSize);
        max.set(cx + halfSize, cy + halfSize, cz + halfSize);
    }

    @Override
    public String toString() {
        return "[" + min.x + ", " + min.y + ", " + min.z + " .. " + max.x + ", " + max.y + ", " + max.z + "]";
    }

    /** The box (along the model's axes) round the points; an empty box for none. */
    public static Bounds boundsOf(List<? extends Tuple3f> points) {
        Bounds box = new Bounds();
        box.addAll(points);
        return box;
    }

    // A box grown point by point (the 3D objects' bounds)

    private boolean grown;

    /** True once the box holds a point (a box given by its corners holds them). */
    public boolean isValid() {
        return grown || !min.equals(max);
    }

    /** Grows the box to hold the point. */
    public void extend(double x, double y, double z) {
        if (!isValid()) {
            min.set(x, y, z);
            max.set(x, y, z);
            grown = true;
            return;
        }
        min.set(Math.min(min.x, x), Math.min(min.y, y), Math.min(min.z, z));
        max.set(Math.max(max.x, x), Math.max(max.y, y), Math.max(max.z, z));
    }

    public double getExtentX() {
        return max.x - min.x;
    }

    public double getExtentY() {
        return max.y - min.y;
    }

    public double getExtentZ() {
        return max.z - min.z;
    }

    // The boxes of the cylinder detection

    /** The frame whose coordinates the box is in (see {@link #ShapeGroup(Grid)}), or null for the model's. */
    private Grid frame;

    /** An empty box in the frame's coordinates: the points it is given are taken into the frame. */
    public ShapeGroup(Grid frame) {
        this();
        this.frame = frame;
    }

    /** Grows the box to hold each point (a {@link Position2}). */
    public void addAll(List<?> points) {
        for (Object item : points) {
            Position2 point = (Position2) item;
            if (frame != null) {
                Point3d local = frame.toLocal(point.getPoint());
                extend(local.x, local.y, local.z);
            } else {
                extend(point.getX(), point.getY(), point.getZ());
            }
        }
    }

    /** Grows the box to hold the point, given in the box's own coordinates. */
    public void addPoint(Tuple3f point) {
        extend(point.x, point.y, point.z);
    }

    /** The size of the box along its X, Y and Z. */
    public Point32 getExtent() {
        return new Point32((float) getExtentX(), (float) getExtentY(), (float) getExtentZ());
    }

    /** The eight corners of the box: in its own coordinates, or ({@code local} false) in the model's. */
    public Point32[] getCorners(boolean local) {
        Point32[] corners = new Point32[8];
        for (int i = 0; i < 8; i++) {
            double x = (i & 1) == 0 ? min.x : max.x;
            double y = (i & 2) == 0 ? min.y : max.y;
            double z = (i & 4) == 0 ? min.z : max.z;
            Point3d corner = !local && frame != null ? frame.toWorld(x, y, z) : new Point3d(x, y, z);
            corners[i] = new Point32((float) corner.x, (float) corner.y, (float) corner.z);
        }
        return corners;
    }
}
