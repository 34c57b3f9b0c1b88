package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

import geometry.Point3d;

/**
 * A node of a point-cloud octree: a cube of the index, its key and name, the points it holds, and its spill
 * file, where its points go once it holds more than the entries file takes. Points written to the spill file
 * wait in the node until they fill a buffer or stay too long.
 */
public class OctreeNode extends ElementContainer {

    /** The pending bytes at which a node writes them to its file. */
    private static final int FLUSH_BYTES = 1 << 20;

    private final Tree tree;
    private final int level;
    private final long key;
    private final String name;
    private final Point3d center;
    private final double halfSize;
    private final AtomicReferenceArray<OctreeNode> children = new AtomicReferenceArray<>(8);
    private final AtomicLong pointCount = new AtomicLong();
    private final ReentrantLock lock = new ReentrantLock();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private volatile long lastAccess = System.currentTimeMillis();

    /** The root of the tree: the cube about the centre. */
    OctreeNode(Tree tree, Point3d center, double halfSize) {
        this(tree, 0, 1, "r", center, halfSize);
    }

    private OctreeNode(Tree tree, int level, long key, String name, Point3d center, double halfSize) {
        this.tree = tree;
        this.level = level;
        this.key = key;
        this.name = name;
        this.center = center;
        this.halfSize = halfSize;
    }

    /** The child holding the point (x, y and z each below or not below the centre), made when it is the first. */
    OctreeNode childAt(double x, double y, double z) {
        int index = (x >= center.x ? 1 : 0) | (y >= center.y ? 2 : 0) | (z >= center.z ? 4 : 0);
        OctreeNode child = children.get(index);
        if (child == null) {
            double half = halfSize / 2;
            Point3d c = new Point3d(center.x + ((index & 1) != 0 ? half : -half),
                    center.y + ((index & 2) != 0 ? half : -half), center.z + ((index & 4) != 0 ? half : -half));
            children.compareAndSet(index, null, new OctreeNode(tree, level + 1, key << 3 | index, name + index, c, half));
            child = children.get(index);
        }
        return child;
    }

    /**
     * Visits the node and the nodes below it, level by level; the nodes below one that the visitor answers false
     * for are left out.
     */
    public void traverse(TraversalOrder order, Predicate<ElementContainer> visitor) {
        Deque<OctreeNode> queue = new ArrayDeque<>();
        queue.add(this);
        while (!queue.isEmpty()) {
            OctreeNode node = queue.poll();
            if (visitor.test(node)) {
                for (int i = 0; i < 8; i++) {
                    OctreeNode child = node.children.get(i);
                    if (child != null) {
                        queue.add(child);
                    }
                }
            }
        }
    }

    /** The node's key: a 1, then three bits for each level's child index. */
    public long getKey() {
        return key;
    }

    /** The node's name: "r", then each level's child index. */
    public String getName() {
        return name;
    }

    /** The tree the node belongs to. */
    public Tree getTree() {
        return tree;
    }

    public int getLevel() {
        return level;
    }

    public Point3d getCenter() {
        return new Point3d(center);
    }

    public double getHalfSize() {
        return halfSize;
    }

    /** The points given to the node so far. */
    public long getPointCount() {
        return pointCount.get();
    }

    /** Counts points given to the node. */
    public void addPoints(int count) {
        pointCount.addAndGet(count);
    }

    /** The node's own file in the output folder. */
    public File getFile() {
        return Layout.FLAT.fileOf(tree.getConfig().outputDir, name).toFile();
    }

    /** Holds the node against other threads' writes until the cursor is closed. */
    public Cursor openCursor() throws InterruptedException {
        lock.lockInterruptibly();
        return new Cursor(lock);
    }

    /** The bytes of points waiting to be written to the node's file. */
    public int getPendingCount() {
        lock.lock();
        try {
            return pending.size();
        } finally {
            lock.unlock();
        }
    }

    /** When points were last given to the node's file, in milliseconds. */
    public long getLastAccess() {
        return lastAccess;
    }

    /** Adds point records to the node's file: the file exists from now on, the records wait until a flush. */
    public void spill(byte[] records, int offset, int length) throws IOException {
        lock.lock();
        try {
            File file = getFile();
            if (!file.exists()) {
                DefaultPaths.prepare(file);
                file.createNewFile();
            }
            pending.write(records, offset, length);
            lastAccess = System.currentTimeMillis();
            if (pending.size() >= FLUSH_BYTES) {
                flush();
            }
        } finally {
            lock.unlock();
        }
    }

    /** Writes the waiting points to the node's file; the bytes written. */
    public int flush() throws IOException {
        lock.lock();
        try {
            int size = pending.size();
            if (size > 0) {
                try (OutputStream out = new FileOutputStream(getFile(), true)) {
                    pending.writeTo(out);
                }
                pending.reset();
            }
            return size;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
