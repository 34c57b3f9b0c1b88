package unnamed;

/** How a list of elements changed: its structure (elements added or removed). */
public enum UpdateType {
    STRUCTURE_MODIFIED
}
