package unnamed;

import java.nio.file.Path;

/**
 * How an index's node files lie in its output folder.
 */
public enum Layout {
    /** Every node file directly in the output folder, named after its node. */
    FLAT;

    /** The file of the named node in the output folder. */
    public Path fileOf(Path folder, String nodeName) {
        return folder.resolve(nodeName + ".bin");
    }
}
