package unnamed;

/** A point of a view's screen or of a plane's own coordinates: x across, y down (or up on a plane). */
public class Point2 {

    public final double x;
    public final double y;

    public Point2(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
