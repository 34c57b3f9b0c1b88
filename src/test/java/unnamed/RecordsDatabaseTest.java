/*
 * Tests for the Derby store: setup starts the application once with a model rooted in a shared
 * temporary folder, and each test then opens a ConnectionManager on its own subfolder, so no two
 * tests share a database unless they reuse a folder on purpose. The helpers count a table's
 * columns through JDBC metadata and read one row by its NAME column. Each test opens first, works
 * through RecordQueries or ReportQueryHelper with the connection name "survey", and usually ends
 * with disconnect(null). The tests cover schema creation and upgrade, station rows from insert to
 * delete, list deletes, workbook import and export, and item rows with their selection.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The database behind the licence: Derby in a project folder, the stations' and the items' tables, workbook import and export. */
public class RecordsDatabaseTest {

    /**
     * One folder for the whole class, since it is static, so each test needs a distinct subfolder
     * name or it reopens another test's database.
     */
    @TempDir
    static Path dir;

    /**
     * Built in setup and passed to every ConnectionManager that open creates.
     */
    static ModelContext model;

    @BeforeAll
    static void startBehindLicence() throws Exception {
        // Derby reads this property when its engine boots, so it must be set before the first
        // connection is opened; derby.log then goes to the temporary folder.
        System.setProperty("derby.stream.error.file", dir.resolve("derby.log").toString());
        AppContext3 runner = new AppContext3();
        model = new ModelContext(BuildInfo.fromPath(dir.resolve("Quay"), true));
        // invokeAndWait runs finish on the event thread and blocks until it returns, so no test
        // starts before the application is up.
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new java.util.HashMap<>()));
    }

    /** A manager with its connection open on the database in a folder of the test. */
    static ConnectionManager open(String folder) {
        // The folder is resolved under the temporary folder; a folder that does not exist yet gets
        // a new database, as the first test checks.
        ConnectionManager manager = new ConnectionManager(model, "survey", dir.resolve(folder).toString());
        // A null result from SqlExecutor.open fails the test here, before any query runs on the
        // connection.
        assertNotNull(SqlExecutor.open(manager, "survey", manager.getUrl()));
        return manager;
    }

    /**
     * The id serves as both constructor arguments, and the catalog name "Harbour" is what the
     * tests read back from the CATALOG column.
     */
    static GeoPosition station(String id) {
        GeoPosition station = new GeoPosition(id, id);
        Layer2 layer = new Layer2(station, dir.resolve("site").resolve(id));
        Catalog node = new Catalog("Harbour");
        layer.setCatalog(node);
        station.setLayer(layer);
        return station;
    }

    /**
     * Derby stores unquoted names in upper case, so callers pass table names such as "STATIONS";
     * the null catalog and the "%" pattern count every column in schema APP.
     */
    static int columns(Connection connection, String table) throws Exception {
        int n = 0;
        try (ResultSet found = connection.getMetaData().getColumns(null, "APP", table, "%")) {
            while (found.next()) {
                n++;
            }
        }
        return n;
    }

    static PropertyMap row(ConnectionManager manager, String name) throws Exception {
        // Only the first matching row is read; no match gives null, and the result set is closed
        // once readRow has returned.
        try (ResultSet rows = RecordQueries.queryByColumn(manager, "survey", "NAME", name, ColumnType.STRING, true)) {
            return rows.next() ? RecordQueries.readRow(rows) : null;
        }
    }

    @Test
    void aNewFolderGetsTheDatabaseAndItsSchema() throws Exception {
        // The folder must be absent, so the test shows that opening creates it.
        assertFalse(dir.resolve("fresh").toFile().exists());
        ConnectionManager manager = open("fresh");
        Connection connection = manager.getConnection("survey");
        assertEquals(10, columns(connection, "STATIONS"));
        assertEquals(13, columns(connection, "ITEMS"));
        // On a schema that is already current these two calls must still return true, and the
        // repeated counts below show they add no columns.
        assertTrue(RecordQueries.updateDefaults(manager, "survey"));
        assertTrue(ReportQueryHelper.validateRecord(manager, "survey"));
        assertEquals(10, columns(connection, "STATIONS"));
        assertEquals(13, columns(connection, "ITEMS"));
        // Passing null disconnects every connection, including "survey", as the reuse test
        // confirms by getConnection returning null.
        assertTrue(manager.disconnect(null));
    }

    @Test
    void closingAllConnectionsClosesThem() throws Exception {
        ConnectionManager manager = open("closing");
        Connection connection = manager.getConnection("survey");
        manager.closeAllConnections();
        // The JDBC connection itself must be closed, not only dropped from the manager.
        assertTrue(connection.isClosed());
    }

    @Test
    void disconnectingANamedConnectionWithNoStatementsClosesIt() throws Exception {
        ConnectionManager manager = open("named");
        Connection connection = manager.getConnection("survey");
        manager.statements.clear(); // none registered on it
        assertTrue(manager.disconnect("survey"));
        assertTrue(connection.isClosed());
        // After a named disconnect the name no longer maps to any connection.
        assertNull(manager.getConnection("survey"));
    }

    @Test
    void aStationsRowIsInsertedFoundUpdatedReadAndDeleted() throws Exception {
        ConnectionManager manager = open("stations");
        GeoPosition station = station("North");
        assertTrue(RecordQueries.insertRecord(manager, "survey", station));
        assertTrue(RecordQueries.exists(manager, "survey", station));
        PropertyMap row = row(manager, "North");
        assertEquals("Harbour", row.get("CATALOG"));
        // STATUS is never set by the test, so the insert fills it with "READY".
        assertEquals("READY", row.get("STATUS"));

        // The map holds only the columns to change, keyed by column name; COUNT is given as an
        // Integer and read back as 4.
        PropertyMap change = new PropertyMap();
        change.put("LABEL", "North pier");
        change.put("COUNT", 4);
        assertTrue(RecordQueries.updateRecord(manager, "survey", station, change));
        row = row(manager, "North");
        assertEquals("North pier", row.get("LABEL"));
        assertEquals(4, row.get("COUNT"));

        // The result is the number of rows removed: 1 for the stored station and 0 for one never
        // inserted, which is not an error.
        assertEquals(1, RecordQueries.deleteRecord(manager, "survey", station));
        assertFalse(RecordQueries.exists(manager, "survey", station));
        assertEquals(0, RecordQueries.deleteRecord(manager, "survey", station("Nowhere")));
        manager.disconnect(null);
    }

    @Test
    void aStationWhoseNameHoldsAnApostropheIsUpdated() throws Exception {
        ConnectionManager manager = open("apostrophe");
        // The quote inside the name must not break the statement that matches the row, or the
        // update would find nothing.
        GeoPosition station = station("O'Hara");
        assertTrue(RecordQueries.insertRecord(manager, "survey", station));
        PropertyMap change = new PropertyMap();
        change.put("LABEL", "Pier head");
        assertTrue(RecordQueries.updateRecord(manager, "survey", station, change));
        assertEquals("Pier head", row(manager, "O'Hara").get("LABEL"));
        manager.disconnect(null);
    }

    @Test
    void deletingSeveralStationsBindsOnePlaceholderEach() throws Exception {
        ConnectionManager manager = open("several");
        List<GeoPosition> stations = Arrays.asList(station("A"), station("B"), station("C"));
        for (GeoPosition station : stations) {
            assertTrue(RecordQueries.insertRecord(manager, "survey", station));
        }
        // The sublist holds A and B, so 2 rows go and C stays.
        assertEquals(2, RecordQueries.deleteRecords(manager, "survey", stations.subList(0, 2)));
        assertNull(row(manager, "A"));
        assertNotNull(row(manager, "C"));
        manager.disconnect(null);
    }

    @Test
    void deletingStationsSkipsAnEmptyEntryOfTheList() throws Exception {
        ConnectionManager manager = open("gaps");
        // The null in the middle is skipped: the count is 2, for D and E, with no error.
        List<GeoPosition> stations = Arrays.asList(station("D"), null, station("E"));
        for (GeoPosition station : Arrays.asList(stations.get(0), stations.get(2))) {
            assertTrue(RecordQueries.insertRecord(manager, "survey", station));
        }
        assertEquals(2, RecordQueries.deleteRecords(manager, "survey", stations));
        assertNull(row(manager, "D"));
        assertNull(row(manager, "E"));
        manager.disconnect(null);
    }

    @Test
    void anXlsxSheetOfStationsIsImported() throws Exception {
        Path file = dir.resolve("stations.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); OutputStream out = new FileOutputStream(file.toFile())) {
            Sheet sheet = book.createSheet("Stations");
            // The header uses mixed case while the columns are upper case, yet the test expects
            // "Label" to fill LABEL.
            String[][] cells = {{"Name", "Label", "Count"}, {"East", "East gate", "3"}, {"West", "West gate", "7"}};
            for (int r = 0; r < cells.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < cells[r].length; c++) {
                    // r > 0 skips the header row and c == 2 is Count, so counts become numeric
                    // cells, for example 7.0, which the import turns into the Integer 7.
                    if (r > 0 && c == 2) {
                        row.createCell(c).setCellValue(Double.parseDouble(cells[r][c]));
                    } else {
                        row.createCell(c).setCellValue(cells[r][c]);
                    }
                }
            }
            // The workbook is written before the try closes the stream and the book.
            book.write(out);
        }
        ConnectionManager manager = open("import");
        try (XSSFWorkbook book = new XSSFWorkbook(file.toFile())) {
            assertTrue(RecordQueries.importWorkbook(manager, "survey", book));
        }
        assertEquals("East gate", row(manager, "East").get("LABEL"));
        assertEquals(7, row(manager, "West").get("COUNT"));
        manager.disconnect(null);
    }

    @Test
    void itemsAreStoredFoundByTypeAndDeletedByIdsClearingTheSelection() throws Exception {
        ConnectionManager manager = open("items");
        ItemBuilder quay = new ItemBuilder("Quay");
        ItemBuilder crane = new ItemBuilder("Crane");
        ItemBuilder shed = new ItemBuilder("Shed");
        quay.add(crane);
        quay.add(shed);
        crane.setComment("moves on rails");
        // Insertion order matters: findRecords is expected to return quay first and crane second.
        for (ItemBuilder item : Arrays.asList(quay, crane, shed)) {
            assertTrue(ReportQueryHelper.insertRecordFrom(manager, "survey", item));
        }
        // All three items give this same type, since the lookup finds 3 rows, while type + 1 finds
        // none.
        int type = AppContext4.getCamera(quay).getType().getId();
        List<PropertyMap> found = ReportQueryHelper.findRecords(manager, "survey", type);
        assertEquals(3, found.size());
        ItemBuilder first = (ItemBuilder) found.get(0).get("item");
        assertEquals("Quay", first.getName());
        assertEquals(quay.getId(), first.getId());
        // The parent column holds the parent's id as an int, while getId is cast because it is
        // wider.
        assertEquals((int) quay.getId(), found.get(1).get("parent"));
        assertEquals("moves on rails", ((ItemBuilder) found.get(1).get("item")).getComment());
        assertEquals(0, ReportQueryHelper.findRecords(manager, "survey", type + 1).size());

        ItemCatalog catalog = new ItemCatalog();
        catalog.setSelected(shed, true);
        List<Integer> ids = new ArrayList<>(Arrays.asList((int) crane.getId(), (int) shed.getId()));
        // Crane's and shed's rows are deleted, 2 in all, and since shed was selected the selection
        // is cleared, leaving only quay's row.
        assertEquals(2, ReportQueryHelper.updateRowsByIds(manager, "survey", ids, catalog));
        assertNull(catalog.getSelected(false));
        assertEquals(1, ReportQueryHelper.findRecords(manager, "survey", type).size());

        catalog.setSelected(quay, true);
        // No row has this id, so nothing is deleted and quay stays selected.
        assertEquals(0, ReportQueryHelper.updateRows(manager, "survey", 999999, catalog));
        assertEquals(quay, catalog.getSelected(false));
        manager.disconnect(null);
    }

    @Test
    void theItemsTableIsExportedToASheet() throws Exception {
        ConnectionManager manager = open("export");
        ItemBuilder quay = new ItemBuilder("Quay");
        assertTrue(ReportQueryHelper.insertRecordFrom(manager, "survey", quay));
        try (XSSFWorkbook book = new XSSFWorkbook()) {
            // The sheet is named after the table; row 0 holds the column names, ID first, and
            // getLastRowNum of 1 means exactly one data row.
            assertTrue(ReportQueryHelper.exportToWorkbook(manager, "survey", book));
            Sheet sheet = book.getSheet("ITEMS");
            assertEquals("ID", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals("NAME", sheet.getRow(0).getCell(1).getStringCellValue());
            assertEquals(quay.getId(), (long) sheet.getRow(1).getCell(0).getNumericCellValue());
            assertEquals("Quay", sheet.getRow(1).getCell(1).getStringCellValue());
            assertEquals(1, sheet.getLastRowNum());
        }
        manager.disconnect(null);
    }

    @Test
    void aSecondStartReusesTheDatabase() throws Exception {
        ConnectionManager manager = open("reuse");
        assertTrue(RecordQueries.insertRecord(manager, "survey", station("South")));
        assertTrue(manager.disconnect(null));
        assertNull(manager.getConnection("survey"));

        // A second manager on the same folder after a full disconnect must find the row stored
        // before.
        ConnectionManager again = open("reuse");
        assertEquals("Harbour", row(again, "South").get("CATALOG"));
        again.disconnect(null);
    }

    @Test
    void anOlderTableGetsOnlyItsMissingColumns() throws Exception {
        ConnectionManager manager = open("older");
        Connection connection = manager.getConnection("survey");
        assertTrue(RecordQueries.insertRecord(manager, "survey", station("Old")));
        try (Statement statement = connection.createStatement()) {
            // Dropping one column from each table on an existing row imitates a database made by
            // an older schema.
            statement.execute("ALTER TABLE APP.STATIONS DROP COLUMN REGION");
            statement.execute("ALTER TABLE APP.ITEMS DROP COLUMN COMMENTS");
        }
        // STATIONS drops from 10 to 9, and the upgrade below must bring both tables back to 10 and
        // 13.
        assertEquals(9, columns(connection, "STATIONS"));
        assertTrue(RecordQueries.updateDefaults(manager, "survey"));
        assertTrue(ReportQueryHelper.validateRecord(manager, "survey"));
        assertEquals(10, columns(connection, "STATIONS"));
        assertEquals(13, columns(connection, "ITEMS"));
        // The restored REGION is empty for the old row, while its other values, such as CATALOG,
        // survive the upgrade.
        assertNull(row(manager, "Old").get("REGION"));
        assertEquals("Harbour", row(manager, "Old").get("CATALOG"));
        manager.disconnect(null);
    }
}
