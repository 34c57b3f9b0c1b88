package unnamed;

/** The columns of the table of an object's points (EditTableDialog), in their order in the table's model. */
public enum Columns {
    activeColumn("edittable.column.active", Boolean.class),
    idColumn("edittable.column.id", LengthOption.class),
    nameColumn("edittable.column.name", String.class),
    XColumn("edittable.column.x", Double.class),
    YColumn("edittable.column.y", Double.class),
    ZColumn("edittable.column.z", Double.class),
    commentColumn("edittable.column.comment", String.class),
    editModeColumn("edittable.column.editMode", Boolean.class);

    private final String key;
    private final Class<?> type;

    Columns(String key, Class<?> type) {
        this.key = key;
        this.type = type;
    }

    /** The column's index in the table's model. */
    public int getIndex() {
        return ordinal();
    }

    /** The column's header, in the current language. */
    public String getTitle() {
        return Messages.get(key);
    }

    public Class<?> getType() {
        return type;
    }
}
