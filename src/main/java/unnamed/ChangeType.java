package unnamed;

/** What changed on a catalog node, as its observers are told. */
public enum ChangeType {
    /** The node's page or image path. */
    IMAGE_PATH,
    /** A group of the model was added. */
    GROUP_ADDED,
    /** A group of the model (its members or files) changed. */
    GROUP_MODIFIED,
    /** Groups or items were added to or taken from the model (an import). */
    STRUCTURE_MODIFIED,
    /** A 3D object was added to the document. */
    ITEM_ADDED,
    /** An object's shape must be computed again: its ends or its radius moved. */
    RECALCULATE_SHAPE,
    // The changes the detection window's property tab follows
    /** An object's own data (its points, its frame) changed. */
    MATRIX_MODIFIED,
    /** The name of an object's source locator changed. */
    SRC_LOCATOR_NAME_MODIFIED,
    /** An object was renamed. */
    NAME_MODIFIED,
    /** An object was put in another group. */
    ITEM_GROUP_MODIFIED,
    /** An object's comments changed. */
    COMMENTS_MODIFIED,
    /** An object's hyperlink changed. */
    HYPERLINK_MODIFIED,
    /** The creation of an object by the mouse ended. */
    CREATE_MODE_TERMINATED
}
