package unnamed;

/** How a patch run of a panorama layer ended. */
public enum PublishResult {
    /** Not run yet. */
    UNKNOWN,
    SUCCESS,
    /** The project lacks the volume parameters that the patch needs. */
    VOLUME_PARAMS,
    /** The compute device (OpenCL) is not ready. */
    OCL_NOT_READY,
    /** A region could not be projected into the image. */
    PROJECTION,
    /** The layer's images or buffers are not prepared. */
    UNPREPARED,
    /** The user cancelled the run. */
    ABORT,
    /** There was nothing to do. */
    SKIPPED,
    /** The depth buffers could not be loaded. */
    DL_BUFFERS
}
