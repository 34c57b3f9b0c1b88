package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

import geometry.Point3d;

/**
 * A buffer of point records on its way from an input file to the octree: a batch fills it, a worker finds each
 * point's leaf, the index writer drains it into the leaves' blocks and gives it back for reuse. A record holds
 * x, y and z as floats from the centre of the tree's cube.
 */
public class Chunk {

    /** The task and number of the chunk, as the logs name it. */
    public String name;
    /** The records, from 0 to the limit once the chunk is filled. */
    public final ByteBuffer data;
    /** Whether the batch filling the chunk had to wait for a free one. */
    public volatile boolean waited;
    /** Whether the chunk holds the last points of its task. */
    public volatile boolean finished;

    private final int capacity;
    private OctreeNode root;
    private Point3d center;
    private int total;
    private int skipped;
    private OctreeNode[] nodes;

    public Chunk(String name, ByteBuffer data, int capacity) {
        this.name = name;
        this.data = data;
        this.capacity = capacity;
    }

    /** Empties the chunk for reuse. */
    public void reset() {
        data.clear();
        name = "";
        waited = false;
        finished = false;
        root = null;
        center = null;
        total = 0;
        skipped = 0;
        nodes = null;
    }

    /** Starts filling the emptied chunk with points of the tree under the root. */
    void begin(String name, OctreeNode root, boolean waited) {
        this.name = name;
        this.root = root;
        this.center = root.getCenter();
        this.waited = waited;
    }

    /** Whether another point fits. */
    boolean hasRoom() {
        return total < capacity;
    }

    /** Adds a point's record. */
    void put(Position2 point) {
        data.putFloat((float) (point.getX() - center.x));
        data.putFloat((float) (point.getY() - center.y));
        data.putFloat((float) (point.getZ() - center.z));
        total++;
    }

    /** Ends the filling: the records become readable; last says whether they end the task. */
    void seal(boolean last) {
        data.flip();
        finished = last;
    }

    /** Finds the leaf of each point; the points outside the tree's cube are skipped. */
    void locate() {
        OctreeNode[] found = new OctreeNode[total];
        int missing = 0;
        if (root != null) {
            Tree tree = root.getTree();
            int size = recordSize();
            for (int i = 0; i < total; i++) {
                int at = i * size;
                found[i] = tree.locate(center.x + data.getFloat(at), center.y + data.getFloat(at + Float.BYTES),
                        center.z + data.getFloat(at + 2 * Float.BYTES));
                if (found[i] == null) {
                    missing++;
                }
            }
        } else {
            missing = total;
        }
        nodes = found;
        skipped = missing;
    }

    /**
     * Adds each point's record to the block of its leaf (made when it has none) and counts it in the leaf; the
     * buffer takes the records on the way. The points added.
     */
    public int drain(Map<OctreeNode, Block> blocks, byte[] buffer) {
        if (nodes == null) {
            locate();
        }
        int size = recordSize();
        data.get(0, buffer, 0, total * size);
        int added = 0;
        for (int i = 0; i < total; i++) {
            OctreeNode node = nodes[i];
            if (node != null) {
                blocks.computeIfAbsent(node, Block::new).add(buffer, i * size, size);
                node.addPoints(1);
                added++;
            }
        }
        return added;
    }

    /** The points outside the tree's cube. */
    public int getSkipped() {
        return skipped;
    }

    /** The points the chunk holds. */
    public int getTotal() {
        return total;
    }

    private int recordSize() {
        return total == 0 ? 0 : data.limit() / total;
    }

    /**
     * Writes points of a node to the node's own file: a block's records, and the records of a chunk's points
     * that lie in the node (counted in it); either may be null.
     */
    public static void spill(OctreeNode node, Chunk chunk, Block block) throws IOException {
        if (block != null) {
            byte[] records = block.toByteArray();
            node.spill(records, 0, records.length);
        }
        if (chunk != null) {
            if (chunk.nodes == null) {
                chunk.locate();
            }
            int size = chunk.recordSize();
            byte[] record = new byte[size];
            for (int i = 0; i < chunk.total; i++) {
                if (chunk.nodes[i] == node) {
                    chunk.data.get(i * size, record);
                    node.spill(record, 0, size);
                    node.addPoints(1);
                }
            }
        }
    }
}
