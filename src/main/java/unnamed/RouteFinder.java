package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;

/**
 * The point search of the fit tools: the points of the project's point sets that lie in some of
 * the included shapes and in none of the excluded ones.
 */
public class RouteFinder {

    /** The obfuscator's name holder (read and reset by PointCloud; no route reads it). */
    private static String holderName = "";

    public static String getName() {
        return holderName;
    }

    public static void setName(String name) {
        holderName = name;
    }

    private RouteFinder() {
    }

    /**
     * The points (each a {@link Position2}) of the sources that lie inside one of the including
     * shapes and inside none of the excluding ones ({@link RouteBranch}es; an excluding shape may
     * also be in {@code includes}). A source is a point or a collection of points. Points nearer
     * to a taken one than {@link Epsilon#distance} (as the filters of {@code filters} match them)
     * are taken once. {@code mode}, {@code depthMode}, {@code level}, {@code params},
     * {@code offset} and {@code keys} choose the level of detail of an indexed cloud; the sources
     * here are plain point sets, searched whole.
     */
    public static List<Position2> findRoutes(List includes, List sources, List excludes, ModelContext context, int mode,
            boolean depthMode, int level, Object params, int offset, Function<Tuple3d, RouteFilter> filters, Map keys) {
        List<RouteBranch> in = new ArrayList<>();
        List<RouteBranch> out = new ArrayList<>();
        // Branches are sorted by their own mode, not by the list they came from: an excluding
        // shape in includes still excludes.
        sort(includes, in, out);
        sort(excludes, in, out);
        List<Position2> found = new ArrayList<>();
        // Without an including shape nothing can be found, so no source is searched.
        if (sources == null || in.isEmpty()) {
            return found;
        }
        Map<List<Long>, List<RouteFilter>> taken = new HashMap<>();
        List<Position2> candidates = new ArrayList<>();
        for (Object source : sources) {
            collect(source, candidates);
        }
        for (Position2 candidate : candidates) {
            Point3d point = candidate.getPoint();
            // A point must lie in at least one including shape and in no excluding one.
            if (!inside(in, point) || inside(out, point)) {
                continue;
            }
            // Without filters, every point inside is kept, close ones included.
            if (filters != null) {
                // A point within Epsilon.distance of another differs by at most one cell on each
                // axis, so the 27 surrounding cells hold every close taken point.
                List<Long> cell = cellOf(point);
                boolean close = false;
                for (long dx = -1; dx <= 1; dx++) {
                    for (long dy = -1; dy <= 1; dy++) {
                        for (long dz = -1; dz <= 1; dz++) {
                            List<RouteFilter> other = taken.get(List.of(cell.get(0) + dx, cell.get(1) + dy, cell.get(2) + dz));
                            close |= other != null && other.stream().anyMatch(f -> f.matches(point, Epsilon.distance));
                        }
                    }
                }
                if (close) {
                    continue;
                }
                // Of close points, the first in source order is kept and later ones are dropped.
                List<RouteFilter> near = taken.computeIfAbsent(cell, c -> new ArrayList<>());
                near.add(filters.apply(point));
            }
            found.add(candidate);
        }
        return found;
    }

    private static void sort(List branches, List<RouteBranch> in, List<RouteBranch> out) {
        if (branches == null) {
            return;
        }
        for (Object branch : branches) {
            // An item that is not a RouteBranch throws ClassCastException.
            RouteBranch b = (RouteBranch) branch;
            (b.getMode() == BranchMode.EXCLUDE ? out : in).add(b);
        }
    }

    private static void collect(Object source, List<Position2> points) {
        if (source instanceof Position2) {
            points.add((Position2) source);
        } else if (source instanceof Collection) {
            // Nested collections are walked to any depth; items of other types are ignored.
            for (Object item : (Collection<?>) source) {
                collect(item, points);
            }
        }
    }

    private static boolean inside(List<RouteBranch> branches, Point3d point) {
        for (RouteBranch branch : branches) {
            if (branch.contains(point)) {
                return true;
            }
        }
        return false;
    }

    private static List<Long> cellOf(Point3d p) {
        // The floor keeps the size positive when Epsilon.distance is zero or tiny, so the division
        // never gives infinity or NaN. With a size of 0.01, x = 0.005 falls in cell 0 and x =
        // -0.004 in cell -1.
        double size = Math.max(Epsilon.distance, 1e-9);
        return List.of((long) Math.floor(p.x / size), (long) Math.floor(p.y / size), (long) Math.floor(p.z / size));
    }
}
