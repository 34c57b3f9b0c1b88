package unnamed;

/** How an image import ended. */
public enum ImportResult {
    SUCCESS,
    /** A station of that name exists already. */
    NAME_TAKEN,
    /** Nothing to import into, or the files could not be written. */
    FAILED
}
