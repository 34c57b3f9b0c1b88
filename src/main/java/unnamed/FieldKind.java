package unnamed;

/** The keys of an item's text fields in its properties form. */
public enum FieldKind implements Item3 {
    NAME,
    CREATOR,
    DATE_CREATED,
    EXPORT
}
