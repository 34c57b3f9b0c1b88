package unnamed;

/** What an offset dialog is for: moving an object of the scene live, or the offset of an import or an export. */
public enum DialogMode {
    /** Moves a scene object as the offset is applied (a modeless window). */
    FREE,
    /** The offset that imported files take. */
    IMPORT,
    /** The offset that exported files take. */
    EXPORT
}
