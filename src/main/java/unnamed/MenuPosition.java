package unnamed;

/** Where an item goes in its submenu. */
public enum MenuPosition {
    /** Where it was added, among the others. */
    DEFAULT
}
