package resources;

import java.nio.file.Path;

/**
 * A resource: a path below a root.
 */
public class ResourcePath {

    private final ResourceRoot root;
    private final Path path;

    private ResourcePath(ResourceRoot root, Path path) {
        this.root = root;
        this.path = path;
    }

    public static ResourcePath of(ResourceRoot root, Path path) {
        return new ResourcePath(root, path);
    }

    public ResourceRoot getRoot() {
        return root;
    }

    /** The path as the class loader names it. */
    public String getName() {
        return path.toString().replace('\\', '/');
    }
}
