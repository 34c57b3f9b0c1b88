package unnamed;

import geometry.Point32;

/** The outlines of grid planes as the views draw them. */
public class Tessellator {

    /** The radius (metres) of the disc that marks a grid plane. */
    public static final double RADIUS = 0.5;

    private Tessellator() {
    }

    /**
     * The disc of the grid's plane around its origin: at most {@code segments} corners, fewer when
     * the chord of fewer stays within the tolerance of the circle (never fewer than eight).
     */
    public static Point32[] tessellate(Grid grid, double tolerance, int segments) {
        int count = Math.max(8, segments);
        while (count > 8 && RADIUS * (1.0 - Math.cos(Math.PI / (count - 1))) <= tolerance) {
            count--;
        }
        return CircleBuilder.points(grid, RADIUS, count);
    }
}
