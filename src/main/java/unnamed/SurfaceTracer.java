package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The points of a surface sorted into cubic cells, so that a walk can go from cell to touching
 * cell; each cell hands on at most a number of its points (evenly taken), so that dense scans
 * weigh no more than sparse ones.
 */
public class SurfaceTracer {

    private static final int OFFSET = 1 << 20;

    private final double cellSize;
    private final Map<Long, Hit> cells = new HashMap<>();

    public SurfaceTracer(int maxPerCell, double cellSize, List points, ModelContext context) {
        this.cellSize = cellSize;
        Map<Long, List<Position2>> sorted = new HashMap<>();
        for (Object item : points) {
            Position2 p = (Position2) item;
            sorted.computeIfAbsent(key(index(p.getX()), index(p.getY()), index(p.getZ())), k -> new ArrayList<>()).add(p);
        }
        for (Map.Entry<Long, List<Position2>> entry : sorted.entrySet()) {
            List<Position2> all = entry.getValue();
            List<Position2> kept = all;
            if (all.size() > maxPerCell) {
                kept = new ArrayList<>();
                double stride = (double) all.size() / maxPerCell;
                for (int i = 0; i < maxPerCell; i++) {
                    kept.add(all.get((int) (i * stride)));
                }
            }
            cells.put(entry.getKey(), new Hit(entry.getKey(), kept));
        }
    }

    private int index(double coordinate) {
        return (int) Math.floor(coordinate / cellSize);
    }

    static long key(int x, int y, int z) {
        return ((long) (x + OFFSET) << 42) | ((long) (y + OFFSET) << 21) | (z + OFFSET);
    }

    /** The cell at the key's neighbour (dx, dy, dz), or null when it holds no points. */
    Hit neighbour(long cell, int dx, int dy, int dz) {
        int x = (int) ((cell >>> 42) & 0x1FFFFF) - OFFSET;
        int y = (int) ((cell >>> 21) & 0x1FFFFF) - OFFSET;
        int z = (int) (cell & 0x1FFFFF) - OFFSET;
        return cells.get(key(x + dx, y + dy, z + dz));
    }

    /** The cell holding points nearest to the point (x, y, z), within the radius; null when none. */
    public Hit locate(double x, double y, double z, double radius) {
        int reach = (int) Math.ceil(radius / cellSize);
        int cx = index(x);
        int cy = index(y);
        int cz = index(z);
        Hit nearest = null;
        double best = radius * radius;
        for (int dx = -reach; dx <= reach; dx++) {
            for (int dy = -reach; dy <= reach; dy++) {
                for (int dz = -reach; dz <= reach; dz++) {
                    Hit hit = cells.get(key(cx + dx, cy + dy, cz + dz));
                    if (hit == null) {
                        continue;
                    }
                    for (Position2 p : hit.getPoints()) {
                        double d = Dynamics.distanceSquared(x, y, z, p.getX(), p.getY(), p.getZ());
                        if (d <= best) {
                            best = d;
                            nearest = hit;
                        }
                    }
                }
            }
        }
        return nearest;
    }
}
