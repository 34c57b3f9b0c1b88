package unnamed;

/**
 * The tolerances of the construction and detection tools: how near points must be to count as
 * one, how far from square an angle may be, how large a detected round object may get. The tools
 * read the shared values; an instance edits them for a runner, whose views are drawn anew after
 * each change.
 */
public class Epsilon {

    /** The distance below which two points count as one, in metres. */
    public static double distance = 0.005;
    /** The angle by which lines may miss being parallel or square, in degrees. */
    public static double angle = 1.0;
    /** The largest radius of a detected round object (a pipe, a column), in metres. */
    public static double maxRadius = 1.5;

    private final AppContext3 runner;

    public Epsilon(AppContext3 runner) {
        this.runner = runner;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double value) {
        distance = value;
        changed();
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double value) {
        angle = value;
        changed();
    }

    public double getMaxRadius() {
        return maxRadius;
    }

    public void setMaxRadius(double value) {
        maxRadius = value;
        changed();
    }

    private void changed() {
        if (runner != null) {
            runner.refreshAll();
        }
    }
}
