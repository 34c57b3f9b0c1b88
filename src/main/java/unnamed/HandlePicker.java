package unnamed;

import geometry.Point22;
import geometry.Point32;
import geometry.Point3d;
import geometry.Transform;

import java.util.List;

/** Finds the handle of an object that lies under a screen point. */
public class HandlePicker {

    private HandlePicker() {
    }

    /**
     * The index of the nearest point (moved by the transform when one is given) whose screen
     * position lies within the tolerance (pixels) of (x, y); -1 for none.
     */
    public static int findNearest(int x, int y, List<Point32> points, Transform transform, Filter filter, double tolerance) {
        int nearest = -1;
        double best = tolerance;
        for (int i = 0; i < points.size(); i++) {
            Point3d point = new Point3d(points.get(i));
            if (transform != null) {
                transform.transform(point);
            }
            Point22 screen = filter.toScreen(point);
            double distance = Math.hypot(screen.x - x, screen.y - y);
            if (distance <= best) {
                best = distance;
                nearest = i;
            }
        }
        return nearest;
    }
}
