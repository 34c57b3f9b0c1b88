package unnamed;

/** The keys of an item's properties that are not shown in the views' menus. */
public enum ItemKind2 implements Item3 {
    /** No property: the key of a row that shows nothing. */
    NONE,
    /** Whether the item is drawn transparent (a Boolean). */
    TRANPARENCY,
    /** Whether changes to the item go down to the items below it (a Boolean). */
    PROPAGATE,
    /** The list that assembles a wrapped item for its display. */
    LIST_ASSEMBLY,
    /** The shared documents set it: the document that a remote change came from. */
    SHARE
}
