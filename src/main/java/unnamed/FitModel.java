package unnamed;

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

    /** How far the point lies from the fitted shape. */
    public abstract double distance(Point3d point);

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
        List<Position2> used = new java.util.ArrayList<>();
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
}
