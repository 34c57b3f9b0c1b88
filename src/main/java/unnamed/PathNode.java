package unnamed;

/** A cell of a height raster that a path search reached: its number, its cell and the cell it was reached from. */
public class PathNode {

    private final int id;
    public final int x;
    public final int y;
    /** The node the cell was reached from; null for the seed. */
    public PathNode parent;

    public PathNode(int id, int x, int y) {
        this.id = id;
        this.x = x;
        this.y = y;
    }

    /** The node's number in its finder; -1 for a node that is none of the finder's. */
    public int getId() {
        return id;
    }
}
