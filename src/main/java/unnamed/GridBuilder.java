package unnamed;

import java.util.List;

import geometry.Point3d;
import geometry.Vector3;

/** Builds the height raster of a path search from the surface's points round its start. */
public class GridBuilder {

    private GridBuilder() {
    }

    /**
     * The raster of the waypoints (the surface's points) outside the constraints, in cells of
     * {@code cellSize} metres with {@code margin} empty cells round them; each cell holds the
     * highest point that fell in it ({@code highest}, else the mean) and, with {@code fillGaps},
     * an empty cell between at least two filled neighbours takes their mean. Null without a start,
     * without points, with a direction shorter than {@code minLength} or a start off the points.
     * {@code startOffset} lifts the start above its surface (kept in the start's height).
     */
    public static HeightGrid build(Point3d start, Vector3 direction, double startOffset, ModelContext context, double cellSize,
            List<Waypoint> waypoints, int margin, List<Constraint> constraints, boolean refine, int depth, boolean highest,
            boolean fillGaps, double minLength) {
        if (start == null || direction == null || CollectionUtils.isEmpty(waypoints)) {
            return null;
        }
        double length = Math.hypot(direction.x, direction.y);
        if (length < minLength) {
            return null;
        }
        double minX = Double.POSITIVE_INFINITY;
        double minY = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY;
        double maxY = Double.NEGATIVE_INFINITY;
        for (Waypoint waypoint : waypoints) {
            org.jogamp.vecmath.Point3d p = waypoint.getPosition();
            minX = Math.min(minX, p.x);
            minY = Math.min(minY, p.y);
            maxX = Math.max(maxX, p.x);
            maxY = Math.max(maxY, p.y);
        }
        minX -= margin * cellSize;
        minY -= margin * cellSize;
        int width = (int) Math.floor((maxX - minX) / cellSize) + 1 + margin;
        int height = (int) Math.floor((maxY - minY) / cellSize) + 1 + margin;
        HeightGrid grid = new HeightGrid(minX, minY, cellSize, width, height,
                new Point3d(start.x, start.y, start.z + startOffset), new Vector3(direction.x / length, direction.y / length, 0.0));
        float[] sums = new float[width * height];
        int[] counts = new int[width * height];
        for (Waypoint waypoint : waypoints) {
            org.jogamp.vecmath.Point3d p = waypoint.getPosition();
            if (constraints != null && constraints.stream().anyMatch(c -> c.excludes(p))) {
                continue;
            }
            int x = (int) Math.floor((p.x - minX) / cellSize);
            int y = (int) Math.floor((p.y - minY) / cellSize);
            int cell = y * width + x;
            float h = grid.get(x, y);
            grid.set(x, y, highest ? (Float.isNaN(h) ? (float) p.z : Math.max(h, (float) p.z)) : 0f);
            sums[cell] += (float) p.z;
            counts[cell]++;
        }
        if (!highest) {
            for (int cell = 0; cell < sums.length; cell++) {
                grid.set(cell % width, cell / width, counts[cell] == 0 ? Float.NaN : sums[cell] / counts[cell]);
            }
        }
        if (fillGaps) {
            fillGaps(grid);
        }
        short[] first = Trajectory.compute(start.x, start.y, start.z, grid, cellSize);
        if (Float.isNaN(grid.get(first[0], first[1]))) {
            return null;
        }
        return grid;
    }

    private static void fillGaps(HeightGrid grid) {
        float[] filled = new float[grid.getWidth() * grid.getHeight()];
        for (int y = 0; y < grid.getHeight(); y++) {
            for (int x = 0; x < grid.getWidth(); x++) {
                float h = grid.get(x, y);
                if (Float.isNaN(h)) {
                    float sum = 0f;
                    int count = 0;
                    for (int[] d : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                        float n = grid.get(x + d[0], y + d[1]);
                        if (!Float.isNaN(n)) {
                            sum += n;
                            count++;
                        }
                    }
                    h = count >= 2 ? sum / count : Float.NaN;
                }
                filled[y * grid.getWidth() + x] = h;
            }
        }
        for (int cell = 0; cell < filled.length; cell++) {
            grid.set(cell % grid.getWidth(), cell / grid.getWidth(), filled[cell]);
        }
    }
}
