package unnamed;

/**
 * The order in which an index tree's nodes are visited: the root first, then level by level.
 */
public enum TraversalOrder {
    /** Each level of the tree before the next one down (breadth first). */
    BREADTH_FIRST
}
