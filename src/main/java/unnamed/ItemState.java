package unnamed;

/** What the user may do with a row of an object's point table: delete it (ENABLED), or only look at it (LOCKED). */
public enum ItemState {
    ENABLED,
    LOCKED
}
