/*
 * Drives the schedule window end to end through Swing. A one-time setup points user.home at a
 * temporary folder, switches the extended feature on, builds the runner's main frame and clicks
 * the Tools menu's first item to open the window. Every test then works on that one window through
 * static fields, checking its tabs, help tooltips, per-tab filter bars and the booking table after
 * a map file is written and loaded through the Open button's file chooser. Another test class may
 * already have created the window, so the made flag limits some checks to a window created here.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jdesktop.swingx.JXTreeTable;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The 4D schedule window, opened from the runner's main window behind the licence. */
class ScheduleWindowTest {

    /**
     * JUnit creates this folder once for the class. Setup makes it user.home, and openMap writes
     * works.4d into it.
     */
    @TempDir
    static Path home;
    /**
     * The runner whose frame holds the Tools menu. Its schedule controller is compared with the
     * window's only when made is true.
     */
    static AppContext3 runner;
    /**
     * Kept so the first test can click the item a second time and check that no second window
     * appears.
     */
    static JMenuItem scheduleItem;
    /**
     * The instance that MainWindow.getInstance returned after the click. Every test uses this same
     * window.
     */
    static MainWindow window;
    /** True when this test's click made the window (another test may have made it first). */
    static boolean made;

    @BeforeAll
    static void openTheWindowFromTheMenu() throws Exception {
        // This is set before the runner is created, so code that reads user.home from here on sees
        // the temporary folder.
        System.setProperty("user.home", home.toString());
        // The feature must be on before the window is built, because the tab check expects an
        // Extended tab when the window was made here. close switches it off again.
        Feature.MY4D_EXTENDED.setEnabled(true);
        runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(home.resolve("Quay"), true));
        // finish runs on the event thread, and invokeAndWait blocks until it is done, so the menu
        // bar can be read straight after.
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
        JFrame frame = (JFrame) runner.getGui().getComponent();
        // Menu 1 must be Tools and its item 0 the schedule item. The asserts stop setup with a
        // clear message if the menu order changes.
        JMenu tools = frame.getJMenuBar().getMenu(1);
        assertEquals("Tools", tools.getText());
        scheduleItem = tools.getItem(0);
        assertEquals("4D schedule", scheduleItem.getText());
        // This is read before the click. If an instance already exists, the click reuses it, and
        // the checks tied to this runner are skipped.
        made = MainWindow.getInstance() == null;
        // doClick runs on the event thread, so the window has been created and shown by the time
        // invokeAndWait returns.
        SwingUtilities.invokeAndWait(scheduleItem::doClick);
        window = MainWindow.getInstance();
    }

    @AfterAll
    static void close() throws Exception {
        // Switching the feature back off keeps it from carrying over into later test classes.
        Feature.MY4D_EXTENDED.setEnabled(false);
        // Disposal happens on the event thread, since Swing components are meant to be touched
        // only there.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                if (!(w instanceof SettingsFrame)) { // the licence manager's dispose ends the program
                    w.dispose();
                }
            }
        });
    }

    /**
     * A depth-first search that adds every component of the given type below root, in component
     * order, to found and returns that same list. A match that is itself a container is still
     * searched, so nested matches are found too. The root itself is never tested.
     */
    static <T extends Component> List<T> findAll(Container root, Class<T> type, List<T> found) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                findAll((Container) c, type, found);
            }
        }
        return found;
    }

    @Test
    void theItemShowsTheTimePanelTheReportAndTheTablesWithFilterBarsOnce() throws Exception {
        assertNotNull(window);
        assertTrue(window.isShowing());
        assertEquals("4D schedule", window.getTitle());
        // Only a window created by this class's click is known to share this runner's controller.
        if (made) {
            assertSame(window.getController(), runner.getScheduleController());
        }
        var tabs = window.getTabbedPane();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTitleAt(i));
        }
        // The fixed tab order. Extended sits just before the last tab, Routes, and is expected
        // only when the window was built with the feature on, which holds if it was made here or
        // if it has an extended table.
        List<String> expected = new ArrayList<>(List.of("Time", "Report", "Schedules", "Tracker", "Models", "Samples",
                "Tasks", "Events", "Registry", "Trends"));
        if (made || window.getExtendedTable() != null) {
            expected.add("Extended");
        }
        expected.add("Routes");
        assertEquals(expected, titles);
        // The summary panel may sit deeper than a direct child of the time tab, so the recursive
        // search is used.
        assertTrue(findAll((Container) tabs.getComponentAt(0), TimeMath.class, new ArrayList<>()).contains(window.getSummaryPanel()));
        // The report tab is a scroll pane whose viewport shows the report panel itself.
        assertSame(window.getReportPanel(), ((JScrollPane) tabs.getComponentAt(1)).getViewport().getView());
        // Tabs from index 2 up to but not including the last one, Routes, must each hold exactly
        // one filter bar and one tree table. With 12 tabs that covers indices 2 to 10, and the tab
        // title serves as the failure message.
        for (int i = 2; i < tabs.getTabCount() - 1; i++) {
            JPanel tab = (JPanel) tabs.getComponentAt(i);
            assertEquals(1, findAll(tab, FilterPanel.class, new ArrayList<>()).size(), titles.get(i));
            assertEquals(1, findAll(tab, JXTreeTable.class, new ArrayList<>()).size(), titles.get(i));
        }
        // There is one index entry fewer than there are tabs. For example, 12 titles give 11
        // entries.
        assertEquals(expected.size() - 1, window.getTabIndexes().size());
        assertEquals("Name", window.getController().getItemTable().getColumnModel().getColumn(0).getHeaderValue());

        // A second click must give back the same instance and leave exactly one MainWindow frame
        // open.
        SwingUtilities.invokeAndWait(scheduleItem::doClick);
        assertSame(window, MainWindow.getInstance());
        assertEquals(1, Arrays.stream(java.awt.Frame.getFrames()).filter(f -> f instanceof MainWindow).count());
    }

    @Test
    void theHelpButtonsTooltipIsTheHelpOfTheTabShown() throws Exception {
        var tabs = window.getTabbedPane();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            int index = i;
            // The selection changes on the event thread, and the tooltip is read only after
            // invokeAndWait has returned.
            SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(index));
            String tip = window.actionButton.getToolTipText();
            assertTrue(tip.startsWith("<html>") && tip.endsWith("</html>"), tip);
            // The first ten tabs, Time through Trends, name themselves underlined in the tooltip.
            // The Extended and Routes tabs that follow carry no underlined title.
            if (index < 10) {
                assertTrue(tip.contains("<u>" + tabs.getTitleAt(index) + "</u>"), tip);
            } else {
                assertTrue(!tip.contains("<u>"), tip);
            }
        }
        // Tab 0 is selected again so that later tests start from the Time tab.
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(0));
    }

    /** Writes a map as Save does (3 schedules: Frame, Roof, Walls; 2 businesses; 4 activities) and opens it with Open. */
    static void openMap() throws Exception {
        // Each call rewrites this file in the temporary home before opening it.
        File map = home.resolve("works.4d").toFile();
        // Two businesses each own two activities. Later the businesses are written first and then
        // the activities.
        MapValue crane = new MapValue("Crane Co", EntityType.BUSINESS);
        MapValue pour = new MapValue("Pour Ltd", EntityType.BUSINESS);
        List<Subsection> activities = List.of(new Subsection("Lifting", crane), new Subsection("Rigging", crane),
                new Subsection("Casting", pour), new Subsection("Curing", pour));
        List<Schedule> schedules = new ArrayList<>();
        for (String name : List.of("Frame", "Roof", "Walls")) {
            Schedule schedule = new Schedule(null);
            schedule.setName(name);
            schedule.setDescription(name + " works");
            // Each later schedule starts one day after the one before it, and all three share one
            // end day.
            schedule.setStartTime(new GregorianCalendar(2026, Calendar.MARCH, 2 + schedules.size()));
            schedule.setEndTime(new GregorianCalendar(2026, Calendar.MARCH, 9));
            // The index is the count of schedules built so far. That gives Frame Lifting, Roof
            // Rigging and Walls Casting, while Curing belongs to no schedule.
            schedule.addEntry(activities.get(schedules.size()));
            schedules.add(schedule);
        }
        // The header with the schedules comes first, then each entity. Try-with-resources closes
        // the stream, so the file is complete before Open reads it.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(map))) {
            AppContext7.writeHeader(out, schedules);
            for (MapValue entity : List.of(crane, pour, activities.get(0), activities.get(1), activities.get(2), activities.get(3))) {
                entity.write(out);
            }
        }
        // The Open button is found by its listener type, not by text or icon. get() fails the test
        // if no button has that listener.
        AbstractButton open = findAll(window.getContentPane(), AbstractButton.class, new ArrayList<>()).stream()
                .filter(b -> Arrays.stream(b.getActionListeners()).anyMatch(l -> l instanceof OpenFilesAction)).findFirst().get();
        // The file chooser is modal, so invokeAndWait on the click blocks until it closes. This
        // Swing timer still fires on the event thread while the dialog runs, picks the map in
        // every showing chooser and approves it.
        Timer chooser = new Timer(50, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    for (JFileChooser c : findAll((JDialog) w, JFileChooser.class, new ArrayList<>())) {
                        c.setSelectedFiles(new File[] {map});
                        c.approveSelection();
                    }
                }
            }
        });
        chooser.start();
        try {
            SwingUtilities.invokeAndWait(open::doClick);
        } finally {
            // Stopping the timer in finally keeps it from approving later choosers, even when the
            // click throws.
            chooser.stop();
        }
    }

    /**
     * Reads the element behind each visible row. Schedules show by name and anything else through
     * String.valueOf. The cast means the table must be a ModelTreeTable.
     */
    static List<String> shownNames(JXTreeTable table) {
        List<String> names = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            Object element = ((ModelTreeTable) table).getElementAt(row);
            names.add(element instanceof Schedule ? ((Schedule) element).getName() : String.valueOf(element));
        }
        return names;
    }

    /**
     * setText alone fires no key events, so a synthetic key release is handed straight to every
     * key listener. It is not posted to the queue, so the filter runs at once on the calling
     * thread, which in these tests is the event thread.
     */
    static void type(FilterPanel bar, String text) {
        bar.textField.setText(text);
        KeyEvent release = new KeyEvent(bar.textField, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a');
        for (KeyListener listener : bar.textField.getKeyListeners()) {
            listener.keyReleased(release);
        }
    }

    @Test
    void eachFilterBarKeepsTheRowsWhoseNameHoldsTheTextNoneForNoMatchAndEscapeShowsAllAgain() throws Exception {
        // The map gives every table rows to filter.
        openMap();
        var tabs = window.getTabbedPane();
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 2; i < tabs.getTabCount() - 1; i++) {
                FilterPanel bar = findAll((Container) tabs.getComponentAt(i), FilterPanel.class, new ArrayList<>()).get(0);
                JXTreeTable table = findAll((Container) tabs.getComponentAt(i), JXTreeTable.class, new ArrayList<>()).get(0);
                List<String> all = shownNames(table);
                // Only the Schedules tab has known names. The other tabs are only checked to show
                // nothing for a text that matches nothing and to show everything again after
                // Escape.
                if (i == 2) {
                    assertEquals(List.of("Frame", "Roof", "Walls"), all);
                    // "Fra" keeps Frame alone, so a part of the name is enough to match.
                    type(bar, "Fra");
                    assertEquals(List.of("Frame"), shownNames(table));
                    type(bar, "Walls works");
                    assertEquals(List.of("Walls"), shownNames(table), "the description is searched too");
                }
                type(bar, "zzz");
                assertEquals(0, table.getRowCount(), tabs.getTitleAt(i));
                // The Escape action is taken from the bar's key bindings and called directly. It
                // must bring back exactly the rows captured before typing.
                bar.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0))
                        .actionPerformed(new ActionEvent(bar, ActionEvent.ACTION_PERFORMED, null));
                assertEquals(all, shownNames(table), tabs.getTitleAt(i));
            }
        });
    }

    @Test
    void theResetButtonShowsAllRowsAgainAndPutsTheSessionsWarningBackOnTheStatusLine() throws Exception {
        openMap(); // the open's message is on the status line
        StatusBar status = AppContext4.getContext().getStatusBar();
        // The session's description is the warning that reset must put back.
        String warning = AppSession.getCurrent().getDescription();
        // This precondition makes the last assertion prove that reset changed the status line.
        assertNotEquals(warning, status.getText());
        var tabs = window.getTabbedPane();
        SwingUtilities.invokeAndWait(() -> {
            FilterPanel bar = findAll((Container) tabs.getComponentAt(2), FilterPanel.class, new ArrayList<>()).get(0);
            JXTreeTable table = findAll((Container) tabs.getComponentAt(2), JXTreeTable.class, new ArrayList<>()).get(0);
            type(bar, "zzz");
            assertEquals(0, table.getRowCount());
            findAll(bar, JButton.class, new ArrayList<>()).get(0).doClick(); // the bar's only plain button: reset
            assertEquals(List.of("Frame", "Roof", "Walls"), shownNames(table));
            assertEquals(warning, status.getText());
        });
    }

    @Test
    void anOpenedMapShowsItsBusinessesAndActivitiesAtOnceAndATickBooksEvenAfterASecondOpen() throws Exception {
        // The loop runs twice to show that a second open still wires the table to the new
        // schedules.
        for (int open = 0; open < 2; open++) {
            openMap();
            // Row count 6 is the two businesses plus the four activities.
            JXTreeTable table = window.getSummaryPanel().schedules.table;
            assertEquals(6, table.getRowCount(), "2 businesses and 4 activities");
            Schedule frame = window.getController().getSchedules().get(0);
            // A left press on row 1, column 1 books that row's activity, Lifting, into Frame. A
            // second press on the same cell removes the booking, so the cell toggles.
            ScheduleTimeTest.press(table, 1, 1, MouseEvent.BUTTON1);
            assertEquals(List.of("Lifting"), frame.getBookings().stream().map(b -> b.getOwner().getName()).toList());
            assertEquals(Boolean.TRUE, table.getValueAt(1, 1));
            ScheduleTimeTest.press(table, 1, 1, MouseEvent.BUTTON1);
            assertTrue(frame.getBookings().isEmpty());
        }
    }

    @Test
    void theToolbarIconsAreTheLeafAndFolderOfTheirSettings() {
        // Backslash separators in the setting: the leaf is the last segment, and the parent path
        // comes back with forward slashes and a trailing slash.
        window.getSettings().put("test.icon", "icons\\my4d\\sub\\zoom-in.png");
        assertEquals("zoom-in.png", window.getLeafName("test.icon"));
        assertEquals("icons/my4d/sub/", window.getParentPath("test.icon"));
        // The same parent rule applied to a setting the window already holds.
        assertEquals("icons/my4d/", window.getParentPath("my4d.icon.print"));
    }
}
