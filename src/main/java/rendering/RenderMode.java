package rendering;

/**
 * How a point cloud index is meant to be drawn.
 */
public enum RenderMode {
    /** The octree's points, filtered by the point quality of each level. */
    octreeFilterPointQuality
}
