package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The point records of one octree node that the index writer holds in memory until it writes or spills them.
 * Blocks order by their size, smallest first.
 */
public class Block implements Comparable<Block> {

    private final OctreeNode node;
    private final ByteArrayOutputStream records = new ByteArrayOutputStream();

    public Block(OctreeNode node) {
        this.node = node;
    }

    public OctreeNode getNode() {
        return node;
    }

    /** Adds point records from the buffer. */
    public void add(byte[] buffer, int offset, int length) {
        records.write(buffer, offset, length);
    }

    /** The bytes held. */
    public int size() {
        return records.size();
    }

    /** The records held, in the order they came. */
    public byte[] toByteArray() {
        return records.toByteArray();
    }

    /** Writes the records held to the stream. */
    public void writeTo(OutputStream out) throws IOException {
        records.writeTo(out);
    }

    @Override
    public int compareTo(Block other) {
        return Integer.compare(size(), other.size());
    }
}
