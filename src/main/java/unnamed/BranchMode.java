package unnamed;

/**
 * What a shape of a point search does: its points are taken, or taken away.
 */
public enum BranchMode {
    INCLUDE, EXCLUDE,
    /** Its points are taken on their own, as one region (the end probes of a detected cylinder). */
    ISOLATE
}
