/*
 * Exercises the folder import's line checks and the windows that report on them. A single runner
 * is started behind the licence once for every test, with a model in the temporary home, and at
 * the end every window except the SettingsFrame is disposed. findAll, button and waitFor find
 * components and windows for the tests. checkLine adds the three checks the import makes for one
 * line, and all of them share one EquipmentRegistry, so a duplicate check sees the names
 * registered by earlier lines. The reports are then read from Entropy and from the dialogs shown
 * for it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The line checks of the folder import and their file report, the reference dialog of a failed CAD import, the list dialog. */
class RecordsChecksTest {

    @TempDir
    static Path home;
    static AppContext3 runner;

    @BeforeAll
    static void startBehindTheLicence() throws Exception {
        // user.home points at the temporary folder before the runner is made, so the runner's
        // files land there.
        System.setProperty("user.home", home.toString());
        runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(home.resolve("Plant"), true));
        // finish runs on the event thread and waits there until the main frame is set up for the
        // tests.
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
    }

    @AfterAll
    static void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                if (!(w instanceof SettingsFrame)) { // the licence manager's dispose ends the program
                    w.dispose();
                }
            }
        });
    }

    /**
     * The search is depth first and lists a parent before its children, in component order, so the
     * report labels below come back in the order they were laid out; a matching container is still
     * searched inside.
     */
    static <T extends Component> List<T> findAll(Container root, Class<T> type, Predicate<T> wanted) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && wanted.test(type.cast(c))) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(findAll((Container) c, type, wanted));
            }
        }
        return found;
    }

    static AbstractButton button(Container root, String text) {
        // A button is matched by its exact text and the first one found is returned; none at all
        // fails the test with the text as its message.
        List<AbstractButton> buttons = findAll(root, AbstractButton.class, b -> text.equals(b.getText()));
        assertFalse(buttons.isEmpty(), text);
        return buttons.get(0);
    }

    /**
     * Each round first waits for the event queue to empty, then checks the showing windows; 100
     * rounds 50 ms apart give about five seconds.
     */
    static Window waitFor(Predicate<Window> wanted) throws Exception {
        for (int i = 0; i < 100; i++) {
            SwingUtilities.invokeAndWait(() -> { });
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && wanted.test(w)) {
                    return w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no such window showed");
    }

    /** The checks of one line as the folder import makes them: line number, category, state, two equipments, group. */
    static void checkLine(List<LineCheck> checks, EquipmentRegistry registry, int line, String category, String state,
            String first, String second, String group) {
        // The first two checks read the category, line, state and both names; the duplicate check
        // uses the registry, group and names instead.
        checks.add(new LineCheckDoneWithTwoEquipment(category, line, state, first, second));
        checks.add(new LineCheckDoneWithoutEquipment(category, line, state, first, second));
        checks.add(new DuplicateEquipmentCheck(registry, line, group, first, second));
    }

    @Test
    void aFileWithFailingLinesShowsItsReportByCheckAndCategory() throws Exception {
        Path file = Files.writeString(home.resolve("pumps.txt"), "the lines\n");
        EquipmentRegistry registry = new EquipmentRegistry("Pumps");
        List<LineCheck> checks = new ArrayList<>();
        checkLine(checks, registry, 1, "North", "open", "P1", "", "G1");
        checkLine(checks, registry, 2, "North", "done", "P2", "P3", "G1");  // done with both
        checkLine(checks, registry, 3, "North", "done", "", "", "G1");      // done with none
        checkLine(checks, registry, 4, "North", "done", "P4", "P5", "G1");  // done with both
        checkLine(checks, registry, 5, "South", "done", "P6", "P7", "G2");  // done with both
        checkLine(checks, registry, 6, "South", "open", "P1", "", "G1");    // P1 twice in G1
        checkLine(checks, registry, 7, "South", "open", "P1", "", "G2");    // another group: passes
        Entropy item = new Entropy(file, checks);
        // The report source has failures as soon as any check on any line fails.
        assertTrue(item.getReportSource().hasFailures());

        // The dialog is made and shown on the event thread, and the array carries it back out of
        // the lambda.
        FileReportDialog[] report = new FileReportDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            report[0] = new FileReportDialog(runner.getFrame(), item);
            report[0].show();
        });
        JFrame frame = report[0].get();
        try {
            waitFor(w -> w == frame);
            assertTrue(frame.getTitle().contains("pumps.txt"));
            assertTrue(report[0].getMessage().contains("pumps.txt"));
            List<ReportLabel> labels = findAll(frame.getContentPane(), ReportLabel.class, l -> true);
            // Exactly three labels appear, one for each kind of check that failed, in the order
            // two-equipment, no-equipment, duplicate.
            assertEquals(3, labels.size());
            String twoEquipment = labels.get(0).getText();
            assertTrue(twoEquipment.contains("Done with both equipments"), twoEquipment);
            assertTrue(twoEquipment.contains("3 failing line(s)"), twoEquipment);
            assertTrue(twoEquipment.contains("North: lines 2, 4"), twoEquipment);
            assertTrue(twoEquipment.contains("South: lines 5"), twoEquipment);
            String noEquipment = labels.get(1).getText();
            assertTrue(noEquipment.contains("Done without equipment"), noEquipment);
            assertTrue(noEquipment.contains("1 failing line(s)") && noEquipment.contains("North: lines 3"), noEquipment);
            String duplicated = labels.get(2).getText();
            assertTrue(duplicated.contains("Equipment named twice in a group"), duplicated);
            assertTrue(duplicated.contains("1 failing line(s)") && duplicated.contains("Pumps: lines 6"), duplicated);

            // the file's name is its link: it names the file and opens it when clicked
            JLabel link = findAll(frame.getContentPane(), JLabel.class,
                    l -> l.getText() != null && l.getText().contains("<a")).get(0);
            assertTrue(link.getText().contains("pumps.txt"));
            assertEquals(file.toString(), link.getToolTipText());
            boolean opens = false;
            for (MouseListener listener : link.getMouseListeners()) {
                opens |= listener instanceof FileLinkListener;
            }
            assertTrue(opens);

            SwingUtilities.invokeAndWait(() -> button(frame.getContentPane(), "OK").doClick());
            // OK hides the frame; the finally block still disposes it, so a failed assertion
            // doesn't leave it open for later tests.
            assertFalse(frame.isShowing());
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    @Test
    void aCleanFileHasNothingToReport() throws Exception {
        EquipmentRegistry registry = new EquipmentRegistry("Valves");
        List<LineCheck> checks = new ArrayList<>();
        checkLine(checks, registry, 1, "East", "done", "V1", "", "G1");
        checkLine(checks, registry, 2, "East", "open", "V2", "V3", "G1");
        checkLine(checks, registry, 3, "East", "open", "", "", "G1");
        checkLine(checks, registry, 4, "East", "open", "V1", "", "G2");
        // None of the four lines fails, so the report source has no failures.
        assertFalse(new Entropy(home.resolve("valves.txt"), checks).getReportSource().hasFailures());
    }

    @Test
    void onlyALineMarkedDoneIsCheckedForItsEquipment() {
        // Only a done line that names both equipments fails this check; one name is enough to
        // pass.
        assertFalse(new LineCheckDoneWithTwoEquipment("A", 1, "done", "E1", "E2").isValid());
        assertTrue(new LineCheckDoneWithTwoEquipment("A", 1, "done", "E1", "").isValid());
        assertTrue(new LineCheckDoneWithTwoEquipment("A", 1, "done", "", "E2").isValid());
        // "Done " with a capital and a trailing space isn't taken as done here, so the line
        // passes.
        assertTrue(new LineCheckDoneWithTwoEquipment("A", 1, "Done ", "E1", "E2").isValid());
        assertTrue(new LineCheckDoneWithTwoEquipment("A", 1, "open", "E1", "E2").isValid());
        // Null names count as no equipment, so a done line with neither name fails.
        assertFalse(new LineCheckDoneWithoutEquipment("A", 1, "done", null, null).isValid());
        // A done line that names only its second equipment still passes.
        assertTrue(new LineCheckDoneWithoutEquipment("A", 1, "done", "", "E2").isValid());
        assertTrue(new LineCheckDoneWithoutEquipment("A", 1, "open", "", "").isValid());
        assertTrue(new LineCheckDoneWithoutEquipment("A", 1, "", "", "").isValid());
    }

    @Test
    void anEquipmentIsADuplicateOnlyInItsOwnGroupAndByItsFirstName() {
        EquipmentRegistry registry = new EquipmentRegistry("Pumps");
        assertTrue(new DuplicateEquipmentCheck(registry, 1, "G1", "P1", "P2").isValid());
        // the second name counts only where the line has no first name
        assertTrue(new DuplicateEquipmentCheck(registry, 2, "G1", "P2", "").isValid());
        // P1 is new in G2, since names are only compared within their own group.
        assertTrue(new DuplicateEquipmentCheck(registry, 3, "G2", "P1", "").isValid());
        DuplicateEquipmentCheck again = new DuplicateEquipmentCheck(registry, 4, "G1", "", "P1");
        assertFalse(again.isValid());
        assertEquals(EntryKind.EQUIPMENTCHECK_DUPLICATED, again.getState());
        assertEquals("Pumps", again.getLabel());
        assertEquals(4, again.getCode());
    }

    @Test
    void theReferenceDialogOfAFailedImportCopiesItsTextOpensTheLogAndClosesOnEscape() throws Exception {
        // no log file yet: both log buttons are disabled
        for (File f : Log.listFiles(Log.folder, Integer.MAX_VALUE)) {
            Files.delete(f.toPath());
        }
        JDialog importDialog = new JDialog(runner.getFrame()); // the import dialog that the reference dialog reports for
        String log = "Reading pipes.rvm\nERROR: no geometry in pipes.rvm";
        ReferenceDialog[] ref = new ReferenceDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            ref[0] = new ReferenceDialog(importDialog, "Import", "The import of pipes.rvm failed: no geometry", log);
            ref[0].setVisible(true);
        });
        waitFor(w -> w == ref[0]);
        assertEquals("Import", ref[0].getTitle());
        assertFalse(button(ref[0].getContentPane(), "Open log").isEnabled());
        assertFalse(button(ref[0].getContentPane(), "Open log folder").isEnabled());
        // The message appears in exactly one label, while the full log is kept for the Copy
        // button.
        assertTrue(findAll(ref[0].getContentPane(), JLabel.class, l -> l.getText().contains("pipes.rvm failed")).size() == 1);

        SwingUtilities.invokeAndWait(() -> button(ref[0].getContentPane(), "Copy").doClick());
        // Copy puts the log text on the system clipboard, not the message shown in the dialog.
        assertEquals(log, Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

        // The Escape action is taken from the root pane's key bindings and run directly, as a key
        // press would run it, and it disposes the dialog.
        SwingUtilities.invokeAndWait(() -> ref[0].getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0))
                .actionPerformed(new ActionEvent(ref[0].getRootPane(), ActionEvent.ACTION_PERFORMED, null)));
        assertFalse(ref[0].isDisplayable());

        // with log files, the buttons are enabled and open the newest
        Files.createDirectories(Log.folder.toPath());
        File older = Files.writeString(Log.folder.toPath().resolve("survey-1.log"), "older").toFile();
        File newer = Files.writeString(Log.folder.toPath().resolve("survey-2.log"), "newer").toFile();
        // The modification times are set a minute and a second back, so survey-2.log is the
        // newest.
        assertTrue(older.setLastModified(System.currentTimeMillis() - 60_000));
        assertTrue(newer.setLastModified(System.currentTimeMillis() - 1_000));
        // With a limit of 1, listFiles returns only the newest log.
        assertArrayEquals(new File[] { newer }, Log.listFiles(Log.folder, 1));
        SwingUtilities.invokeAndWait(() -> {
            // With a null title the dialog falls back to "Report".
            ref[0] = new ReferenceDialog(importDialog, null, "Again", log);
            ref[0].setVisible(true);
        });
        try {
            waitFor(w -> w == ref[0]);
            assertEquals("Report", ref[0].getTitle());
            AbstractButton open = button(ref[0].getContentPane(), "Open log");
            AbstractButton folder = button(ref[0].getContentPane(), "Open log folder");
            assertTrue(open.isEnabled() && folder.isEnabled());
            // Each enabled button has exactly one action listener.
            assertEquals(1, open.getActionListeners().length);
            assertEquals(1, folder.getActionListeners().length);
            // Close lets go of the window (and of the runner's keys) as Esc does
            SwingUtilities.invokeAndWait(() -> button(ref[0].getContentPane(), "Close").doClick());
            // Close disposes the dialog, just as Escape did.
            assertFalse(ref[0].isDisplayable());
        } finally {
            SwingUtilities.invokeAndWait(() -> {
                ref[0].dispose();
                importDialog.dispose();
            });
        }
    }

    @Test
    void theListDialogShowsEachDescriptionBetweenSeparatorsAndOkClosesIt() throws Exception {
        // The describer builds each shown text, so "a1" appears as "Station A1".
        ListDialog dialog = new ListDialog(runner.getFrame(), item -> "Station " + item.toUpperCase(), "a1", "b2", "c3");
        // setVisible on a modal dialog blocks until it closes, so it is queued with invokeLater;
        // invokeAndWait would wait forever, since the test has to answer it.
        SwingUtilities.invokeLater(() -> dialog.setVisible(true)); // modal: the test answers it
        waitFor(w -> w == dialog);
        List<String> shown = new ArrayList<>();
        int[] separators = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            findAll(dialog.getContentPane(), ItemLabel.class, l -> true).forEach(l -> shown.add(l.getText()));
            separators[0] = findAll(dialog.getContentPane(), JSeparator.class, s -> true).size();
            button(dialog.getContentPane(), "OK").doClick();
        });
        assertEquals(List.of("Station A1", "Station B2", "Station C3"), shown);
        // Three items are shown with three separators between them.
        assertEquals(3, separators[0]);
        // OK disposes the dialog, not just hides it.
        assertFalse(dialog.isDisplayable());
    }
}
