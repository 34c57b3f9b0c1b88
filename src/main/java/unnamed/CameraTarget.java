package unnamed;

/**
 * What the camera of a 3D view does when the view is turned to an object: look at it, or stay
 * where it is.
 */
public enum CameraTarget {
    /** The camera turns (and moves) to look at the object. */
    LOOKAT,
    /** The camera stays as it is. */
    NOP
}
