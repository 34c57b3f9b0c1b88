package unnamed;

/** The kind of a view's transition when the shown station changes. */
public enum TransitionKind {
    /** The new image fades in. */
    FADE_IN,
    /** The old image fades out. */
    FADE_OUT
}
