package unnamed;

/**
 * The changes made to a model, recorded for the undo history. Its limits are settings of the
 * program that the settings files may set.
 */
public class ChangeSet {

    /** The factor by which a change set's store grows when it is full. */
    public static float gain = 1.5f;
    /** The most changes that a change set records one by one; beyond it they are merged. */
    public static int limit = 1000;
    /** The number of change sets that the undo history keeps. */
    public static int steps = 20;
}
