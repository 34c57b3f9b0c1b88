package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTreeTable;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The 4D schedule window, opened from the runner's main window behind the licence. */
class ScheduleWindowTest {

    @TempDir
    static Path home;
    static AppContext3 runner;
    static JMenuItem scheduleItem;
    static MainWindow window;
    /** True when this test's click made the window (another test may have made it first). */
    static boolean made;

    @BeforeAll
    static void openTheWindowFromTheMenu() throws Exception {
        System.setProperty("user.home", home.toString());
        Feature.MY4D_EXTENDED.setEnabled(true);
        runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(home.resolve("Quay"), true));
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
        JFrame frame = (JFrame) runner.getGui().getComponent();
        JMenu tools = frame.getJMenuBar().getMenu(1);
        assertEquals("Tools", tools.getText());
        scheduleItem = tools.getItem(0);
        assertEquals("4D schedule", scheduleItem.getText());
        made = MainWindow.getInstance() == null;
        SwingUtilities.invokeAndWait(scheduleItem::doClick);
        window = MainWindow.getInstance();
    }

    @AfterAll
    static void close() throws Exception {
        Feature.MY4D_EXTENDED.setEnabled(false);
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                if (!(w instanceof SettingsFrame)) { // the licence manager's dispose ends the program
                    w.dispose();
                }
            }
        });
    }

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

    static AbstractButton button(Container root, String tooltip) {
        return findAll(root, AbstractButton.class, new ArrayList<>()).stream()
                .filter(b -> tooltip.equals(b.getToolTipText())).findFirst().orElseThrow();
    }

    @Test
    void theItemShowsTheTimePanelTheReportAndTheTablesWithFilterBarsOnce() throws Exception {
        assertNotNull(window);
        assertTrue(window.isShowing());
        assertEquals("4D schedule", window.getTitle());
        assertSame(window.getController(), runner.getScheduleController());
        var tabs = window.getTabbedPane();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTitleAt(i));
        }
        List<String> expected = new ArrayList<>(List.of("Time", "Report", "Schedules", "Tracker", "Models", "Samples",
                "Tasks", "Events", "Registry", "Trends"));
        if (made || window.getExtendedTable() != null) {
            expected.add("Extended");
        }
        assertEquals(expected, titles);
        assertTrue(findAll((Container) tabs.getComponentAt(0), TimeMath.class, new ArrayList<>()).contains(window.getSummaryPanel()));
        assertSame(window.getReportPanel(), ((JScrollPane) tabs.getComponentAt(1)).getViewport().getView());
        for (int i = 2; i < tabs.getTabCount(); i++) {
            JPanel tab = (JPanel) tabs.getComponentAt(i);
            assertEquals(1, findAll(tab, FilterPanel.class, new ArrayList<>()).size(), titles.get(i));
            assertEquals(1, findAll(tab, JXTreeTable.class, new ArrayList<>()).size(), titles.get(i));
        }
        assertEquals(expected.size(), window.getTabIndexes().size());

        SwingUtilities.invokeAndWait(scheduleItem::doClick);
        assertSame(window, MainWindow.getInstance());
        assertEquals(1, Arrays.stream(java.awt.Frame.getFrames()).filter(f -> f instanceof MainWindow).count());
    }

    @Test
    void theHelpButtonsTooltipIsTheHelpOfTheTabShown() throws Exception {
        var tabs = window.getTabbedPane();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            int index = i;
            SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(index));
            String tip = window.actionButton.getToolTipText();
            assertTrue(tip.startsWith("<html>") && tip.endsWith("</html>"), tip);
            if (index < 10) {
                assertTrue(tip.contains("<u>" + tabs.getTitleAt(index) + "</u>"), tip);
            } else {
                assertTrue(!tip.contains("<u>"), tip);
            }
        }
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(0));
    }

    @Test
    void theClockRunsFromTheFirstToTheLastScheduleDate() throws Exception {
        PageManager clock = window.getClockTask();
        SwingUtilities.invokeAndWait(() -> {
            window.getController().setSchedules(new ArrayList<>());
            window.updateDateRange();
        });
        Calendar today = clock.getDefaultCalendar();
        assertEquals(today.getTimeInMillis(), clock.getStart().getTimeInMillis());
        assertEquals(today.getTimeInMillis(), clock.getEnd().getTimeInMillis());

        ArrayList<Schedule> schedules = new ArrayList<>();
        schedules.add(schedule("Walls", new GregorianCalendar(2024, 2, 10), new GregorianCalendar(2024, 11, 20)));
        schedules.add(schedule("Roof", new GregorianCalendar(2024, 2, 1), new GregorianCalendar(2024, 2, 12)));
        SwingUtilities.invokeAndWait(() -> {
            window.getController().setSchedules(schedules);
            window.updateDateRange();
        });
        assertEquals(new GregorianCalendar(2024, 2, 1).getTime(), clock.getStart().getTime());
        assertEquals(new GregorianCalendar(2024, 11, 20).getTime(), clock.getEnd().getTime());
        assertEquals(new GregorianCalendar(2024, 2, 1).getTime(), clock.getCurrentTime());
        assertEquals(2, window.getController().getItemTable().getRowCount());

        SwingUtilities.invokeAndWait(window.actionButton::doClick);
        assertTrue(window.refreshController.isShowing());
        clock.setUnit(Currency.MILLISECONDS);
        Thread.sleep(300);
        assertTrue(clock.getCurrentTime().after(new GregorianCalendar(2024, 2, 1).getTime()), clock.getCurrentTime().toString());
        assertTrue(!clock.getCurrentTime().after(new GregorianCalendar(2024, 11, 20).getTime()), clock.getCurrentTime().toString());
        clock.setUnit(Currency.SECONDS);
        SwingUtilities.invokeAndWait(() -> {
            window.refreshController.setVisible(false);
            window.getController().setSchedules(new ArrayList<>());
        });
    }

    @Test
    void printShowsTheHeaderThenEachSchedule() throws Exception {
        SwingUtilities.invokeAndWait(() -> window.getController().setSchedules(new ArrayList<>()));
        String empty = print();
        Schedule walls = schedule("Walls", new GregorianCalendar(2024, 2, 10), new GregorianCalendar(2024, 2, 20));
        Subsection formwork = new Subsection("Formwork", new MapValue("Builder", EntityType.BUSINESS));
        walls.addEntry(formwork);
        walls.addBooking(new Booking(formwork));
        ArrayList<Schedule> schedules = new ArrayList<>(List.of(walls));
        SwingUtilities.invokeAndWait(() -> window.getController().setSchedules(schedules));
        String one = print();
        assertTrue(!empty.isBlank() && one.startsWith(empty), one);
        String part = one.substring(empty.length());
        for (String shown : List.of("Walls", "Formwork", "2024-03-10", "2024-03-20", "10.0")) {
            assertTrue(part.contains(shown), shown + " in " + one);
        }
        assertTrue(part.indexOf("Formwork") < part.lastIndexOf("Formwork"), one);
        assertTrue(!empty.contains("Walls") && !empty.contains("Dates"), empty);
        SwingUtilities.invokeAndWait(() -> window.getController().setSchedules(new ArrayList<>()));
    }

    @Test
    void theToolbarIconsAreTheLeafAndFolderOfTheirSettings() {
        window.getSettings().put("test.icon", "icons\\my4d\\sub\\zoom-in.png");
        assertEquals("zoom-in.png", window.getLeafName("test.icon"));
        assertEquals("icons/my4d/sub/", window.getParentPath("test.icon"));
        assertEquals("icons/my4d/", window.getParentPath("my4d.icon.print"));
    }

    static Schedule schedule(String name, Calendar start, Calendar end) {
        Schedule schedule = new Schedule(null);
        schedule.setName(name);
        schedule.setDescription(name);
        schedule.setStartTime(start);
        schedule.setEndTime(end);
        return schedule;
    }

    /** Clicks the toolbar's Print and gives the report its preview shows. */
    static String print() throws Exception {
        AbstractButton print = button(window.getContentPane(), "Print the report");
        SwingUtilities.invokeAndWait(print::doClick);
        JDialog preview = (JDialog) Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof JDialog && w.isShowing() && "Print preview".equals(((JDialog) w).getTitle()))
                .findFirst().orElseThrow();
        String text = findAll(preview.getContentPane(), JTextArea.class, new ArrayList<>()).get(0).getText();
        SwingUtilities.invokeAndWait(preview::dispose);
        return text;
    }
}
