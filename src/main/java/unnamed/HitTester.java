package unnamed;

import org.jogamp.vecmath.Point3d;

import geometry.Point22;

/** Hit tests of points shown in a view against the mouse. */
public class HitTester {

    private HitTester() {
    }

    /** The distance in pixels from the mouse (x, y) to the model point as the view shows it; infinite beyond the tolerance or without a view. */
    public static double hitDistance(int x, int y, double px, double py, double pz, Filter filter, double tolerance) {
        Point22 at = filter == null ? null : filter.toScreen(new Point3d(px, py, pz));
        if (at == null) {
            return Double.POSITIVE_INFINITY;
        }
        double distance = Math.hypot(at.x - x, at.y - y);
        return distance <= tolerance ? distance : Double.POSITIVE_INFINITY;
    }
}
