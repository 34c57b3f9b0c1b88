package unnamed;

import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Checks on the paths that a licence can be bound to.
 */
public class PathChecks {

    /** The file store attribute of a volume's serial number. */
    static final String VOLUME_SERIAL = "volume:vsn";

    private PathChecks() {
    }

    /**
     * True when the path is left out of the disk binding of a licence: it is null, it has no root,
     * or the file store of its root has no volume serial number (as on systems other than Windows).
     */
    public static boolean isExcluded(Path path) {
        if (path == null || path.getRoot() == null) {
            return true;
        }
        try {
            FileStore store = Files.getFileStore(path.getRoot());
            return store.getAttribute(VOLUME_SERIAL) == null;
        } catch (IOException | UnsupportedOperationException | IllegalArgumentException | SecurityException e) {
            return true;
        }
    }
}
