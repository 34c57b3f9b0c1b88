package unnamed;

/**
 * A file format that the program reads or writes.
 */
public interface Node2 {

    /** The format that the program writes when none is chosen: its measure archive. */
    Node2 DEFAULT = Units.MSZ;

    /** Locks what the format stands for while a 4D page moves it; a file format holds nothing to lock. */
    default void lock() {
    }

    /** Unlocks what {@link #lock} locked. */
    default void unlock() {
    }
}
