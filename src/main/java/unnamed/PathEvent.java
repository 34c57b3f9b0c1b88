package unnamed;

import java.nio.file.Path;
import java.util.EventObject;

/**
 * The change of a path that a component shows or edits: the component and the new path.
 */
public class PathEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final transient Path path;

    public PathEvent(Object source, Path path) {
        super(source);
        this.path = path;
    }

    /** The new path. */
    public Path getPath() {
        return path;
    }
}
