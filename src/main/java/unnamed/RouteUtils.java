package unnamed;

import java.util.List;

import geometry.Point32;
import geometry.Point3d;

import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Tuple3f;

/** Sums over the points of a route or a marked location: their mean height and their centre. */
public class RouteUtils {

    private RouteUtils() {
    }

    /** The mean height (z) of the points; 0 for none. */
    public static double average(List<? extends Tuple3f> points) {
        if (points == null || points.isEmpty()) {
            return 0.0;
        }
        double sum = 0.0;
        for (Tuple3f point : points) {
            sum += point.z;
        }
        return sum / points.size();
    }

    /** The centre (mean) of the points; the origin for none. */
    public static Point3d center(List<? extends Tuple3f> points) {
        Point3d centre = new Point3d();
        if (points == null || points.isEmpty()) {
            return centre;
        }
        for (Tuple3f point : points) {
            centre.x += point.x;
            centre.y += point.y;
            centre.z += point.z;
        }
        centre.scale(1.0 / points.size());
        return centre;
    }

    // The path search's routes

    /** The length of the polyline through the points; 0 for fewer than two. */
    public static double totalLength(List<? extends Point3f> points) {
        double length = 0.0;
        for (int i = 1; points != null && i < points.size(); i++) {
            length += points.get(i - 1).distance(points.get(i));
        }
        return length;
    }

    /** The route with each inner point moved to the mean of itself and its neighbours; the ends stay ({@code closed}: the ends are neighbours too). */
    public static Route smooth(Route route, boolean closed) {
        Route smoothed = new Route();
        int n = route.size();
        for (int i = 0; i < n; i++) {
            boolean end = i == 0 || i == n - 1;
            if (end && !closed || n < 3) {
                smoothed.add(new Point32(route.getPoint(i)));
                continue;
            }
            Point32 a = route.getPoint((i - 1 + n) % n);
            Point32 b = route.getPoint(i);
            Point32 c = route.getPoint((i + 1) % n);
            smoothed.add(new Point32((a.x + b.x + c.x) / 3f, (a.y + b.y + c.y) / 3f, (a.z + b.z + c.z) / 3f));
        }
        return smoothed;
    }
}
