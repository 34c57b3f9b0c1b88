package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import geometry.Point32;
import geometry.Point3d;

/**
 * A part of a path search's height raster grown from the start: a walk over the cells (shortest
 * walking distance first) that steps to a neighbour only where the surface climbs or drops less
 * than the tolerance, up to a reach; each expansion walks at most its capacity of cells.
 */
public class GridSegment {

    private final short x;
    private final short y;
    private final short capacity;
    private final float cellSize;
    private final float tolerance;
    private final float diagonal;
    private final HeightGrid grid;
    private final float[] distances;
    private final PriorityQueue<float[]> frontier = new PriorityQueue<>((a, b) -> Float.compare(a[0], b[0]));
    private final List<Point32> reached = new ArrayList<>();
    private final Bounds bounds = new Bounds();
    private List<Trajectory> routes = new ArrayList<>();
    private double reach = Double.POSITIVE_INFINITY;
    private boolean started;

    /**
     * The segment at place (x, y) among the search's segments, walking at most {@code capacity}
     * cells an expansion, on cells of {@code cellSize} metres; a diagonal step counts
     * {@code diagonal} cells.
     */
    public GridSegment(short x, short y, short capacity, float cellSize, float tolerance, float diagonal, HeightGrid grid) {
        this.x = x;
        this.y = y;
        this.capacity = capacity;
        this.cellSize = cellSize;
        this.tolerance = tolerance;
        this.diagonal = diagonal;
        this.grid = grid;
        this.distances = new float[grid.getWidth() * grid.getHeight()];
        Arrays.fill(distances, Float.POSITIVE_INFINITY);
    }

    /** How far (metres of walk) the segment reaches from the start. */
    public void setTarget(double reach) {
        this.reach = reach;
    }

    /** The cells waiting to be walked from (each as the step that found it). */
    public List<Trajectory> getNodes() {
        List<Trajectory> pending = new ArrayList<>();
        for (float[] entry : frontier) {
            pending.add(new Trajectory((short) entry[1], (short) entry[2], (short) entry[3], (short) entry[4]));
        }
        return pending;
    }

    /**
     * Walks the next cells: from the start on the first call, then from the waiting cells. The
     * constraints were applied to the raster; the other arguments are the search's. True when
     * new cells were reached.
     */
    public boolean expand(List<Waypoint> waypoints, ModelContext context, int epsilon, List<Constraint> constraints, boolean refine, int depth) {
        routes = new ArrayList<>();
        if (!started) {
            started = true;
            short[] seed = Trajectory.compute(grid.getStart().x, grid.getStart().y, grid.getStart().z, grid, cellSize);
            if (!Float.isNaN(grid.get(seed[0], seed[1]))) {
                distances[seed[1] * grid.getWidth() + seed[0]] = 0f;
                frontier.add(new float[] {0f, seed[0], seed[1], -1, -1});
            }
        }
        int walked = 0;
        while (!frontier.isEmpty() && walked < capacity) {
            float[] entry = frontier.poll();
            int cx = (int) entry[1];
            int cy = (int) entry[2];
            if (entry[0] > distances[cy * grid.getWidth() + cx]) {
                continue; // reached again by a shorter walk
            }
            walked++;
            routes.add(new Trajectory((short) cx, (short) cy, (short) entry[3], (short) entry[4]));
            float h = grid.get(cx, cy);
            reached.add(new Point32((float) (grid.getMinX() + (cx + 0.5) * cellSize), (float) (grid.getMinY() + (cy + 0.5) * cellSize), h));
            bounds.add(new Point3d(cx, cy, 0));
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    float n = grid.get(cx + dx, cy + dy);
                    if ((dx == 0 && dy == 0) || Float.isNaN(n) || Math.abs(n - h) > tolerance) {
                        continue;
                    }
                    float d = entry[0] + cellSize * (dx != 0 && dy != 0 ? diagonal : 1f);
                    int cell = (cy + dy) * grid.getWidth() + cx + dx;
                    if (d < distances[cell] && d <= reach) {
                        distances[cell] = d;
                        frontier.add(new float[] {d, cx + dx, cy + dy, cx, cy});
                    }
                }
            }
        }
        return !routes.isEmpty();
    }

    /** True once the walk has started and no cell waits. */
    public boolean isDone() {
        return started && frontier.isEmpty();
    }

    /** The cells reached so far, as world points on the surface (what a debug item shows). */
    public List<Point32> getItem() {
        return reached;
    }

    /** The cells reached so far, in raster cells. */
    public Bounds getBounds() {
        return bounds;
    }

    /** The steps of the last expansion. */
    public List<Trajectory> getRoutes() {
        return routes;
    }

    /** Files the segment among the search's segments under its place ("x,y"). */
    public void store(Map<String, GridSegment> segments) {
        segments.put(x + "," + y, this);
    }

    /** The search's start. */
    public Point3d getStart() {
        return grid.getStart();
    }

    /** The walking distance (metres) from the start to the cell; null for a cell not reached. */
    public Double resolveAt(short cellX, short cellY) {
        if (!grid.contains(cellX, cellY)) {
            return null;
        }
        float d = distances[cellY * grid.getWidth() + cellX];
        return Float.isInfinite(d) ? null : (double) d;
    }
}
