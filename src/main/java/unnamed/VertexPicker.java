package unnamed;

import geometry.Point22;
import java.awt.geom.Line2D;
import java.util.List;

import geometry.Point3d;

/** Finds the corner or edge of an object nearest to a screen point, as a view places the object's points. */
public class VertexPicker {

    private VertexPicker() {
    }

    /** The index of the point nearest to (x, y) within the radius (pixels), skipping the given indexes; -1 for none. */
    public static int pickVertex(int x, int y, List<Point3d> points, List<Integer> skipped, boolean all, Filter filter,
            double radius) {
        int best = -1;
        double bestDistance = radius;
        for (int i = 0; i < points.size(); i++) {
            if (skipped != null && skipped.contains(i)) {
                continue;
            }
            Point22 at = filter.toScreen(points.get(i));
            if (at != null && Math.hypot(at.x - x, at.y - y) <= bestDistance) {
                bestDistance = Math.hypot(at.x - x, at.y - y);
                best = i;
            }
        }
        return best;
    }

    /** The index of the edge (from point i to the next, closing the ring) nearest to (x, y) within the radius; -1 for none. */
    public static int pickEdge(int x, int y, List<Point3d> points, List<Integer> skipped, Filter filter, double radius) {
        int best = -1;
        double bestDistance = radius;
        for (int i = 0; i < points.size() && points.size() > 1; i++) {
            if (skipped != null && skipped.contains(i)) {
                continue;
            }
            Point22 a = filter.toScreen(points.get(i));
            Point22 b = filter.toScreen(points.get((i + 1) % points.size()));
            if (a == null || b == null) {
                continue;
            }
            double d = Line2D.ptSegDist(a.x, a.y, b.x, b.y, x, y);
            if (d <= bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }
}
