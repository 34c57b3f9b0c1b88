package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import geometry.Point32;
import geometry.Vector3;

/**
 * The path search over the cells that a surface walk reached: from a seed cell it follows the
 * search's direction across reached cells, and builds the routes of the cells it passed.
 */
public class PathFinder {

    private final HeightGrid grid;
    private final List<PathNode> nodes = new ArrayList<>();
    private final Map<Long, PathNode> byCell = new HashMap<>();
    private List<Integer> seeds = new ArrayList<>();
    private double factor = 1.0;

    private PathFinder(HeightGrid grid) {
        this.grid = grid;
    }

    /**
     * The finder of the walk's steps on the grid (each step's cell a node, linked to the cell it
     * was reached from); null without steps. The bounds and scale are the walk's (cells, metres a
     * cell); the output folder takes the routes written while debugging.
     */
    public static PathFinder find(HeightGrid grid, List<Trajectory> trajectories, Bounds bounds, double scale, Path outputPath) {
        if (grid == null || CollectionUtils.isEmpty(trajectories)) {
            return null;
        }
        PathFinder finder = new PathFinder(grid);
        for (Trajectory step : trajectories) {
            PathNode node = new PathNode(finder.nodes.size(), step.x, step.y);
            finder.nodes.add(node);
            finder.byCell.put(key(step.x, step.y), node);
        }
        for (Trajectory step : trajectories) {
            finder.byCell.get(key(step.x, step.y)).parent = finder.byCell.get(key(step.fromX, step.fromY));
        }
        return finder;
    }

    private static long key(int x, int y) {
        return ((long) x << 32) | (y & 0xffffffffL);
    }

    /** The node of the cell (rounded), or null where the walk did not reach. */
    public PathNode nodeAt(double x, double y) {
        return byCell.get(key((int) Math.round(x), (int) Math.round(y)));
    }

    /** The nodes (by number) that paths start from. */
    public void setSeeds(List<Integer> seeds) {
        this.seeds = seeds;
    }

    /** The step along the direction, in cells (1 by default; smaller steps follow the cells more closely). */
    public void setFactor(double factor) {
        this.factor = factor;
    }

    /** The nodes of the walk from its start to the node. */
    public List<PathNode> pathTo(PathNode node) {
        List<PathNode> path = new ArrayList<>();
        for (PathNode n = node; n != null; n = n.parent) {
            path.add(n);
        }
        Collections.reverse(path);
        return path;
    }

    /**
     * For each seed (by number), the nodes met going from it along the grid's direction, in
     * order, until the direction leaves the reached cells.
     */
    public Map<Integer, List<PathNode>> getNodes() {
        Map<Integer, List<PathNode>> paths = new HashMap<>();
        Vector3 direction = grid.getDirection();
        for (Integer seed : seeds) {
            PathNode start = nodes.get(seed);
            List<PathNode> path = new ArrayList<>();
            path.add(start);
            for (int step = 1;; step++) {
                PathNode next = nodeAt(start.x + direction.x * factor * step, start.y + direction.y * factor * step);
                if (next == null) {
                    break;
                }
                if (next != path.get(path.size() - 1)) {
                    path.add(next);
                }
            }
            paths.put(seed, path);
        }
        return paths;
    }

    /**
     * The routes through the nodes' cells (each a point x, y of its cell): a route ends where the
     * next node is no neighbour; routes of fewer than {@code minNodes} nodes are dropped. With a
     * file, the routes are written to it (a line "x y" a cell, an empty line after each route).
     */
    public List<Route> buildRoutes(List<PathNode> path, HeightGrid grid, int minNodes, boolean isDebug, boolean intermediate, String file) {
        List<Route> routes = new ArrayList<>();
        Route route = new Route();
        PathNode previous = null;
        for (PathNode node : path) {
            if (previous != null && (Math.abs(node.x - previous.x) > 1 || Math.abs(node.y - previous.y) > 1)) {
                keep(routes, route, minNodes);
                route = new Route();
            }
            route.add(new Point32(node.x, node.y, 0f));
            previous = node;
        }
        keep(routes, route, minNodes);
        if (isDebug || intermediate) {
            for (Route r : routes) {
                Log.log.debug("route of " + r.size() + " cells");
            }
        }
        if (file != null) {
            StringBuilder text = new StringBuilder();
            for (Route r : routes) {
                for (Point32 p : r.getPoints()) {
                    text.append((int) p.x).append(' ').append((int) p.y).append('\n');
                }
                text.append('\n');
            }
            try {
                Files.writeString(Paths.get(file), text);
            } catch (IOException e) {
                Log.log.debug(Log.stackTrace(e));
            }
        }
        return routes;
    }

    private static void keep(List<Route> routes, Route route, int minNodes) {
        if (route.size() >= minNodes) {
            routes.add(route);
        }
    }
}
