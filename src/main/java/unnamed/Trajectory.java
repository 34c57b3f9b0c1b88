package unnamed;

/** One step of a surface walk over a height raster: the cell reached and the cell it was reached from. */
public class Trajectory {

    public final short x;
    public final short y;
    /** The cell it was reached from; -1, -1 for the walk's seed. */
    public final short fromX;
    public final short fromY;

    public Trajectory(short x, short y, short fromX, short fromY) {
        this.x = x;
        this.y = y;
        this.fromX = fromX;
        this.fromY = fromY;
    }

    /** The raster cell (column, row) holding the world point; cells of {@code cellSize} metres. */
    public static short[] compute(double x, double y, double z, HeightGrid grid, double cellSize) {
        return new short[] {(short) Math.floor((x - grid.getMinX()) / cellSize), (short) Math.floor((y - grid.getMinY()) / cellSize)};
    }
}
