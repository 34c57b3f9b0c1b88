package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * The SQL of the program's tables ({@link RecordQueries}' stations, {@link ReportQueryHelper}'s items) on a
 * {@link ConnectionManager}'s connections. A table is described by its columns as pairs of name and SQL type
 * ({@code {"NAME", "VARCHAR(128) NOT NULL", "LABEL", "VARCHAR(255)", ...}}); a schema of null means the connection's own.
 */
public class SqlExecutor {

    /** The schema script, run on a database just created. */
    public static final String SCHEMA_SCRIPT = "/database-schema.sql";

    private SqlExecutor() {
    }

    /**
     * Opens a named connection of the manager on the Derby database in a folder (created with its schema when the
     * folder holds none), keeps it in the manager with its simple statement, and gives it; null when it cannot open.
     */
    public static Connection open(ConnectionManager manager, String connectionName, String folder) {
        manager.settings.put(connectionName, folder);
        manager.properties.put(connectionName, new Properties());
        Connection connection = manager.connect(connectionName, true);
        if (connection == null) {
            return null;
        }
        manager.connections.put(connectionName, connection);
        manager.registerStatement(connectionName, StatementType.SIMPLE, false);
        try {
            if (!hasTables(connection)) {
                runScript(connection, SCHEMA_SCRIPT);
            }
        } catch (SQLException | IOException e) {
            Log.log.error("Cannot create the database's schema: " + e.getMessage());
        }
        return connection;
    }

    /** Whether the database holds a table of its own (a database just created holds none). */
    private static boolean hasTables(Connection connection) throws SQLException {
        try (ResultSet tables = connection.getMetaData().getTables(null, null, "%", new String[]{"TABLE"})) {
            return tables.next();
        }
    }

    /** Runs each statement of an SQL script on the class path: statements end with ';', lines starting with "--" are comments. */
    public static void runScript(Connection connection, String resource) throws IOException, SQLException {
        String script;
        try (InputStream in = SqlExecutor.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IOException("No script " + resource);
            }
            script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        StringBuilder text = new StringBuilder();
        for (String line : script.split("\\R")) {
            if (!line.trim().startsWith("--")) {
                text.append(line).append('\n');
            }
        }
        try (Statement statement = connection.createStatement()) {
            for (String sql : text.toString().split(";")) {
                if (!sql.trim().isEmpty()) {
                    statement.execute(sql.trim());
                }
            }
        }
    }

    /** Creates the table with its columns and primary key unless the database has it already; false when it cannot. */
    public static boolean createTable(ConnectionManager manager, String connectionName, String schema, String table, String[] columns, String[] keys) {
        Connection connection = manager.getConnection(connectionName);
        try {
            if (tableExists(connection, schema, table)) {
                return true;
            }
            StringBuilder sql = new StringBuilder("CREATE TABLE ").append(qualified(schema, table)).append(" (");
            for (int i = 0; i + 1 < columns.length; i += 2) {
                sql.append(columns[i]).append(' ').append(columns[i + 1]).append(", ");
            }
            sql.append("PRIMARY KEY (").append(String.join(", ", keys)).append("))");
            try (Statement statement = connection.createStatement()) {
                statement.execute(sql.toString());
            }
            return true;
        } catch (SQLException e) {
            Log.log.error("Cannot create table " + table + ": " + e.getMessage());
            return false;
        }
    }

    /** Adds one of the table's columns, with its type, when the table lacks it; false when it cannot. */
    public static boolean addColumn(ConnectionManager manager, String connectionName, String schema, String table, String[] columns, String column) {
        Connection connection = manager.getConnection(connectionName);
        try {
            if (columnExists(connection, schema, table, column)) {
                return true;
            }
            String sql = "ALTER TABLE " + qualified(schema, table) + " ADD COLUMN " + column + ' ' + typeOf(columns, column);
            try (Statement statement = connection.createStatement()) {
                statement.execute(sql);
            }
            return true;
        } catch (SQLException e) {
            Log.log.error("Cannot add column " + column + " to " + table + ": " + e.getMessage());
            return false;
        }
    }

    /** Makes one column the table's primary key again, in place of the key it has. */
    public static boolean resetColumn(ConnectionManager manager, String connectionName, String schema, String table, String[] columns, String column) {
        Connection connection = manager.getConnection(connectionName);
        try (Statement statement = connection.createStatement()) {
            statement.execute("ALTER TABLE " + qualified(schema, table) + " DROP PRIMARY KEY");
            statement.execute("ALTER TABLE " + qualified(schema, table) + " ADD PRIMARY KEY (" + column + ")");
            return true;
        } catch (SQLException e) {
            Log.log.error("Cannot make " + column + " the key of " + table + ": " + e.getMessage());
            return false;
        }
    }

    /** Deletes every row of the table. */
    public static boolean clearTable(ConnectionManager manager, String connectionName, String schema, String table, String[] columns, String keyColumn) {
        Connection connection = manager.getConnection(connectionName);
        try (Statement statement = connection.createStatement()) {
            statement.executeUpdate("DELETE FROM " + qualified(schema, table));
            return true;
        } catch (SQLException e) {
            Log.log.error("Cannot clear table " + table + ": " + e.getMessage());
            return false;
        }
    }

    /** Inserts a row into a table of the connection's own schema: the values by column name, columns of the table only. */
    public static boolean insertRow(ConnectionManager manager, String connectionName, String table, String[] columns, PropertyMap values) {
        return insertRow(manager, connectionName, null, columns, table, values);
    }

    /** Inserts a row: the values by column name, columns of the table only; false when it cannot. */
    public static boolean insertRow(ConnectionManager manager, String connectionName, String schema, String[] columns, String table, PropertyMap values) {
        List<String> names = new ArrayList<>();
        List<Object> row = new ArrayList<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (typeOf(columns, entry.getKey()) != null) {
                names.add(entry.getKey());
                row.add(entry.getValue());
            }
        }
        String sql = "INSERT INTO " + qualified(schema, table) + " (" + String.join(", ", names) + ") VALUES ("
                + String.join(", ", Collections.nCopies(names.size(), "?")) + ")";
        try (PreparedStatement statement = manager.getConnection(connectionName).prepareStatement(sql)) {
            bind(statement, 1, row);
            statement.executeUpdate();
            return true;
        } catch (SQLException e) {
            Log.log.error("Cannot insert into " + table + ": " + e.getMessage());
            return false;
        }
    }

    /** Updates the row whose key column holds the values' key: every other value by column name; false when no row changed. */
    public static boolean updateRow(ConnectionManager manager, String connectionName, String table, String[] columns, String keyColumn, PropertyMap values) {
        List<String> sets = new ArrayList<>();
        List<Object> row = new ArrayList<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (!entry.getKey().equals(keyColumn) && typeOf(columns, entry.getKey()) != null) {
                sets.add(entry.getKey() + " = ?");
                row.add(entry.getValue());
            }
        }
        row.add(values.get(keyColumn));
        String sql = "UPDATE " + table + " SET " + String.join(", ", sets) + " WHERE " + keyColumn + " = ?";
        try (PreparedStatement statement = manager.getConnection(connectionName).prepareStatement(sql)) {
            bind(statement, 1, row);
            return statement.executeUpdate() > 0;
        } catch (SQLException e) {
            Log.log.error("Cannot update " + table + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * Sets columns to values in the rows whose key column holds one of the keys, given as SQL literals (quoted
     * texts or numbers); false when no row changed.
     */
    public static boolean updateRows(ConnectionManager manager, String connectionName, String schema, String table, String[] columns,
                                     String[] setColumns, String[] values, String keyColumn, String[] keys) {
        List<String> sets = new ArrayList<>();
        for (String column : setColumns) {
            sets.add(column + " = ?");
        }
        String sql = "UPDATE " + qualified(schema, table) + " SET " + String.join(", ", sets) + " WHERE " + keyColumn
                + " IN (" + String.join(",", keys) + ")";
        try (PreparedStatement statement = manager.getConnection(connectionName).prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                statement.setString(i + 1, values[i]);
            }
            return statement.executeUpdate() > 0;
        } catch (SQLException e) {
            Log.log.error("Cannot update " + table + ": " + e.getMessage());
            return false;
        }
    }

    /** Deletes the rows that hold all these values (a null value: an empty column); false when none was deleted. */
    public static boolean deleteRow(ConnectionManager manager, String connectionName, String table, String[] columns, PropertyMap values) {
        List<String> conditions = new ArrayList<>();
        List<Object> row = new ArrayList<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (typeOf(columns, entry.getKey()) == null) {
                continue;
            }
            if (entry.getValue() == null) {
                conditions.add(entry.getKey() + " IS NULL");
            } else {
                conditions.add(entry.getKey() + " = ?");
                row.add(entry.getValue());
            }
        }
        String sql = "DELETE FROM " + table + " WHERE " + String.join(" AND ", conditions);
        try (PreparedStatement statement = manager.getConnection(connectionName).prepareStatement(sql)) {
            bind(statement, 1, row);
            return statement.executeUpdate() > 0;
        } catch (SQLException e) {
            Log.log.error("Cannot delete from " + table + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * The rows whose column holds the value, bound as its type, ordered by a column (ascending or descending);
     * closing the result closes its statement. Null when the query fails.
     */
    public static ResultSet selectRows(ConnectionManager manager, String connectionName, String schema, String table, String[] columns,
                                       String column, Object value, ColumnType type, boolean ascending, String orderColumn) {
        String sql = "SELECT * FROM " + qualified(schema, table) + " WHERE " + column + " = ? ORDER BY " + orderColumn
                + (ascending ? " ASC" : " DESC");
        try {
            PreparedStatement statement = manager.getConnection(connectionName).prepareStatement(sql);
            if (type == ColumnType.INT) {
                statement.setInt(1, ((Number) value).intValue());
            } else {
                statement.setString(1, String.valueOf(value));
            }
            statement.closeOnCompletion();
            return statement.executeQuery();
        } catch (SQLException e) {
            Log.log.error("Cannot read " + table + ": " + e.getMessage());
            return null;
        }
    }

    /** The current row of a result: each of the table's columns that the result has, by name. */
    public static PropertyMap readRow(ResultSet resultSet, String[] columns) {
        PropertyMap row = new PropertyMap();
        try {
            ResultSetMetaData meta = resultSet.getMetaData();
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                String name = meta.getColumnName(i);
                if (typeOf(columns, name) != null) {
                    row.put(name, resultSet.getObject(i));
                }
            }
        } catch (SQLException e) {
            Log.log.error("Cannot read a row: " + e.getMessage());
        }
        return row;
    }

    /**
     * Inserts the rows of the workbook's first sheet into the table: the first row names the columns, each other
     * row is one record (cells read as their shown text). False when a row could not be inserted.
     */
    public static boolean importWorkbook(ConnectionManager manager, String connectionName, String schema, String table, String[] columns,
                                         XSSFWorkbook workbook) {
        Sheet sheet = workbook.getSheetAt(0);
        Row header = sheet.getRow(sheet.getFirstRowNum());
        if (header == null) {
            return false;
        }
        DataFormatter formatter = new DataFormatter();
        boolean ok = true;
        for (int r = sheet.getFirstRowNum() + 1; r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            if (row == null) {
                continue;
            }
            PropertyMap values = new PropertyMap();
            for (Cell name : header) {
                Cell cell = row.getCell(name.getColumnIndex());
                String text = cell == null ? "" : formatter.formatCellValue(cell);
                values.put(formatter.formatCellValue(name).trim().toUpperCase(), text.isEmpty() ? null : text);
            }
            ok &= insertRow(manager, connectionName, schema, columns, table, values);
        }
        return ok;
    }

    /** Writes the whole table into a new sheet of the workbook, named after the table: a row of column names, then a row a record. */
    public static boolean exportToWorkbook(ConnectionManager manager, String connectionName, String schema, String table, String[] columns,
                                           XSSFWorkbook workbook) {
        try (Statement statement = manager.getConnection(connectionName).createStatement();
             ResultSet rows = statement.executeQuery("SELECT * FROM " + qualified(schema, table))) {
            Sheet sheet = workbook.createSheet(table);
            ResultSetMetaData meta = rows.getMetaData();
            Row header = sheet.createRow(0);
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                header.createCell(i - 1).setCellValue(meta.getColumnName(i));
            }
            int r = 1;
            while (rows.next()) {
                Row row = sheet.createRow(r++);
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    Object value = rows.getObject(i);
                    if (value instanceof Number) {
                        row.createCell(i - 1).setCellValue(((Number) value).doubleValue());
                    } else if (value != null) {
                        row.createCell(i - 1).setCellValue(value.toString());
                    }
                }
            }
            return true;
        } catch (SQLException e) {
            Log.log.error("Cannot export " + table + ": " + e.getMessage());
            return false;
        }
    }

    /** The SQL type of a column in the table's pairs of name and type; null when the table has no such column. */
    private static String typeOf(String[] columns, String column) {
        for (int i = 0; i + 1 < columns.length; i += 2) {
            if (columns[i].equalsIgnoreCase(column)) {
                return columns[i + 1];
            }
        }
        return null;
    }

    private static String qualified(String schema, String table) {
        return schema == null ? table : schema + '.' + table;
    }

    private static boolean tableExists(Connection connection, String schema, String table) throws SQLException {
        DatabaseMetaData meta = connection.getMetaData();
        try (ResultSet tables = meta.getTables(null, schema, table, new String[]{"TABLE"})) {
            return tables.next();
        }
    }

    private static boolean columnExists(Connection connection, String schema, String table, String column) throws SQLException {
        try (ResultSet found = connection.getMetaData().getColumns(null, schema, table, column)) {
            return found.next();
        }
    }

    private static void bind(PreparedStatement statement, int first, List<Object> values) throws SQLException {
        for (int i = 0; i < values.size(); i++) {
            Object value = values.get(i);
            if (value == null) {
                statement.setNull(first + i, statement.getParameterMetaData().getParameterType(first + i));
            } else if (value instanceof Date && !(value instanceof Timestamp)) {
                statement.setTimestamp(first + i, new Timestamp(((Date) value).getTime()));
            } else {
                statement.setObject(first + i, value);
            }
        }
    }
}
