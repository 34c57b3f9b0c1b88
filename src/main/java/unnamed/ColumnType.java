package unnamed;

/** The kind of value that a query compares a table's column with, so that {@link SqlExecutor} binds it as that type. */
public enum ColumnType {
    STRING,
    INT
}
