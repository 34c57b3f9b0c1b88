package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jogamp.vecmath.Point3d;

/**
 * A shape fitted to points by least squares (a sphere, a plane...): its parameters, and its score,
 * how far the points it was checked against lie from it (lower is better).
 */
public abstract class FitModel {

    /** The guard holder that the status messages read: non-null keeps them on their normal path. */
    private static final int[] CURRENT = new int[0];

    protected double[] parameters;
    private double score = Double.POSITIVE_INFINITY;
    private int pointCount;

    /** The guard holder of the status messages (never null). */
    public static int[] current() {
        return CURRENT;
    }

    public double[] getParameters() {
        return parameters;
    }

    public void setParameters(double[] parameters) {
        this.parameters = parameters;
    }

    /**
     * How far the point lies from the fitted shape; for a model given by its terms (a height
     * model), how far the point's height lies from the model's height there.
     */
    public double distance(Point3d point) {
        double[] p = {point.x, point.y, point.z};
        return Math.abs(computeOffset(point.x, point.y, point.z, p, parameters, computeDot(point.x, point.y, 1.0, p, parameters)));
    }

    /** Scores the model on the points: the root mean square of their distances (infinite without points). */
    public void score(List<? extends Position2> points) {
        double sum = 0;
        for (Position2 point : points) {
            double d = distance(point.getPoint());
            sum += d * d;
        }
        pointCount = points.size();
        score = pointCount == 0 ? Double.POSITIVE_INFINITY : Math.sqrt(sum / pointCount);
    }

    /**
     * Scores the model on the points of the sources that lie inside the included shapes and outside
     * the excluded ones (see {@link RouteFinder#findRoutes}).
     */
    public void build(List sources, List includes, List excludes, boolean depthMode, int level, ModelContext context,
            Map keys, int mode) {
        score(RouteFinder.findRoutes(includes, sources, excludes, context, mode, depthMode, level, null, 0, RouteFilter::new, keys));
    }

    /** The root mean square distance of the points it was scored on. */
    public double getScore() {
        return score;
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%.4f/%d", score, pointCount);
    }

    /** The same guard holder under the name the cylinder detection reads (never null). */
    public static int[] probe() {
        return CURRENT;
    }


    /**
     * Fits the model to the points (each a {@link Position2}) whose flag is 1 (every point without
     * flags) and scores it on them; each point's distance from the model goes to {@code residuals}.
     * A model fitted elsewhere (by its own tool) keeps its parameters and is only scored.
     */
    public void fit(List points, short[] flags, double[] residuals) {
        List<Position2> used = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            Position2 point = (Position2) points.get(i);
            residuals[i] = distance(point.getPoint());
            if (flags == null || flags[i] == 1) {
                used.add(point);
            }
        }
        score(used);
    }

    /** Fits the model to the flagged points (see {@link #fit}). */
    public void fitMasked(List points, short[] flags) {
        fit(points, flags, new double[points.size()]);
    }

    // Models given by their terms (PathSolver)

    /** Which of its terms the model is evaluated with. */
    protected int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The id that documents name the model's kind by; a model of no saved kind has 0. */
    public int getTypeId() {
        return 0;
    }

    /** The kind of shape the model is, as the detections number them; 0 for a shape of its own. */
    public int getKind() {
        return 0;
    }

    /** The model's term number {@code term} at the point (x, y, z) = {@code point}, for the value; 0 for a term it has not. */
    public double computeTerm(int term, double x, double y, double z, double[] point, double[] params, double value) {
        return 0.0;
    }

    /** How far the model's value there lies above the point (the value less the point's height). */
    public double computeOffset(double x, double y, double z, double[] point, double[] params, double value) {
        return value - z;
    }

    /** The model's value at (x, y, z): the point's product with the parameters. */
    public double computeDot(double x, double y, double z, double[] point, double[] params) {
        return x * params[0] + y * params[1] + z * params[2];
    }

    /** The model's coordinates (what it is drawn at) from its values. */
    public double[] toCoordinates(double[] values) {
        return values;
    }

    /** Takes the points (flagged 1 to be fitted, all without flags) and fits the model to them (see {@link #fit}). */
    public void setPoints(List<Position2> points, short[] flags, double[] residuals) {
        fit(points, flags, residuals);
    }
}
