package unnamed;

import geometry.Point3d;

/**
 * The octree of a point-cloud index: a cube cut in eight down to leaves of the size that the job's spacing and
 * node capacity give. Each point of the cube belongs to the one leaf that holds it.
 */
public class Tree {

    /** The deepest tree made, whatever the sizes ask. */
    private static final int MAX_DEPTH = 20;

    private final Config config;
    private final int depth;
    private final OctreeNode root;

    /** The tree over the cube; the config's tree from now on. */
    public Tree(ShapeGroup cube, Config config) {
        this.config = config;
        double halfSize = cube.getSize() / 2;
        this.depth = depthFor(halfSize, config);
        this.root = new OctreeNode(this, cube.getCenter(), halfSize);
        config.tree = this;
    }

    /** The levels below the root that a cube of the half-size is cut into, for leaves of spacing times capacity. */
    public static int depthFor(double halfSize, Config config) {
        double ratio = 2 * halfSize / ((double) config.pointSpacing * config.nodeCapacity);
        if (!(ratio > 1)) {
            return 0;
        }
        return (int) Math.min(MAX_DEPTH, Math.round(Math.log(ratio) / Math.log(2)));
    }

    public OctreeNode getRoot() {
        return root;
    }

    /** The levels below the root; the leaves lie at this level. */
    public int getDepth() {
        return depth;
    }

    public Config getConfig() {
        return config;
    }

    /** The leaf holding the point, made when it is the first; null outside the cube. */
    public OctreeNode locate(double x, double y, double z) {
        Point3d center = root.getCenter();
        double half = root.getHalfSize();
        // a point on the cube's far faces still belongs to it
        double tolerance = Math.max(half, 1) * 1e-9;
        if (Math.abs(x - center.x) > half + tolerance || Math.abs(y - center.y) > half + tolerance
                || Math.abs(z - center.z) > half + tolerance) {
            return null;
        }
        OctreeNode node = root;
        while (node.getLevel() < depth) {
            node = node.childAt(x, y, z);
        }
        return node;
    }

    /** The points that the tree's nodes hold together. */
    public long getPointCount() {
        long[] count = new long[1];
        root.traverse(TraversalOrder.BREADTH_FIRST, node -> {
            count[0] += ((OctreeNode) node).getPointCount();
            return true;
        });
        return count[0];
    }
}
