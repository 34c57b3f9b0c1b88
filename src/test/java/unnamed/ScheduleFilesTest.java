/*
 * Round-trips the 4D schedule data through files. A controller built by filledController is
 * written either as a list file (items) and a map file (a header carrying the schedules, then the
 * entities), or as a zip archive holding both. A fresh AppContext7 reads the files back, and
 * assertLoaded compares the result. Further tests check that truncated or inconsistent input
 * leaves the controller empty, and that the extensions the save and export actions append are ones
 * the open filters accept. The last tests drive the modal collision dialog from the test thread by
 * posting to the event thread and polling for windows, and they switch the COLLISION feature off
 * again in finally blocks.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The 4D schedule window's files: lists, maps and archives written and read back; the collision dialog. */
class ScheduleFilesTest {

    /**
     * One temporary folder shared by every test in the class, because it must be set before any of
     * them runs.
     */
    @TempDir
    static Path home;

    @BeforeAll
    static void userHome() {
        // Anything written under the user's home during these tests, such as the preferences
        // checked in the collision test, goes into the temporary folder instead.
        System.setProperty("user.home", home.toString());
    }

    /** A controller holding two items, two schedules and the business and activities they book. */
    private static AppContext7 filledController() {
        AppContext7 controller = new AppContext7(new AppContext3());
        controller.getModelGroup().setItems(new ArrayList<>(List.of(new Item("Deck", NodeType.GROUP), new Item("Pier 3", NodeType.ELEMENT))));
        MapValue bridge = new MapValue("Bridge works", EntityType.BUSINESS);
        Subsection pour = new Subsection("Pour deck", bridge);
        Subsection cure = new Subsection("Cure deck", bridge);
        // Pour deck is put before its parent Bridge works, and assertLoaded expects the loaded
        // entities in this same order, so the parent link must survive a child that comes first.
        controller.getEntities().put(pour.getName(), pour);
        controller.getEntities().put(bridge.getName(), bridge);
        controller.getEntities().put(cure.getName(), cure);
        Schedule first = schedule("Phase 1", new GregorianCalendar(2026, Calendar.MARCH, 2), new GregorianCalendar(2026, Calendar.MARCH, 20));
        first.addEntry(pour);
        // Phase 1 both lists Pour deck and books it, while Phase 2 only lists Cure deck, so
        // assertLoaded can check that a schedule with no bookings reads back with none.
        first.addBooking(new Booking(pour));
        Schedule second = schedule("Phase 2", new GregorianCalendar(2026, Calendar.MARCH, 21), new GregorianCalendar(2026, Calendar.APRIL, 15));
        second.addEntry(cure);
        controller.setSchedules(new ArrayList<>(List.of(first, second)));
        return controller;
    }

    private static Schedule schedule(String name, Calendar start, Calendar end) {
        Schedule schedule = new Schedule(null);
        schedule.setName(name);
        schedule.setStartTime(start);
        schedule.setEndTime(end);
        return schedule;
    }

    /** Writes a list file as ExportListAction does: the header, then each item of the model group. */
    private static void writeList(AppContext7 controller, File file) throws IOException {
        try (DataOutputStream dos = new DataOutputStream(new FileOutputStream(file))) {
            // The list header takes no schedules; only the map header carries them, which is why
            // the date range appears only once a map is read.
            AppContext7.writeHeader(dos);
            for (Item item : controller.getModelGroup().getNodes()) {
                item.write(dos);
            }
        }
    }

    /** Writes a map file as SaveMapAction does: the header with the schedules, then each entity. */
    private static void writeMap(AppContext7 controller, File file) throws IOException {
        try (DataOutputStream dos = new DataOutputStream(new FileOutputStream(file))) {
            AppContext7.writeHeader(dos, controller.getSchedules());
            for (MapValue entity : controller.getEntities().values()) {
                entity.write(dos);
            }
        }
    }

    private static List<String> itemNames(AppContext7 controller) {
        // Joining name and type checks that each item's NodeType survives the round trip, not only
        // its name.
        return controller.getModelGroup().getNodes().stream().map(i -> i.getName() + "/" + i.getType()).toList();
    }

    /** The models that a list file and a map file fill hold what the saved controller held. */
    private static void assertLoaded(AppContext7 loaded) {
        assertEquals(List.of("Deck/GROUP", "Pier 3/ELEMENT"), itemNames(loaded));
        assertEquals(List.of("Phase 1", "Phase 2"), loaded.getSchedules().stream().map(Schedule::getName).toList());
        // The first date is Phase 1's start and the last date is Phase 2's end, so the range spans
        // the earliest start and the latest end over all schedules.
        assertEquals(new GregorianCalendar(2026, Calendar.MARCH, 2).getTimeInMillis(), loaded.getFirstDate().getTimeInMillis());
        assertEquals(new GregorianCalendar(2026, Calendar.APRIL, 15).getTimeInMillis(), loaded.getLastDate().getTimeInMillis());
        assertEquals(List.of("Pour deck", "Bridge works", "Cure deck"), new ArrayList<>(loaded.getEntities().keySet()));
        Subsection pour = (Subsection) loaded.getEntities().get("Pour deck");
        // assertSame demands the very same objects: the parent, the schedule entry and the booking
        // owner must be linked to the loaded entities, not to separate copies.
        assertSame(loaded.getEntities().get("Bridge works"), pour.getParent());
        Schedule first = loaded.getSchedules().get(0);
        assertSame(pour, first.getEntries().get(0));
        assertSame(pour, first.getBookings().get(0).getOwner());
        assertTrue(loaded.getSchedules().get(1).getBookings().isEmpty());
    }

    @Test
    void openLoadsListAndMapFilesIntoTheTablesAndTheDateRange(@TempDir Path dir) throws Exception {
        File list = dir.resolve("works.sch").toFile();
        File map = dir.resolve("works.4d").toFile();
        AppContext7 saved = filledController();
        writeList(saved, list);
        writeMap(saved, map);

        AppContext7 opened = new AppContext7(new AppContext3());
        // Before anything is loaded there is no date range at all, not an empty one.
        assertNull(opened.getFirstDate());
        // Both loads add to the same controller: the list fills the items and the map fills the
        // schedules and entities.
        opened.load(list.getAbsolutePath());
        opened.load(map.getAbsolutePath());
        assertLoaded(opened);
    }

    @Test
    void loadReadsThroughTheStreamReaderAndAnUnreadableFileLeavesTheRestToLoad(@TempDir Path dir) throws Exception {
        File broken = dir.resolve("broken.sch").toFile();
        Files.writeString(broken.toPath(), "not a schedule file");
        File list = dir.resolve("works.sch").toFile();
        File map = dir.resolve("works.4d").toFile();
        AppContext7 saved = filledController();
        writeList(saved, list);
        writeMap(saved, map);

        AppContext7 loaded = new AppContext7(new AppContext3());
        List<String> failed = new ArrayList<>();
        // LoadFilesAction's loop: each file through a StreamReader, a failure logged and the next one read
        for (File file : List.of(broken, list, map)) {
            try (FileInputStream fis = new FileInputStream(file.getAbsolutePath())) {
                assertTrue(loaded.read(new StreamReader(fis), null));
            } catch (Exception e) {
                // The unreadable file only throws and is recorded, so the list and map after it
                // still load into the same controller.
                failed.add(file.getName());
            }
        }
        assertEquals(List.of("broken.sch"), failed);
        assertLoaded(loaded);
    }

    @Test
    void aFileCutShortChangesNothing(@TempDir Path dir) throws Exception {
        File map = dir.resolve("works.4d").toFile();
        writeMap(filledController(), map);
        byte[] whole = Files.readAllBytes(map.toPath());
        AppContext7 loaded = new AppContext7(new AppContext3());
        // Dropping the last 3 bytes cuts the final entity short, so the reader fails partway
        // through the data.
        StreamReader cut = new StreamReader(new ByteArrayInputStream(Arrays.copyOf(whole, whole.length - 3)));
        assertThrows(IOException.class, () -> loaded.read(cut, null));
        // Nothing read before the failure is kept: schedules and entities stay empty, so a failed
        // read is all or nothing.
        assertTrue(loaded.getSchedules().isEmpty());
        assertTrue(loaded.getEntities().isEmpty());
        // Open's load logs the same file and changes nothing either
        Files.write(map.toPath(), Arrays.copyOf(whole, whole.length - 3));
        // Neither the cut file nor a path that does not exist throws out of load.
        loaded.load(map.getAbsolutePath());
        loaded.load(dir.resolve("missing.4d").toString());
        assertTrue(loaded.getSchedules().isEmpty());
    }

    @Test
    void aMapNamingAnActivityItLacksIsRefused() throws Exception {
        AppContext7 saved = filledController();
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bytes);
        // The header's schedules name Pour deck and Cure deck, but only Bridge works is written
        // after it, so the activities they name are missing.
        AppContext7.writeHeader(dos, saved.getSchedules());
        saved.getEntities().get("Bridge works").write(dos);
        AppContext7 loaded = new AppContext7(new AppContext3());
        assertThrows(IOException.class, () -> loaded.read(new StreamReader(new ByteArrayInputStream(bytes.toByteArray())), null));
        // The refused map leaves no entity behind, not even Bridge works, which was itself
        // complete.
        assertTrue(loaded.getEntities().isEmpty());
    }

    private static String[] table(Class<?> type, String field) throws Exception {
        // Reads the private static string table of an action class by reflection; the field name
        // must stay classStringTable for these tests to work.
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        return (String[]) f.get(null);
    }

    @Test
    void saveAndExportAppendTheChosenFiltersExtensionWhichOpenAccepts() throws Exception {
        FileNameExtensionFilter maps = (FileNameExtensionFilter) MainWindow.filterFifth;
        FileNameExtensionFilter lists = (FileNameExtensionFilter) MainWindow.filterSixth;
        String[] save = table(SaveMapAction.class, "classStringTable");
        String[] export = table(ExportListAction.class, "classStringTable");
        // each action compares the chosen filter's description with its own text, then appends that filter's extension
        assertEquals(maps.getDescription(), save[2]);
        assertEquals("." + maps.getExtensions()[0], save[1]);
        assertEquals("." + lists.getExtensions()[0], save[3]);
        assertEquals(maps.getDescription(), export[3]);
        assertEquals("." + maps.getExtensions()[0], export[0]);
        assertEquals("." + lists.getExtensions()[0], export[6]);
        // Each extension a save can append must pass the open dialog's filterSecond, or a saved
        // file could not be opened again.
        for (String extension : List.of(save[1], save[3])) {
            assertTrue(MainWindow.filterSecond.accept(new File("works" + extension)), extension);
        }
        String[] archive = table(ExportArchiveAction.class, "classStringTable");
        // The archive action's file ending must likewise be accepted by filterThird.
        assertTrue(MainWindow.filterThird.accept(new File("works" + archive[0])));
    }

    @Test
    void exportArchiveWritesACompleteZipOfTheListAndTheMap(@TempDir Path dir) throws Exception {
        String[] strings = table(ExportArchiveAction.class, "classStringTable");
        File file = dir.resolve("works" + strings[0]).toFile();
        AppContext7 saved = filledController();
        // ExportArchiveAction's steps
        try (FileOutputStream fos = new FileOutputStream(file)) {
            ArchiveWriter zip = new ArchiveWriter(fos);
            // Entries 3 and 6 of the table become the names of the list and map entries. finish
            // completes the zip before the file stream closes.
            saved.export(zip, strings[3], strings[6], null, false, null, null);
            zip.finish();
        }
        AppContext7 loaded = new AppContext7(new AppContext3());
        try (ZipFile zip = new ZipFile(file)) {
            // The entries are expected in the order list, then map, with no others.
            assertEquals(List.of(strings[3], strings[6]), zip.stream().map(e -> e.getName()).toList());
            for (String entry : List.of(strings[3], strings[6])) {
                try (InputStream in = zip.getInputStream(zip.getEntry(entry))) {
                    // Each entry is read through its own stream and given its entry name, where
                    // the plain file reads pass null.
                    loaded.read(new StreamReader(in), entry);
                }
            }
        }
        assertLoaded(loaded);
    }

    @Test
    void anArchiveNotFinishedIsNoZip(@TempDir Path dir) throws Exception {
        File file = dir.resolve("cut.zip").toFile();
        try (OutputStream fos = new FileOutputStream(file)) {
            // No finish here, only the file stream's close.
            filledController().export(new ArchiveWriter(fos), "list", "map", null, false, null, null);
        }
        // Without finish, the written file cannot even be opened as a zip.
        assertThrows(IOException.class, () -> new ZipFile(file).close());
    }

    // ---- the collision dialog ----

    private static <T extends Component> List<T> all(Container root, Class<T> type) {
        // Searches depth first in component order, going into every container, including ones that
        // matched; callers rely on that order when they take the first slider or button.
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container container) {
                found.addAll(all(container, type));
            }
        }
        return found;
    }

    private static <T extends Window> T showing(Class<T> type, Predicate<T> which) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart (about five seconds), for a showing window of the
        // type that the predicate accepts; it returns null if none appears.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && which.test(type.cast(w))) {
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void await(AtomicReference<Boolean> result) throws InterruptedException {
        // Waits the same way for the dialog's result. On timeout it returns quietly, and the
        // caller's next assertion then fails.
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    void collisionSlidersShowTheConfigAndOkAppliesInMetres() throws Exception {
        SessionConfig config = SessionConfig.getInstance();
        // The sliders should open at these stored values: 0.53 m of distance and 20 mm of
        // tolerance.
        config.setCollisionDistance(0.53f, false);
        config.setCollisionTolerance(20f, Unit.MILLIMETER, false);
        Feature.COLLISION.setEnabled(true);
        try {
            AtomicReference<Boolean> result = new AtomicReference<>();
            // showFor is posted with invokeLater because the modal dialog holds its call until it
            // closes; invokeAndWait would block the test thread for that whole time.
            SwingUtilities.invokeLater(() -> result.set(CollisionDialog.showFor(null, config)));
            CollisionDialog dialog = showing(CollisionDialog.class, d -> true);
            assertNotNull(dialog);
            List<JSlider> sliders = all(dialog.getContentPane(), JSlider.class);
            // The distance slider counts hundredths of a metre (0.53 becomes 53) and the tolerance
            // slider counts millimetres (20 stays 20).
            assertEquals(53, sliders.get(0).getValue());
            assertEquals(20, sliders.get(1).getValue());
            JButton ok = all(dialog.getContentPane(), JButton.class).get(0);
            // The new values and the click on OK, the first button, run in one task on the event
            // thread, so no other event comes between them.
            SwingUtilities.invokeAndWait(() -> {
                sliders.get(0).setValue(75);
                sliders.get(1).setValue(12);
                ok.doClick();
            });
            await(result);
            assertEquals(Boolean.TRUE, result.get());
            assertFalse(dialog.isShowing());
            // Slider 75 gives 0.75 m, and 12 mm gives 0.012 m.
            assertEquals(0.75f, config.getCollisionDistance(), 1e-6);
            assertEquals(0.012f, config.getCollisionTolerance(), 1e-6);
            // OK saved both in the user's preferences
            assertEquals("0.75", Storage.getInstance().get(SessionConfig.COLLISION_DISTANCE));
        } finally {
            // The feature is switched off again even on failure, because
            // collisionFeatureOffShowsNothing expects it off.
            Feature.COLLISION.setEnabled(false);
        }
    }

    @Test
    void escapeWithChangesAsksAndNoKeepsTheDialog() throws Exception {
        SessionConfig config = SessionConfig.getInstance();
        config.setCollisionDistance(0.3f, false);
        Feature.COLLISION.setEnabled(true);
        try {
            AtomicReference<Boolean> result = new AtomicReference<>();
            SwingUtilities.invokeLater(() -> result.set(CollisionDialog.showFor(null, config)));
            CollisionDialog dialog = showing(CollisionDialog.class, d -> true);
            JSlider distance = all(dialog.getContentPane(), JSlider.class).get(0);
            SwingUtilities.invokeAndWait(() -> distance.setValue(90));
            // The Escape action is taken from the root pane's key bindings and called directly,
            // since no real key press reaches a dialog that has no focus in a test.
            Runnable escape = () -> dialog.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke("ESCAPE"))
                    .actionPerformed(new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, null));
            // Posted with invokeLater again, because the question it raises is modal and would
            // block an invokeAndWait.
            SwingUtilities.invokeLater(escape);
            // The question is any other showing dialog that holds a JOptionPane.
            JDialog question = showing(JDialog.class, d -> d != dialog && !all(d.getContentPane(), JOptionPane.class).isEmpty());
            assertNotNull(question);
            JOptionPane pane = all(question.getContentPane(), JOptionPane.class).get(0);
            // Cancel on the question means going on editing: the dialog must stay open and no
            // result is set yet.
            SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.CANCEL_OPTION));
            // Gives the event thread time to close the dialog, if it wrongly did, before the
            // check.
            Thread.sleep(200);
            assertTrue(dialog.isShowing());
            assertNull(result.get());
            SwingUtilities.invokeLater(escape);
            JDialog again = showing(JDialog.class, d -> d != dialog && !all(d.getContentPane(), JOptionPane.class).isEmpty());
            JOptionPane yes = all(again.getContentPane(), JOptionPane.class).get(0);
            // OK on the second question discards the change and closes the dialog with false.
            SwingUtilities.invokeAndWait(() -> yes.setValue(JOptionPane.OK_OPTION));
            await(result);
            assertEquals(Boolean.FALSE, result.get());
            // The slider value 90 was dropped, so the stored distance is still 0.3.
            assertEquals(0.3f, config.getCollisionDistance(), 1e-6);
        } finally {
            Feature.COLLISION.setEnabled(false);
        }
    }

    @Test
    void collisionFeatureOffShowsNothing() throws Exception {
        AtomicReference<Boolean> result = new AtomicReference<>();
        // invokeAndWait is safe here because with the feature off nothing modal opens and showFor
        // returns false at once.
        SwingUtilities.invokeAndWait(() -> result.set(CollisionDialog.showFor(null, SessionConfig.getInstance())));
        assertEquals(Boolean.FALSE, result.get());
        assertTrue(Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof CollisionDialog && w.isShowing()));
    }
}
