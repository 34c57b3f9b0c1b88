package unnamed;

/** The columns of the downloads table, in model order. */
public enum ColumnId {
    selectionColumn, stateColumn, fileNameColumn, nameColumn, originColumn, dateColumn, idColumn, chargeColumn,
    projectNameColumn, projectIdColumn, originUserColumn, importedIdColumn, filteredColumn, ignoredColumn;

    /** The column's index in the table model. */
    public int getIndex() {
        return ordinal();
    }

    /** The column's header. */
    public String getTitle() {
        return Messages.get("downloads.column." + name());
    }
}
