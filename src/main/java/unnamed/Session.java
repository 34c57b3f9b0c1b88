package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.function.LongConsumer;
import java.util.function.LongSupplier;

/**
 * One run of an index job that makes a T (a {@link Tree}): its config, the cube it covers, and the entries file it
 * writes: the number of entries, their table (key, offset, size), then the body of point records they point at.
 * It ends by adding the run's totals to the header.
 */
public class Session<T> {

    /** The entries file holds its count and table before the body. */
    public static final int STREAMED = 1;
    /** The name of the header in the output folder. */
    public static final String HEADER_NAME = "header.txt";

    public final Config config;
    /** The cube of the index. */
    public ShapeGroup region;
    /** How the entries file is laid out. */
    public int writeMode;
    public int entryCount;
    /** The entries' table: for each, the node's key (long), the offset (int) and the size (int) of its records. */
    public ByteArrayOutputStream entryTable;
    /** The bytes of records that the table points at. */
    public long bodySize;
    /** Writes the body to the entries file; the bytes written. */
    public LongSupplier bodyWriter;

    private final Class<T> type;
    private T result;
    private long timestamp;
    private long started;
    private long ended;
    private long bodyOffset;
    private long points;
    private long nodes;

    /** A run making a T, the result so far (or null), with the job's config; unset, its log folder is the output. */
    public Session(Class<T> type, T result, Config config) {
        this.type = type;
        this.result = result;
        this.config = config;
        if (config.id == null) {
            config.id = config.outputDir;
        }
    }

    public T getResult() {
        return result;
    }

    /** Sets when the job was asked for (milliseconds since 1970). */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** The run starts: makes the output folder and notes the time. */
    public void startProgress() {
        config.outputDir.toFile().mkdirs();
        started = System.currentTimeMillis();
    }

    /** The header of the index in the output folder. */
    public File getOutputFile() {
        File file = config.outputDir.resolve(HEADER_NAME).toFile();
        DefaultPaths.prepare(file);
        return file;
    }

    /** Lays out the entries file: where the body starts, after the count and the table. */
    public void prepare() {
        bodyOffset = writeMode == STREAMED ? Integer.BYTES + (entryTable == null ? 0 : entryTable.size()) : 0;
    }

    /** Writes the entries file to the stream: in STREAMED mode the count and table, then the body; the bytes written. */
    public long writeBody(DataOutputStream out, LongConsumer progress) throws IOException {
        long written = 0;
        if (writeMode == STREAMED) {
            out.writeInt(entryCount);
            entryTable.writeTo(out);
            written = bodyOffset;
            progress.accept(written);
        }
        written += bodyWriter.getAsLong();
        progress.accept(written);
        return written;
    }

    /** The run ends: every node's waiting points go to its file, and the tree's points and nodes are counted. */
    public void finish() {
        ended = System.currentTimeMillis();
        Tree tree = config.tree;
        if (tree == null) {
            return;
        }
        long[] totals = new long[2];
        tree.getRoot().traverse(TraversalOrder.BREADTH_FIRST, item -> {
            OctreeNode node = (OctreeNode) item;
            try {
                node.flush();
            } catch (IOException e) {
                Log.log.error(Log.stackTrace(e));
            }
            totals[0] += node.getPointCount();
            totals[1]++;
            return true;
        });
        points = totals[0];
        nodes = totals[1];
        if (type.isInstance(tree)) {
            result = type.cast(tree);
        }
    }

    /** Adds the run's totals to the header. */
    public void save() {
        try (PrintWriter out = new PrintWriter(new FileWriter(getOutputFile(), true))) {
            out.println("points=" + points);
            out.println("nodes=" + nodes);
            out.println("entryCount=" + entryCount);
            out.println("bodyOffset=" + bodyOffset);
            out.println("bodySize=" + bodySize);
            out.println("requested=" + timestamp);
            out.println("seconds=" + (ended - started) / 1000.0);
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
        }
    }
}
