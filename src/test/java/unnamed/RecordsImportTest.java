/*
 * Tests for RecordImportTask reading CSV files written into a temporary home folder. Setup starts
 * the application once, unless another class in the same run already has, and most tasks work on
 * that runner's scene model with their file chosen through the form's PATH item. Results are
 * checked in the Outputter's entries, in groups found under the model's root, and in the runner's
 * notification area; all windows are disposed after the last test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** RecordImportTask reads point records from a CSV file into the open model's tree. */
class RecordsImportTest {

    /**
     * The short eight-column layout; a row of any other width is reported rather than imported.
     */
    static final String HEADER = "id,code,lat,lon,elevation,label,link,notes";

    @TempDir
    static Path home;

    @BeforeAll
    static void startBehindTheLicence() throws Exception {
        // A scene means the runner is already up, possibly started by another test class, so it is
        // reused rather than started again.
        if (AppContext2.getScene() == null) {
            // Anything the runner writes under the user's home goes to the temporary folder
            // instead.
            System.setProperty("user.home", home.toString());
            AppContext3 runner = new AppContext3();
            ModelContext model = new ModelContext(BuildInfo.fromPath(home.resolve("Survey"), true));
            SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
        }
    }

    @AfterAll
    static void closeWindows() throws Exception {
        // Disposing on the event thread closes every window the runner opened, notification
        // windows included.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    static Path csv(String name, String... lines) throws Exception {
        Path file = home.resolve(name);
        Files.write(file, List.of(lines), StandardCharsets.UTF_8);
        return file;
    }

    /** The task on the runner's open model, its file chosen through its form's path item as the form does. */
    static RecordImportTask taskOn(Path file, Outputter report) {
        RecordImportTask task = new RecordImportTask(AppContext2.getScene().getModel(), report);
        // Setting the file through the PATH item, as the form does, runs the item's checks;
        // orElseThrow fails the test if the form lacks such an item.
        TaskItem path = task.streamItems().filter(i -> i.getFormat() == VectorFormat.PATH).findFirst().orElseThrow();
        path.set(task, file);
        return task;
    }

    static Map<String, String> entries(Outputter report) {
        Map<String, String> map = new HashMap<>();
        // Repeated keys are joined with "|" in report order, so two "Column not as expected"
        // entries, "lat" and "elevation", read "lat|elevation".
        report.getEntries().forEach(e -> map.merge(e.getKey(), e.getValue(), (a, b) -> a + "|" + b));
        return map;
    }

    /** The group at the path below the model's root, or null. */
    static ItemBuilder group(Model model, String... path) {
        // With these flags nothing is created, so a null node shows that the import made no group
        // at that path.
        Model node = model.getWorkspace().getRoot().getModelNode().findOrCreate(path, false, false, false, false);
        return node == null ? null : node.getBuilder();
    }

    static List<Record> records(ItemBuilder group) {
        List<Record> records = new ArrayList<>();
        // Only direct children that are Records are kept, in child order; subgroups are skipped.
        group.forEachChild(child -> {
            if (child instanceof Record) {
                records.add((Record) child);
            }
        });
        return records;
    }

    /**
     * Depth-first, so the text of the first JTextArea found is returned.
     */
    static String text(Component component) {
        if (component instanceof JTextArea) {
            return ((JTextArea) component).getText();
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                String text = text(child);
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    @Test
    void eachRowBecomesARecordUnderTheGroupItsCodeNamesAndTheCountIsNotified() throws Exception {
        // The code column is a group path under the root, and in this layout the id "north/P1" is
        // stored as "P1"; P2 leaves link and notes empty.
        Path file = csv("stations.csv", HEADER,
                "north/P1,quay/walls,10.5,20.25,3,Pillar 1,http://example.org/p1,first pillar",
                "P2,quay/roof,11,21,4.5,Ridge,,",
                "P3,quay/walls,12,22,5,Pillar 3,,third");
        Outputter report = new Outputter();
        assertTrue(taskOn(file, report).run());

        Model model = AppContext2.getScene().getModel();
        List<Record> walls = records(group(model, "quay", "walls"));
        assertEquals(List.of("P1", "P3"), walls.stream().map(Record::getId).collect(Collectors.toList()));
        Record p1 = walls.get(0);
        assertEquals("Pillar 1", p1.getLabel());
        assertEquals("first pillar", p1.getNotes());
        assertEquals("http://example.org/p1", p1.getLink().getValue());
        // lat, lon and elevation become x, y and z: 10.5, 20.25 and 3.
        assertEquals(new geometry.Point3d(10.5, 20.25, 3), p1.getPosition());
        assertNull(p1.getProperty("code"), "the code only places the record");
        assertEquals(List.of("P2"), records(group(model, "quay", "roof")).stream().map(Record::getId).collect(Collectors.toList()));
        assertEquals("3", entries(report).get("Records imported"));

        // An empty task on the event thread waits for the events queued before it, so the
        // notification card exists when it is read.
        SwingUtilities.invokeAndWait(() -> { });
        PanelCallback area = ((AppContext3) AppContext2.getInstance()).getNotificationArea();
        String card = text((Component) area.getCards().get(0));
        assertTrue(card.startsWith("The import of records is done."), card);
        assertTrue(card.contains("Records imported: 3"), card);
    }

    @Test
    void aTaskWithoutAProjectReadsTheRowsToTheEnd() throws Exception {
        Outputter report = new Outputter();
        // A task with no model still reads every row and counts it.
        RecordImportTask task = new RecordImportTask(null, report);
        task.setFilePath(csv("no-project.csv", HEADER, "Q1,loose/one,1,2,3,One,,"));
        assertTrue(task.run());
        assertEquals("1", entries(report).get("Records imported"));
    }

    @Test
    void aRowOfAnotherWidthGoesToTheReport() throws Exception {
        // S2 has 4 fields against the header's 8, so it goes to the report with its id and raw
        // line while S1 is imported, and run still returns true.
        Path file = csv("short-row.csv", HEADER,
                "S1,short/ok,1,2,3,One,,",
                "S2,short/bad,1,2");
        Outputter report = new Outputter();
        assertTrue(taskOn(file, report).run());

        Map<String, String> entries = entries(report);
        assertEquals("1", entries.get("Records imported"));
        String lines = entries.get("Lines not imported");
        assertTrue(lines.contains("Row S2") && lines.contains("S2,short/bad,1,2"), lines);
        assertNotNull(entries.get("Not imported"));
        assertNull(group(AppContext2.getScene().getModel(), "short", "bad"));
    }

    @Test
    void aWrongHeaderReportsEachMismatchAndImportsNothing() throws Exception {
        // latitude and height differ from the expected lat and elevation; each mismatch is
        // reported under its expected name and run returns false.
        Path file = csv("wrong-header.csv", "id,code,latitude,lon,height,label,link,notes",
                "W1,wrong/one,1,2,3,One,,");
        Outputter report = new Outputter();
        assertFalse(taskOn(file, report).run());

        assertEquals("lat|elevation", entries(report).get("Column not as expected"));
        assertNull(entries(report).get("Records imported"));
        assertNull(group(AppContext2.getScene().getModel(), "wrong"));
    }

    @Test
    void aMissingOrNonCsvFileIsWarnedOf() throws Exception {
        RecordImportTask task = new RecordImportTask(AppContext2.getScene().getModel(), null);
        TaskItem path = task.streamItems().filter(i -> i.getFormat() == VectorFormat.PATH).findFirst().orElseThrow();
        TaskItem log = task.streamItems().filter(i -> i.getFormat() == VectorFormat.STRING_LOG).findFirst().orElseThrow();
        List<TaskItem> changed = new ArrayList<>();
        // The listener records each item whose value changes, so the test sees what the form would
        // be told.
        task.addItemListener((item, old) -> changed.add(item));

        Path missing = home.resolve("nowhere.csv");
        path.set(task, missing);
        assertTrue(((String) log.get(task)).contains("The file " + missing + " does not exist."), (String) log.get(task));
        // Exactly one change is heard, for the log item.
        assertEquals(List.of(log), changed, "the form hears that the log changed");

        // The content is a valid header, yet the .txt extension alone is rejected.
        Path text = Files.writeString(home.resolve("points.txt"), HEADER);
        path.set(task, text);
        assertTrue(((String) log.get(task)).contains("is not a CSV file"), (String) log.get(task));

        path.set(task, csv("fine.csv", HEADER));
        // A valid CSV removes the earlier message from the log.
        assertFalse(((String) log.get(task)).contains("The file "), (String) log.get(task));
    }

    // The rules the jobs rest on

    @Test
    void theTwentyOneColumnLayoutReadsItsOwnColumns() throws Exception {
        // The 21-column layout; every cell is filled with "x" and its index so that a value read
        // from the wrong column would show up.
        String[] names = RecordImportTask.headerNames;
        String[] row = new String[21];
        for (int i = 0; i < row.length; i++) {
            row[i] = "x" + i;
        }
        // This layout reads the id from 0, the code from 2, the position from 3 to 5, notes from
        // 16, the link from 17 and the label from 19.
        row[0] = "site/L1";
        row[2] = "long/layout";
        row[3] = "7";
        row[4] = "8";
        row[5] = "9";
        row[16] = "its notes";
        row[17] = "http://example.org/l1";
        row[19] = "Long one";
        Path file = csv("long.csv", String.join(",", names), String.join(",", row));
        Outputter report = new Outputter();
        assertTrue(taskOn(file, report).run());

        List<Record> records = records(group(AppContext2.getScene().getModel(), "long", "layout"));
        assertEquals(1, records.size());
        Record l1 = records.get(0);
        assertEquals("site/L1", l1.getId(), "the long layout keeps the whole id");
        assertEquals("Long one", l1.getLabel());
        assertEquals("its notes", l1.getNotes());
        assertEquals(new geometry.Point3d(7, 8, 9), l1.getPosition());
    }

    @Test
    void aPathNamesTheSameGroupInAnyCaseAndDeeperPathsNest() throws Exception {
        // A fresh model, not the scene's, so its root holds only this file's groups.
        Model model = new Model();
        RecordImportTask task = new RecordImportTask(model, null);
        // N1 and N2 differ only in case; N3 has an empty path step.
        task.setFilePath(csv("nested.csv", HEADER,
                "N1,Deep/A/B,0,0,0,,,",
                "N2,deep/a/b,0,0,0,,,",
                "N3,deep//a,0,0,0,,,"));
        assertTrue(task.run());

        ItemBuilder root = model.getWorkspace().getRoot();
        List<String> top = new ArrayList<>();
        root.forEachChild(child -> top.add(child.getName()));
        // One top-level group, spelled as first met: "Deep".
        assertEquals(List.of("Deep"), top);
        assertEquals(2, records(group(model, "Deep", "A", "B")).size());
        // The path relative to the root keeps the first spelling, "Deep/A/B", for the group that
        // both records share.
        assertEquals("Deep/A/B", records(group(model, "Deep", "A", "B")).get(0).getParent().getUnits().relate(root.getUnits()));
        // The empty step is skipped, so N3 lands directly in Deep/A.
        assertEquals(List.of("N3"), records(group(model, "Deep", "A")).stream().map(Record::getId).collect(Collectors.toList()));
    }
}
