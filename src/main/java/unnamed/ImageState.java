package unnamed;

/** How far a calibrated image has come: not set up yet, taken as it is (raw), or published. */
public enum ImageState {
    /**
     * The states in order, from not set up to published.
     */
    INCOMPLETE,
    RAW,
    PUBLISHED
}
