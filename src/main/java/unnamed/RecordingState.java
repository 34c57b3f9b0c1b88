package unnamed;

/**
 * The state of a recording in the record dialog.
 */
public enum RecordingState {
    /** Nothing records; a recording can start. */
    READY,
    /** The active view's frames go to the file. */
    RECORDING,
    /** The recording holds; no frames are taken. */
    PAUSED,
    /** The recorder writes the last frames and closes the file. */
    FINALIZING,
    /** The file is written: the dialog clears its controls and becomes ready again. */
    REINITIALIZING
}
