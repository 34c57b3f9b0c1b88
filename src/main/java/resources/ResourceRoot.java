package resources;

/**
 * Where a resource path starts.
 */
public enum ResourceRoot {
    /** The program's own resources, on its class path. */
    APP_PACKAGE
}
