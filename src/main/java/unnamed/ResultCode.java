package unnamed;

/**
 * The outcome of an operation on a file or folder: done, nothing to do, or failed.
 */
public enum ResultCode {
    SUCCESS,
    UNCHANGED,
    FAILED
}
