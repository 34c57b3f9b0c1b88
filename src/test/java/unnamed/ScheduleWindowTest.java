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

    @Test
    void theItemShowsTheTimePanelTheReportAndTheTablesWithFilterBarsOnce() throws Exception {
        assertNotNull(window);
        assertTrue(window.isShowing());
        assertEquals("4D schedule", window.getTitle());
        if (made) {
            assertSame(window.getController(), runner.getScheduleController());
        }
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
        assertEquals("Name", window.getController().getItemTable().getColumnModel().getColumn(0).getHeaderValue());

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
    void theToolbarIconsAreTheLeafAndFolderOfTheirSettings() {
        window.getSettings().put("test.icon", "icons\\my4d\\sub\\zoom-in.png");
        assertEquals("zoom-in.png", window.getLeafName("test.icon"));
        assertEquals("icons/my4d/sub/", window.getParentPath("test.icon"));
        assertEquals("icons/my4d/", window.getParentPath("my4d.icon.print"));
    }
}
