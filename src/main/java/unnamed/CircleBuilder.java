package unnamed;

import geometry.Point32;

/** Points around a circle in a frame's XY plane. */
public class CircleBuilder {

    private CircleBuilder() {
    }

    /** {@code count} points, evenly spaced, on the circle of the radius around the frame's origin. */
    public static Point32[] points(Grid frame, double radius, int count) {
        Point32[] points = new Point32[count];
        for (int i = 0; i < count; i++) {
            double angle = 2.0 * Math.PI * i / count;
            points[i] = new Point32(frame.toWorld(radius * Math.cos(angle), radius * Math.sin(angle), 0.0));
        }
        return points;
    }
}
