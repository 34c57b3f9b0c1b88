/*
 * Looks up the resource path through the class loader and wraps the found URL, or null when
 * absent, in a Resource.
 */
package resources;

/**
 * Opens the program's resources.
 */
public class ResourceManager {

    public static final ResourceManager instance = new ResourceManager();

    public Resource open(ResourcePath path) {
        return new Resource(path, ResourceManager.class.getClassLoader().getResource(path.getName()));
    }
}
