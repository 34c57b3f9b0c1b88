package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3f;

import geometry.Point32;

/** The outline of a flat polygon (a traced circle or any corner list): its box and its distance to points. */
public class PolygonBounds extends Bounds2 {

    private final List<Point32> corners;
    private final boolean filled;

    /** The polygon through the corners; {@code filled} measures to its area, else to its edges. */
    public PolygonBounds(List<Point32> corners, boolean filled) {
        super(null, null, null, corner(corners, true), corner(corners, false));
        this.corners = new ArrayList<>(corners);
        this.filled = filled;
    }

    /** The lower (min) or upper corner of the points' box; null for no points. */
    static Point3d corner(List<? extends Tuple3f> points, boolean lower) {
        if (points == null || points.isEmpty()) {
            return null;
        }
        Point3d result = new Point3d(points.get(0));
        for (Tuple3f p : points) {
            result.x = lower ? Math.min(result.x, p.x) : Math.max(result.x, p.x);
            result.y = lower ? Math.min(result.y, p.y) : Math.max(result.y, p.y);
            result.z = lower ? Math.min(result.z, p.z) : Math.max(result.z, p.z);
        }
        return result;
    }

    @Override
    public boolean isValid() {
        return corners.size() >= 3;
    }

    /** The distance from the point to the nearest edge; 0 inside a filled polygon's box. */
    @Override
    public double distance(double x, double y, double z) {
        if (filled && super.distance(x, y, z) == 0.0) {
            return 0.0;
        }
        double best = Double.POSITIVE_INFINITY;
        for (int i = 0; i < corners.size(); i++) {
            best = Math.min(best, segmentDistance(corners.get(i), corners.get((i + 1) % corners.size()), x, y, z));
        }
        return best;
    }

    /** The distance from (x, y, z) to the segment a-b. */
    static double segmentDistance(Tuple3f a, Tuple3f b, double x, double y, double z) {
        double dx = b.x - a.x, dy = b.y - a.y, dz = b.z - a.z;
        double length2 = dx * dx + dy * dy + dz * dz;
        double t = length2 == 0.0 ? 0.0 : ((x - a.x) * dx + (y - a.y) * dy + (z - a.z) * dz) / length2;
        t = Math.max(0.0, Math.min(1.0, t));
        double px = a.x + t * dx - x, py = a.y + t * dy - y, pz = a.z + t * dz - z;
        return Math.sqrt(px * px + py * py + pz * pz);
    }
}
