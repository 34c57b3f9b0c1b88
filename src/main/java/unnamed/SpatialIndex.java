package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jogamp.vecmath.Point3d;

/**
 * The index of the model's elements by position, made of cells ({@link ElementContainer}).
 */
public class SpatialIndex {

    /** The number of cells along each axis of a new index; a setting of the program. */
    public static int size = 256;

    // RegionHitPredicate's members

    private final double minX;
    private final double minY;
    private final double cellSize;
    /** The cells that hold an element, by column (ix * size + iy); the others are not made. */
    private final Map<Integer, ElementContainer> cells = new HashMap<>();
    private final int columns = size;

    /**
     * An index of the area from min to max, cut into {@link #size} columns along X and along Y, each
     * a cell through all heights.
     */
    public SpatialIndex(Point3d min, Point3d max) {
        minX = min.x;
        minY = min.y;
        cellSize = Math.max(Math.max(max.x - min.x, max.y - min.y), Double.MIN_VALUE) / columns;
    }

    /** Puts the object in each cell that its box reaches (clipped to the index's area); an object without a box in none. */
    public void add(Bounds2 object) {
        Point3d low = object.getMin();
        Point3d high = object.getMax();
        if (low == null || high == null) {
            return;
        }
        for (int ix = column(low.x, minX); ix <= column(high.x, minX); ix++) {
            for (int iy = column(low.y, minY); iy <= column(high.y, minY); iy++) {
                cells.computeIfAbsent(ix * columns + iy, key -> new ElementContainer()).addElement(object);
            }
        }
    }

    /** The cells at the point: the one of its column, or none when nothing lies there or it is outside the area. */
    public List<ElementContainer> query(double x, double y, double z) {
        double fx = (x - minX) / cellSize;
        double fy = (y - minY) / cellSize;
        if (fx < 0 || fy < 0 || fx > columns || fy > columns) {
            return List.of();
        }
        ElementContainer cell = cells.get(column(x, minX) * columns + column(y, minY));
        return cell == null ? List.of() : List.of(cell);
    }

    /** The column that the coordinate falls in along an axis starting at origin, kept in the area. */
    private int column(double coordinate, double origin) {
        return (int) Math.max(0, Math.min(columns - 1, Math.floor((coordinate - origin) / cellSize)));
    }
}
