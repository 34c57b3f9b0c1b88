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
    /** The smallest radius of a sphere object, in metres. */
    public static final double MIN_RADIUS = 0.001;
    /** How far from a sphere's surface its fit takes points, in metres. */
    public static final double RADIUS_DELTA = 0.02;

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

    // The cylinder detection (PathSolver2), in metres unless said

    /** Whether a detection keeps to a range of radii unless its preset says otherwise. */
    public static final boolean DEFAULT_RANGE_ENABLED = false;
    /** The range of radii a detection keeps to when its preset sets none. */
    public static final double DEFAULT_MIN_RADIUS = 0.005;
    public static final double DEFAULT_MAX_RADIUS = 1.5;
    /** How far along its axis a cylinder is searched round its seed. */
    public static final double SEARCH_LENGTH = 2.0;
    /** The smallest and largest radius of a cross-section that a cast from a seed takes. */
    public static final double RAY_MIN = 0.005;
    public static final double RAY_MAX = 1.5;
    /** The length of the first piece fitted round a seed, and the spacing of seeds along hinted ends. */
    public static final double SAMPLE_SPACING = 0.1;
    /** The most seeds taken along hinted ends. */
    public static final int MAX_SAMPLES = 20;
    /** The spacing of a scan's points on a surface. */
    public static final double POINT_SPACING = 0.005;
    /** How near the fitted surface a point must lie to count as on it. */
    public static final double SURFACE_TOLERANCE = 0.005;
    /** The largest root mean square distance of the points from a fitted cylinder. */
    public static final double MAX_FIT_ERROR = 0.01;
    /** How many cells of the surface a walk reaches in one step. */
    public static final int WALK_STEP = 64;
    /** How many new points a walk gathers before the cylinder is fitted again. */
    public static final int BATCH_SIZE = 500;
    /** The most fits of one detection, and how many follow its first good one. */
    public static final int MAX_ITERATIONS = 60;
    public static final int MAX_STALE_ITERATIONS = 20;
    /** How much the radii of cross-sections of one core may differ. */
    public static final double CLUSTER_TOLERANCE = 0.01;
    /** The largest root mean square distance of a cross-section's points from their circle. */
    public static final double CAST_TOLERANCE = 0.005;
    /** The most cross-sections that one slice yields. */
    public static final int CAST_LIMIT = 64;
    /** The end search: the probe's radius (times the cylinder's), its length, and the least height of points it needs. */
    public static final double END_PROBE_SCALE = 1.5;
    public static final double END_PROBE_LENGTH = 0.5;
    public static final double END_PROBE_MARGIN = 0.05;
    /** How near its surface (a part of the radius) a point counts as on a cylinder's shell. */
    public static final double SHELL_TOLERANCE = 0.1;
    /** The end search's bins along the axis, and how many bins it reads at once. */
    public static final double BIN_SIZE = 0.01;
    public static final int BIN_WINDOW = 5;

    // The path search over a surface (PathSolver), in metres unless said

    /** The side of a cell of the path search's height raster (its scale: metres a cell). */
    public static final double BLOCK_SIZE = 0.05;
    public static final double SCALE = BLOCK_SIZE;
    /** How much a diagonal step of the surface walk counts, in cells. */
    public static final double DIAGONAL = 1.4142135623730951;
    /** The largest rise or drop of the surface between neighbouring cells that the walk steps over. */
    public static final double TOLERANCE = 0.1;
    /** The most cells the walk takes in one expansion (between two progress reports). */
    public static final short CAPACITY = 4096;
    /** The fewest cells of a route that the path search keeps. */
    public static final int MODE = 2;
    /** The spacing of the points of a path draped on its surface. */
    public static final double PRECISION = 0.01;
}
