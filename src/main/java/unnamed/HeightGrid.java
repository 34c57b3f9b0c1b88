package unnamed;

import geometry.Point32;
import geometry.Point3d;
import geometry.Vector3;

import java.util.Arrays;

/**
 * The height raster that a path search walks on: square cells over the x/y plane, each with the
 * height of the surface there (none where no point fell), the search's start and its direction.
 */
public class HeightGrid {

    private final double minX;
    private final double minY;
    private final double cellSize;
    private final int width;
    private final int height;
    private final float[] heights;
    private final Point3d start;
    private final Vector3 direction;
    /** The cell last read by {@link #heightAt} or {@link #slopeAt}, which {@link #project} places. */
    private int cursorX;
    private int cursorY;

    public HeightGrid(double minX, double minY, double cellSize, int width, int height, Point3d start, Vector3 direction) {
        this.minX = minX;
        this.minY = minY;
        this.cellSize = cellSize;
        this.width = width;
        this.height = height;
        this.heights = new float[width * height];
        Arrays.fill(heights, Float.NaN);
        this.start = start;
        this.direction = direction;
    }

    public double getMinX() {
        return minX;
    }

    public double getMinY() {
        return minY;
    }

    public double getCellSize() {
        return cellSize;
    }

    /** Columns of the raster. */
    public int getWidth() {
        return width;
    }

    /** Rows of the raster. */
    public int getHeight() {
        return height;
    }

    /** The height span of the surface, in metres (0 without heights). */
    public double getDepth() {
        double low = Double.POSITIVE_INFINITY;
        double high = Double.NEGATIVE_INFINITY;
        for (float h : heights) {
            if (!Float.isNaN(h)) {
                low = Math.min(low, h);
                high = Math.max(high, h);
            }
        }
        return high < low ? 0.0 : high - low;
    }

    /** The raster's larger side, in metres: how far a walk from the start may reach. */
    public double getBlockSize() {
        return Math.max(width, height) * cellSize;
    }

    /** The search's start, a world point. */
    public Point32 getOrigin() {
        return new Point32(start);
    }

    /** The search's start as given. */
    public Point3d getStart() {
        return start;
    }

    /** The search's direction in the x/y plane (a unit vector). */
    public Vector3 getDirection() {
        return direction;
    }

    /** The cell (column, row; z 0) holding the world point. */
    public Point32 toGridPoint(Point32 point) {
        return new Point32((float) Math.floor((point.x - minX) / cellSize), (float) Math.floor((point.y - minY) / cellSize), 0f);
    }

    public boolean contains(int x, int y) {
        return x >= 0 && y >= 0 && x < width && y < height;
    }

    /** The surface height of the cell; NaN outside the raster or where no point fell. */
    public float get(int x, int y) {
        return contains(x, y) ? heights[y * width + x] : Float.NaN;
    }

    /** Sets the height of the cell. */
    public void set(int x, int y, float value) {
        heights[y * width + x] = value;
    }

    /** The surface height of the cell at (x, y); {@code z} where the cell has none. */
    public double heightAt(double x, double y, double z) {
        moveTo(x, y);
        float h = get(cursorX, cursorY);
        return Float.isNaN(h) ? z : h;
    }

    /** The steepness of the surface at the cell (rise per metre, from its neighbours); 0 where they have no heights. */
    public double slopeAt(double x, double y, double z) {
        moveTo(x, y);
        double dx = difference(cursorX - 1, cursorY, cursorX + 1, cursorY);
        double dy = difference(cursorX, cursorY - 1, cursorX, cursorY + 1);
        return Math.hypot(dx, dy);
    }

    /**
     * The world point over the centre of the cell last read, on the surface of that height and
     * {@code offset} metres off it along the surface's normal (steeper surfaces lift it higher).
     */
    public Point3d project(double surfaceHeight, double slope, double offset) {
        return new Point3d(minX + (cursorX + 0.5) * cellSize, minY + (cursorY + 0.5) * cellSize,
                surfaceHeight + offset * Math.sqrt(1.0 + slope * slope));
    }

    private void moveTo(double x, double y) {
        cursorX = (int) Math.round(x);
        cursorY = (int) Math.round(y);
    }

    private double difference(int x0, int y0, int x1, int y1) {
        float a = get(x0, y0);
        float b = get(x1, y1);
        float c = get(cursorX, cursorY);
        if (!Float.isNaN(a) && !Float.isNaN(b)) {
            return (b - a) / (2 * cellSize);
        }
        if (!Float.isNaN(b) && !Float.isNaN(c)) {
            return (b - c) / cellSize;
        }
        if (!Float.isNaN(a) && !Float.isNaN(c)) {
            return (c - a) / cellSize;
        }
        return 0.0;
    }
}
