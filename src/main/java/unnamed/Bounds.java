package unnamed;

import java.util.List;
import java.util.Objects;

import geometry.Point3d;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A box round points, measured along a frame's axes (the model's axes without one): its lower and
 * upper corners in the frame's coordinates.
 */
public class Bounds {

    private final Grid frame;
    private final Point3d min = new Point3d(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
    private final Point3d max = new Point3d(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);

    /** An empty box along the model's axes. */
    public Bounds() {
        this((Grid) null);
    }

    /** An empty box along the frame's axes. */
    public Bounds(Grid frame) {
        this.frame = frame;
    }

    /** The width by height rectangle from the origin along the model's X and Y axes (an image's extent). */
    public Bounds(double width, double height) {
        this((Grid) null);
        add(new Point3d(0, 0, 0));
        add(new Point3d(width, height, 0));
    }

    /** A copy of the box. */
    public Bounds(Bounds other) {
        this(other.frame);
        min.set(other.min);
        max.set(other.max);
    }

    /** Equal boxes: the same frame and the same corners. */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Bounds)) {
            return false;
        }
        Bounds other = (Bounds) obj;
        return Objects.equals(frame, other.frame) && min.equals(other.min) && max.equals(other.max);
    }

    @Override
    public int hashCode() {
        return Objects.hash(frame, min, max);
    }

    /** The box's size along the frame's X axis. */
    public double getWidth() {
        return max.x - min.x;
    }

    /** The box's size along the frame's Y axis. */
    public double getHeight() {
        return max.y - min.y;
    }

    /** The box, in the base frame, of the width by height rectangle centred in the local frame. */
    public static Bounds of(Grid local, Grid base, double width, double height) {
        Bounds box = new Bounds(base);
        if (local != null && base != null) {
            box.addAll(local.rectangle(0, 0, 0, width, height));
        }
        return box;
    }

    /** True when the box holds at least one point. */
    public static boolean isValid(Bounds box) {
        return box != null && box.hasPoints();
    }

    /** Widens the box to hold the model point. */
    public void add(Tuple3d point) {
        Point3d p = frame == null ? new Point3d(point) : frame.toLocal(point);
        min.set(Math.min(min.x, p.x), Math.min(min.y, p.y), Math.min(min.z, p.z));
        max.set(Math.max(max.x, p.x), Math.max(max.y, p.y), Math.max(max.z, p.z));
    }

    /** Widens the box to hold each of the model points. */
    public void addAll(List<? extends Tuple3f> points) {
        if (points != null) {
            for (Tuple3f point : points) {
                add(new Point3d(point));
            }
        }
    }

    public boolean hasPoints() {
        return min.x <= max.x;
    }

    /** The lower corner, in the frame's coordinates (a copy). */
    public Point3d getMin() {
        return new Point3d(min);
    }

    /** The upper corner, in the frame's coordinates (a copy). */
    public Point3d getMax() {
        return new Point3d(max);
    }

    /** Half the box's size along the frame's X axis. */
    public double getExtentX() {
        return (max.x - min.x) / 2.0;
    }

    /** Half the box's size along the frame's Y axis. */
    public double getExtentY() {
        return (max.y - min.y) / 2.0;
    }

    /** How far the model point lies from the box; 0 inside it. */
    public double distance(double x, double y, double z) {
        Point3d p = frame == null ? new Point3d(x, y, z) : frame.toLocal(new Point3d(x, y, z));
        double dx = Math.max(Math.max(min.x - p.x, 0), p.x - max.x);
        double dy = Math.max(Math.max(min.y - p.y, 0), p.y - max.y);
        double dz = Math.max(Math.max(min.z - p.z, 0), p.z - max.z);
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /** True when the boxes (both along the model's axes) overlap. */
    public boolean intersects(Bounds other) {
        return min.x <= other.max.x && other.min.x <= max.x && min.y <= other.max.y && other.min.y <= max.y
                && min.z <= other.max.z && other.min.z <= max.z;
    }

    /** Grows to include the other box (an opening's solid); an empty or missing one changes nothing. */
    public void include(Bounds other) {
        if (isValid(other)) {
            add(other.getMin());
            add(other.getMax());
        }
    }
}
