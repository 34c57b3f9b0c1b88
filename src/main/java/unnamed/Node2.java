package unnamed;

/**
 * A file format that the program reads or writes.
 */
public interface Node2 {

    /** The format that the program writes when none is chosen: its measure archive. */
    Node2 DEFAULT = Units.MSZ;
}
