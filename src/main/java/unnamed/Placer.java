package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jogamp.vecmath.Point3f;

import geometry.Point3d;

/** Places a structure of pipe segments on the points: each segment is fitted to the points round it. */
public class Placer {

    private Placer() {
    }

    /**
     * Fits each segment of the structure (a cylinder of its radius between two of its points) to
     * the points of the point sets round it (outside the obstacles) and returns how many segments
     * fit, or -1 when one of them fits no points within the tolerances ({@code strict}; else such
     * a segment is passed over) or the user stopped the job. With {@code refit} the structure takes
     * the mean radius of its fitted segments; with {@code report} each segment's fit is logged.
     */
    public static int place(MeasuredObject structure, List<Obstacle> obstacles, List<Hazard> hazards,
            boolean depthMode, int level, Path debugPath, Tolerances tolerances, Map<NodeKey, NodeKey> nodeMap,
            int searchLimit, boolean refit, boolean strict, boolean report, ProgressWidget progress) {
        List<Point3f> points = structure.getPoints(false);
        double radius = structure.getRadius();
        double radiusSum = 0.0;
        int placed = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            if (ProgressWidget.isCancelled(progress)) {
                return -1;
            }
            Point3d start = new Point3d(points.get(i));
            Point3d end = new Point3d(points.get(i + 1));
            LineObject region = new LineObject(null, structure.getContext());
            region.setEndpoints(start, end, radius * Epsilon.END_PROBE_SCALE);
            List<RouteBranch> branches = new ArrayList<>();
            branches.add(new RouteBranch(region));
            List<Position2> found = RouteFinder.findRoutes(branches, hazards, obstacles, structure.getContext(),
                    searchLimit, depthMode, level, null, 0, RouteFilter::new, nodeMap);
            FitModel fit = PathSolver2.fitPlane(start, end, radius, found, true);
            boolean fits = fit != null && fit.getScore() < Epsilon.MAX_FIT_ERROR
                    && tolerances.accepts(fit.getParameters()[4]);
            if (report) {
                Log.log.debug("segment " + i + ": " + (fit != null ? fit : "no points"));
            }
            if (!fits) {
                if (strict) {
                    return -1;
                }
                continue;
            }
            radiusSum += fit.getParameters()[4];
            placed++;
        }
        if (refit && placed > 0) {
            structure.setPoints(points, (float) (radiusSum / placed));
        }
        return placed;
    }
}
