/*
 * Drives the tag-element window as a user would: the Tools menu opens it, and tool-bar buttons
 * found by tooltip run its actions on the event thread. The application is started once with a
 * temporary home, and the window found after the click is shared by all tests. A folder import is
 * answered through its file chooser and awaited by polling, because it finishes off the event
 * thread. The last test checks the line rules with TreeController.check directly, without the
 * window.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The tag-element window (Gui > Tools > Tag elements): its table, tool bar, folder import and the reports of failing files. */
class RecordsWindowTest {

    @TempDir
    static Path home;
    /**
     * Shared by every test: the started runner and the window its menu opened, null if none
     * showed.
     */
    static AppContext3 runner;
    static TagElementFrame window;

    @BeforeAll
    static void openTheWindowFromGui() throws Exception {
        System.setProperty("user.home", home.toString());
        runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(home.resolve("Plant"), true));
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
        JFrame gui = (JFrame) runner.getGui().getComponent();
        // The Tools menu is taken by its position in the menu bar, so a change to the menu order
        // breaks this lookup.
        JMenu tools = gui.getJMenuBar().getMenu(1);
        JMenuItem item = null;
        for (int i = 0; i < tools.getItemCount(); i++) {
            // getItem gives null for separators, so those entries are skipped before the text is
            // compared.
            if (tools.getItem(i) != null && "Tag elements...".equals(tools.getItem(i).getText())) {
                item = tools.getItem(i);
            }
        }
        assertNotNull(item, "Tools > Tag elements...");
        SwingUtilities.invokeAndWait(item::doClick);
        for (Window w : Window.getWindows()) {
            if (w instanceof TagElementFrame && w.isShowing()) {
                window = (TagElementFrame) w;
            }
        }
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
     * Every descendant is collected depth-first in component order, nested containers included, so
     * get(0) is the first match in that order.
     */
    static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }

    static JToolBar toolBar() {
        return all(window.getContentPane(), JToolBar.class).get(0);
    }

    static AbstractButton button(String tooltip) {
        for (AbstractButton b : all(toolBar(), AbstractButton.class)) {
            if (tooltip.equals(b.getToolTipText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + tooltip);
    }

    static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
        // The condition is polled at most 200 times, 50 ms apart, so about 10 seconds, and the
        // final assertion reports what was awaited.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean(), what);
    }

    /** The report windows shown now whose title names the file. */
    static List<Window> reportsOf(String file) {
        List<Window> shown = new ArrayList<>();
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JFrame && ((JFrame) w).getTitle().contains(file)) {
                shown.add(w);
            }
        }
        return shown;
    }

    /** Presses Choose folder and answers its chooser: the folder, or Cancel for null. */
    static void chooseFolder(File folder) throws Exception {
        // invokeLater lets this thread go on while the click shows the chooser, so the loop below
        // can find and answer it.
        SwingUtilities.invokeLater(button("Import the tag-element files of a folder")::doClick);
        AtomicReference<JFileChooser> chooser = new AtomicReference<>();
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                // The chooser is recognised as a showing dialog that contains a JFileChooser.
                if (w.isShowing() && w instanceof javax.swing.JDialog && !all((Container) w, JFileChooser.class).isEmpty()) {
                    chooser.set(all((Container) w, JFileChooser.class).get(0));
                }
            }
            return chooser.get() != null;
        }, "the folder chooser shows");
        // Cancel and approve run on the event thread, where Swing components must be used.
        SwingUtilities.invokeAndWait(() -> {
            if (folder == null) {
                chooser.get().cancelSelection();
            } else {
                chooser.get().setSelectedFile(folder);
                chooser.get().approveSelection();
            }
        });
    }

    @Test
    void guiItemOpensTheTableWithItsColumnChooser() {
        assertNotNull(window, "the tag-element window shows");
        assertEquals("Tag elements", window.getTitle());
        assertEquals(1, all(window.getContentPane(), ShapeTable.class).size());
        assertEquals(1, all(window.getContentPane(), FilterPanel.class).size());
    }

    @Test
    void pinKeepsTheWindowOnTop() throws Exception {
        JRadioButton pin = (JRadioButton) button("Keep the window on top");
        // Each click toggles the pin, so the second click turns always-on-top off again.
        SwingUtilities.invokeAndWait(pin::doClick);
        assertTrue(window.isAlwaysOnTop());
        SwingUtilities.invokeAndWait(pin::doClick);
        assertFalse(window.isAlwaysOnTop());
    }

    @Test
    void eachSpinnerKeepsItsOwnScale() throws Exception {
        List<JSpinner> spinners = all(toolBar(), JSpinner.class);
        JSpinner vertical = spinners.get(0);
        JSpinner horizontal = spinners.get(1);
        // The secondary scale is recorded first, so the test can show that changing the vertical
        // spinner leaves it alone.
        double secondary = ScaleSettings.getSecondaryScale();
        SwingUtilities.invokeAndWait(() -> vertical.setValue(3.0));
        assertEquals(3.0, ScaleSettings.getPrimaryScale());
        assertEquals(secondary, ScaleSettings.getSecondaryScale());
        SwingUtilities.invokeAndWait(() -> horizontal.setValue(7.0));
        assertEquals(7.0, ScaleSettings.getSecondaryScale());
        assertEquals(3.0, ScaleSettings.getPrimaryScale());
    }

    @Test
    void folderImportReportsTheFailingFileOnlyThenEnablesRun() throws Exception {
        Path folder = Files.createDirectories(home.resolve("tags"));
        // bad.txt repeats P-3 in Pipes/G2 on a done line. good.txt repeats V-1 only across groups,
        // so only bad.txt should get a report.
        Files.write(folder.resolve("bad.txt"), List.of(
                "T1;Pipes;G1;done;P-1;P-2",
                "T2;Pipes;G1;done;;",
                "T3;Pipes;G2;open;P-3;",
                "T4;Pipes;G2;done;P-3;"));
        Files.write(folder.resolve("good.txt"), List.of(
                "T1;Valves;G1;done;V-1;",
                "T2;Valves;G2;open;V-1;",
                "T3;Pipes;G1;open;V-2;"));
        Files.write(folder.resolve("more.csv"), List.of("T9;Tanks;G3;open;K-1;"));
        AbstractButton run = button("Show the reports of the last import");
        assertFalse(run.isEnabled(), "Run waits for an import");

        chooseFolder(null);
        // Cancelling leaves no work to wait for, so a short pause is enough to show that Run stays
        // disabled.
        Thread.sleep(300);
        assertFalse(run.isEnabled(), "a cancelled chooser imports nothing");

        chooseFolder(folder.toFile());
        waitFor(run::isEnabled, "Run is enabled after the import");
        waitFor(() -> reportsOf("bad.txt").size() == 1, "the failing file's report shows");
        assertTrue(reportsOf("good.txt").isEmpty(), "a clean file shows no report");
        // The table is read only after the progress dialog closes, so the import has finished
        // filling it.
        waitFor(() -> AppContext5.getInstance().getProgressHost().getDialogs().isEmpty(), "the progress dialog closes");
        // the table lists every imported line by its tag, the catalog's tag elements
        ShapeTable table = all(window.getContentPane(), ShapeTable.class).get(0);
        List<String> listed = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                // Only rows whose element is a ListItem are listed, each as its file name and
                // first column. The expected order runs by file and then by line, and the .csv
                // file is imported along with the .txt files.
                if (((Node3) table.getPathForRow(row).getLastPathComponent()).getItem().getElement() instanceof ListItem item) {
                    listed.add(item.getFile().getFileName() + " " + table.getValueAt(row, 0));
                }
            }
        });
        assertEquals(List.of("bad.txt T1", "bad.txt T2", "bad.txt T3", "bad.txt T4", "good.txt T1", "good.txt T2",
                "good.txt T3", "more.csv T9"), listed);

        SwingUtilities.invokeAndWait(() -> reportsOf("bad.txt").forEach(Window::dispose));
        // Once its window is closed, Run shows the last import's report again.
        SwingUtilities.invokeAndWait(((JButton) run)::doClick);
        waitFor(() -> reportsOf("bad.txt").size() == 1, "Run shows the report again");
        SwingUtilities.invokeAndWait(() -> reportsOf("bad.txt").forEach(Window::dispose));
    }

    @Test
    void aLineFailsOnlyTheChecksItBreaks() {
        Path file = home.resolve("lines.txt");
        // The items are built in memory with line numbers 1 to 4, so no file is read.
        List<ListItem> items = List.of(
                new ListItem(file, 1, "A;Pipes;G1;open;P-1;P-2"),   // not done: both equipments are fine
                new ListItem(file, 2, "B;Pipes;G2;done;P-1;"),      // P-1 again, but in another group
                new ListItem(file, 3, "C;Valves;G1;done;P-1;"),     // P-1 again in G1, but of another category
                new ListItem(file, 4, "D;Pipes;G1;done;;P-1"));     // P-1 twice in Pipes/G1: line 4 fails
        LineCheckReport report = new LineCheckReport(TreeController.check(items));
        List<Integer> failing = new ArrayList<>();
        // Invalid checks are gathered across every entry kind. The only one expected is a
        // duplicate in Pipes whose code is 4, the number given to line D.
        for (EntryKind kind : EntryKind.values()) {
            for (LineCheck check : report.getEntries(kind)) {
                if (!check.isValid()) {
                    failing.add(check.getCode());
                    assertEquals(EntryKind.EQUIPMENTCHECK_DUPLICATED, kind);
                    assertEquals("Pipes", check.getLabel());
                }
            }
        }
        assertEquals(List.of(4), failing);
    }
}
