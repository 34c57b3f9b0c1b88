/*
 * Tests the route jobs of the 4D main window: the route editor and its waypoint table, the
 * waypoint list window, and the menu on a route's row in the route tree. All tests share one
 * MainWindow, opened once through the first item of the second menu unless one already exists.
 * Each test ends by disposing editors, lists, dialogs and the wait window, and by clearing the
 * controller's routes and pages. Helpers poll for windows, answer option panes by button text and
 * post right-clicks on the event thread. The last two tests check the wait units and the in-use
 * rule directly.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.function.Predicate;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The route editors of the 4D window: the route editor and its table, the waypoint list, the route's menu. */
class EditorRoutesTest {

    /**
     * Shared by the whole class because the window opened in the static setup uses it as its home.
     */
    @TempDir
    static Path home;
    static MainWindow window;

    @BeforeAll
    static void openTheWindow() throws Exception {
        // A window made by an earlier test class in the same JVM is reused as it is.
        window = MainWindow.getInstance();
        if (window == null) {
            System.setProperty("user.home", home.toString());
            AppContext3 runner = new AppContext3();
            ModelContext model = new ModelContext(BuildInfo.fromPath(home.resolve("Quay"), true));
            // finish runs on the event thread and is waited for, so its frame exists before its
            // menu bar is read.
            SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
            JFrame frame = (JFrame) runner.getGui().getComponent();
            JMenuItem item = frame.getJMenuBar().getMenu(1).getItem(0);
            // Clicking the first item of the second menu is what opens the main window here;
            // getInstance is read again afterwards.
            SwingUtilities.invokeAndWait(item::doClick);
            window = MainWindow.getInstance();
        }
    }

    @AfterEach
    void closeTheEditors() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                // && binds tighter than ||, so every dialog is closed unless it is a
                // SettingsFrame, and a JFrame is closed only when titled Change the wait.
                if (w instanceof RouteEditorFrame || w instanceof RouteWindow || w instanceof JDialog && !(w instanceof SettingsFrame)
                        || w instanceof JFrame && "Change the wait".equals(((JFrame) w).getTitle())) {
                    w.dispose();
                }
            }
            AppContext7 controller = window.getController();
            // Clearing routes and pages on the event thread gives the next test an empty
            // controller, while the window itself stays open.
            controller.getGroups().clear();
            controller.getSequences().clear();
        });
    }

    // ---- helpers ----

    static <T extends Component> List<T> all(Container root, Class<T> type) {
        // Same depth-first order as a flat walk, but each level builds its own list and merges it
        // into the caller's.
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

    static <T extends Window> T showing(Class<T> type, Predicate<T> which) throws InterruptedException {
        // Polls up to 100 times with 50 ms between, about 5 s, and returns null if no showing
        // window of the type passes the test. An assertNull on it therefore waits the full time.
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

    static AbstractButton button(Container root, String text) {
        for (AbstractButton b : all(root, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        // Returning null instead of failing lets answer use this to test whether a pane has the
        // button.
        return null;
    }

    /** Presses the button of the open option pane and waits until the pane is gone; the pane's message. */
    static String answer(String text) throws Exception {
        // The first showing dialog with a button of this text is taken as the pane.
        JDialog pane = showing(JDialog.class, d -> button(d, text) != null);
        assertNotNull(pane, "a question with " + text);
        // Read before the click, since the pane's labels go away with it.
        String message = message(pane);
        SwingUtilities.invokeAndWait(() -> button(pane, text).doClick());
        // Waits up to about 2 s for the pane to close.
        for (int i = 0; i < 100 && pane.isShowing(); i++) {
            Thread.sleep(20);
        }
        // what the answer leads to runs on the event thread after the pane closes
        SwingUtilities.invokeAndWait(() -> { });
        return message;
    }

    static String message(JDialog pane) {
        // Label texts are joined with no separator, which is enough for the contains checks the
        // tests make.
        StringBuilder text = new StringBuilder();
        for (JLabel label : all(pane.getContentPane(), JLabel.class)) {
            text.append(label.getText());
        }
        return text.toString();
    }

    static void rightClick(JTable table, int row, int column) {
        Rectangle cell = table.getCellRect(row, column, true);
        // Posted with invokeLater rather than invokeAndWait, so the test thread is free to answer
        // a question the click opens while the event thread is held by it.
        SwingUtilities.invokeLater(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, cell.x + 2, cell.y + 2, 1, true,
                MouseEvent.BUTTON3)));
    }

    static Group2 route(String name, Account... waypoints) {
        // The route is built against the window's controller but not added to it; tests that need
        // it in the tree call addGroup.
        Group2 route = new Group2(window.getController(), 1, name);
        for (Account waypoint : waypoints) {
            route.addAccount(waypoint);
        }
        route.commit();
        return route;
    }

    static Account waypoint(int index, Group2 route, float x, float heading, String type, long ms, String note) {
        // Every waypoint stands at y = 2 and z = 3; only x, heading, type, wait and note vary.
        return new Account(index, route, x, 2f, 3f, heading, type, ms, note);
    }

    static List<Object> column(JTable table, int column) {
        List<Object> values = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            values.add(table.getValueAt(row, column));
        }
        return values;
    }

    /** A page with an item that runs along the route from 1 March (for the route's total wait). */
    static TimelineItem itemOn(Group2 route) {
        AppContext7 controller = window.getController();
        // The page and item are new; the page goes into the controller's sequences, which the
        // after-test cleanup clears.
        Controller page = new Controller("Deck");
        TimelineItem item = new TimelineItem(page, controller);
        item.setTiming(route);
        // The item starts at midnight of the given day and runs for the route's total wait, so
        // with a one-hour wait it runs until 01:00.
        item.applyStart(new GregorianCalendar(2026, Calendar.MARCH, 1));
        page.addItem(item);
        controller.getSequences().add(page);
        return item;
    }

    /** The route tree of the 4D window, its tab brought to the front. */
    static ShapeTreePanel routeTree() {
        // Showing the window, picking the Routes tab and validating lays the tree out, so row
        // numbers and cell rectangles are ready to read.
        window.setVisible(true);
        javax.swing.JTabbedPane tabs = window.getTabbedPane();
        tabs.setSelectedIndex(tabs.indexOfTab("Routes"));
        window.validate();
        return (ShapeTreePanel) ((javax.swing.JScrollPane) tabs.getSelectedComponent()).getViewport().getView();
    }

    /** The item of the route's menu, opened as a right-click on the route's row of the route tree opens it. */
    static JMenuItem menuItem(Group2 route, String text) {
        ShapeTreePanel tree = routeTree();
        for (int row = 0; row < tree.getRowCount(); row++) {
            // Rows are matched by the identity of the route held in each node, not by name.
            if (((Node3) tree.getPathForRow(row).getLastPathComponent()).getItem().getElement() == route) {
                Rectangle cell = tree.getCellRect(row, 0, true);
                // Clearing the selected path first makes index 0 of the path after the press the
                // popup this press opened.
                javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
                tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, cell.x + 5,
                        cell.y + 5, 1, true, MouseEvent.BUTTON3));
                JPopupMenu popup = (JPopupMenu) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0];
                // The popup is hidden at once; the caller then clicks the returned item, which
                // fires its action without the menu on screen.
                popup.setVisible(false);
                for (Component c : popup.getComponents()) {
                    if (c instanceof JMenuItem item && text.equals(item.getText())) {
                        return item;
                    }
                }
            }
        }
        throw new AssertionError("no " + text + " in the menu of a row of the route tree");
    }

    static void setNow(Calendar time) throws Exception {
        // The controller's clock is set on the event thread and waited for, so the next menu
        // action sees the new time.
        SwingUtilities.invokeAndWait(() -> window.getController().setCurrentTime(time));
    }

    // ---- the jobs ----

    @Test
    void mainEditsANewRouteAndOkStoresItInRadiansAndMs() throws Exception {
        // main opens the editor on its own; showing polls until it is on screen.
        RouteEditorFrame.main(new String[0]);
        RouteEditorFrame frame = showing(RouteEditorFrame.class, f -> true);
        assertNotNull(frame);
        assertTrue(frame.getTitle().startsWith("New route"), frame.getTitle());
        // Fields in layout order are name, x, y, z, heading, wait and note; the combos are type,
        // then wait unit.
        List<JTextField> fields = all(frame.getContentPane(), JTextField.class);
        List<JComboBox> combos = all(frame.getContentPane(), JComboBox.class);
        int before = frame.getRoutes().size();
        // a new route is named with the prefix and its number among the routes
        assertEquals("Route " + (before + 1), fields.get(0).getText());
        SwingUtilities.invokeAndWait(() -> {
            fields.get(0).setText("Quay walk");
            fields.get(1).setText("1.5");
            fields.get(2).setText("2");
            fields.get(3).setText("3");
            fields.get(4).setText("90");
            combos.get(0).setSelectedItem("Yaw");
            fields.get(5).setText("2");
            // 2 minutes becomes 120000 ms, both in the table and in the stored waypoint.
            combos.get(1).setSelectedItem(Currency.MINUTES);
            fields.get(6).setText("gate");
            button(frame.getContentPane(), "Add").doClick();
        });
        JTable table = all(frame.getContentPane(), JTable.class).get(0);
        // The row holds number 1, x, y and z as doubles, heading 90.0 in degrees, type, wait in ms
        // as text, and note.
        assertEquals(List.of(1, 1.5, 2.0, 3.0, 90.0, "Yaw", "120000", "gate"),
                List.of(table.getValueAt(0, 0), table.getValueAt(0, 1), table.getValueAt(0, 2), table.getValueAt(0, 3),
                        table.getValueAt(0, 4), table.getValueAt(0, 5), table.getValueAt(0, 6), table.getValueAt(0, 7)));
        // A new route's editor stores it with Create, which also hides the frame.
        SwingUtilities.invokeAndWait(() -> button(frame.getContentPane(), "Create").doClick());
        assertFalse(frame.isVisible());
        Group2 stored = frame.getRoutes().get(frame.getRoutes().size() - 1);
        assertEquals(before + 1, frame.getRoutes().size());
        assertEquals("Quay walk", stored.getName());
        Account waypoint = stored.getAccounts().get(0);
        // 90 degrees is stored as π/2 radians.
        assertEquals(Math.PI / 2, waypoint.getHeading(), 1e-6);
        assertEquals(120000, waypoint.getDuration());
        assertEquals("Yaw", waypoint.getType());
        assertSame(stored, waypoint.getRoute());
    }

    @Test
    void addWithAnEmptyOrWordyNumberFieldAddsNoWaypoint() throws Exception {
        // A null route opens the editor on a new route; it is shown on the event thread.
        RouteEditorFrame frame = new RouteEditorFrame(window.getController(), null);
        SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
        List<JTextField> fields = all(frame.getContentPane(), JTextField.class);
        SwingUtilities.invokeAndWait(() -> {
            fields.get(1).setText("1.5");
            // The y field holds a word, so Add rejects the row and leaves the text as it was.
            fields.get(2).setText("two");
            button(frame.getContentPane(), "Add").doClick();
        });
        assertEquals(0, all(frame.getContentPane(), JTable.class).get(0).getRowCount());
        assertEquals("two", fields.get(2).getText());
    }

    @Test
    void anEmptyRouteIsStoredOnlyWhenTheUserConfirms() throws Exception {
        AppContext7 controller = window.getController();
        RouteEditorFrame frame = new RouteEditorFrame(controller, null);
        SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
        AbstractButton create = button(frame.getContentPane(), "Create");
        // Create is posted with invokeLater because the question it raises may hold the event
        // thread until it is answered.
        SwingUtilities.invokeLater(create::doClick);
        String question = answer("No");
        assertTrue(question.contains("no waypoints"), question);
        // After No nothing is stored and the editor stays open, so Create can be pressed again.
        assertTrue(controller.getGroups().isEmpty());
        assertTrue(frame.isVisible());
        SwingUtilities.invokeLater(create::doClick);
        answer("Yes");
        assertEquals(1, controller.getGroups().size());
        // The cleanup left no routes, so the default name is Route 1.
        assertEquals("Route 1", controller.getGroups().get(0).getName());
    }

    @Test
    void theRoutesMenuEditsItButARouteInUseIsRefused() throws Exception {
        // One waypoint with a wait of 3 600 000 ms, so the route runs one hour from the item's
        // start.
        Group2 route = route("Pier", waypoint(1, null, 0f, 0f, "Roll", 3_600_000L, "start"));
        window.getController().addGroup(route);
        itemOn(route);
        // Half an hour after the start the item is running, so Edit route is refused.
        setNow(new GregorianCalendar(2026, Calendar.MARCH, 1, 0, 30));
        SwingUtilities.invokeLater(() -> menuItem(route, "Edit route...").doClick());
        String refusal = answer("OK");
        assertTrue(refusal.contains("cannot be edited"), refusal);
        // showing waits its full 5 s here before giving null.
        assertNull(showing(RouteEditorFrame.class, f -> true));
        // an hour later the item has passed the route's last wait: the menu opens the editor on the route
        setNow(new GregorianCalendar(2026, Calendar.MARCH, 1, 2, 0));
        SwingUtilities.invokeLater(() -> menuItem(route, "Edit route...").doClick());
        RouteEditorFrame frame = showing(RouteEditorFrame.class, f -> true);
        assertNotNull(frame);
        assertTrue(frame.getTitle().startsWith("Edit route"));
        assertEquals("Pier", all(frame.getContentPane(), JTextField.class).get(0).getText());
        // Column 5 is the waypoint type.
        assertEquals(List.of("Roll"), column(all(frame.getContentPane(), JTable.class).get(0), 5));
    }

    @Test
    void theTablesRightClickDeletesAWaypointAndSetsAddsOrSubtractsAWait() throws Exception {
        // Waits of 1 s, 2 s and 3 s, with notes a, b and c.
        Group2 route = route("Gate", waypoint(1, null, 0f, 0f, "Roll", 1000, "a"),
                waypoint(2, null, 1f, 0f, "Pitch", 2000, "b"), waypoint(3, null, 2f, 0f, "Yaw", 3000, "c"));
        RouteEditorFrame frame = new RouteEditorFrame(window.getController(), route);
        SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
        JTable table = all(frame.getContentPane(), JTable.class).get(0);
        // the number column deletes after a confirmation; the rows after it are numbered anew
        rightClick(table, 0, 0);
        // A right-click on the number column asks first; No leaves all three rows.
        answer("No");
        assertEquals(3, table.getRowCount());
        rightClick(table, 0, 0);
        answer("Yes");
        assertEquals(List.of(1, 2), column(table, 0));
        assertEquals(List.of("b", "c"), column(table, 7));
        // The route object itself is renumbered at once, not only the table.
        assertEquals(List.of(1, 2), route.getAccounts().stream().map(Account::getIndex).toList());
        // the wait column: 2 s shown in seconds; add 1.5 s
        rightClick(table, 0, 6);
        // After the delete, row 0 is waypoint b with 2000 ms, shown as 2 in seconds, the largest
        // unit not above it.
        JFrame wait = showing(JFrame.class, f -> "Change the wait".equals(f.getTitle()));
        assertNotNull(wait);
        JTextField value = all(wait.getContentPane(), JTextField.class).get(0);
        List<JComboBox> combos = all(wait.getContentPane(), JComboBox.class);
        // The first combo is the unit, the second the operation.
        assertEquals(Currency.SECONDS, combos.get(0).getSelectedItem());
        assertEquals(2.0, Double.parseDouble(value.getText()));
        SwingUtilities.invokeAndWait(() -> {
            value.setText("1.5");
            combos.get(1).setSelectedItem("Add");
            button(wait.getContentPane(), "OK").doClick();
        });
        // 2000 ms + 1.5 s = 3500 ms.
        assertEquals(3500, route.getAccounts().get(0).getDuration());
        assertEquals("3500", table.getValueAt(0, 6));
        // set 1 minute, then subtract 30 s
        for (Object[] step : new Object[][] {{"1", Currency.MINUTES, "Set"}, {"30", Currency.SECONDS, "Subtract"}}) {
            rightClick(table, 1, 6);
            JFrame w = showing(JFrame.class, f -> "Change the wait".equals(f.getTitle()));
            SwingUtilities.invokeAndWait(() -> {
                all(w.getContentPane(), JTextField.class).get(0).setText((String) step[0]);
                all(w.getContentPane(), JComboBox.class).get(0).setSelectedItem(step[1]);
                all(w.getContentPane(), JComboBox.class).get(1).setSelectedItem(step[2]);
                button(w.getContentPane(), "OK").doClick();
            });
            // OK closes the wait window, so the next step finds a new one.
            assertFalse(w.isVisible());
        }
        assertEquals(30000, route.getAccounts().get(1).getDuration());
    }

    @Test
    void routeWindowListsTheWaypointsInDegreesAndAnEmptyRouteShowsNone() throws Exception {
        // A heading of π radians is listed as 180.0 degrees; the route is added so
        // RouteWindow.main finds it.
        Group2 route = route("Crane", waypoint(1, null, 4f, (float) Math.PI, "Yaw", 5000, "hook"));
        window.getController().addGroup(route);
        RouteWindow.main(new String[0]);
        RouteWindow list = showing(RouteWindow.class, f -> true);
        assertNotNull(list);
        JTable table = all(list.getContentPane(), JTable.class).get(0);
        assertEquals(1, table.getRowCount());
        assertEquals(180.0, (Double) table.getValueAt(0, 4), 1e-4);
        assertEquals(List.of("Yaw", "5000", "hook"),
                List.of(table.getValueAt(0, 5), table.getValueAt(0, 6), table.getValueAt(0, 7)));
        // the item menu's waypoint list of a route without waypoints
        Group2 empty = route("Empty");
        // The empty route is not added to the controller; the list is opened on it directly.
        SwingUtilities.invokeAndWait(() -> TreeActions.showPropertiesDialog(window.getController(), empty));
        // The predicate skips the first list so the window opened for the empty route is found.
        RouteWindow second = showing(RouteWindow.class, f -> f != list);
        assertEquals(0, all(second.getContentPane(), JTable.class).get(0).getRowCount());
    }

    @Test
    void exportWritesTheRouteToThePathAndTheExtension(@TempDir Path dir) throws Exception {
        // The heading 0.5 is exported in radians, unchanged.
        Group2 route = route("Quay", waypoint(1, null, 1f, 0.5f, "Pitch", 1500, "x"));
        window.getController().addGroup(route);
        SwingUtilities.invokeLater(() -> menuItem(route, "Export route...").doClick());
        // The export dialog is found as the showing JDialog that contains a JFileChooser.
        JDialog dialog = showing(JDialog.class, d -> !all(d.getContentPane(), JFileChooser.class).isEmpty());
        assertNotNull(dialog);
        JFileChooser chooser = all(dialog.getContentPane(), JFileChooser.class).get(0);
        File chosen = dir.resolve("quay").toFile();
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(chosen);
            // approveSelection closes the chooser as its approve button would.
            chooser.approveSelection();
        });
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(20);
        }
        // the export runs on the event thread once the chooser closes
        SwingUtilities.invokeAndWait(() -> { });
        // The chosen name quay has no extension, so .4d is appended.
        File written = new File(chosen.getPath() + ".4d");
        try (ZipFile zip = new ZipFile(written)) {
            Properties facts = new Properties();
            try (InputStream in = zip.getInputStream(zip.getEntry("route.properties"))) {
                facts.load(in);
            }
            assertEquals("Quay", facts.getProperty("name"));
            try (InputStream in = zip.getInputStream(zip.getEntry("waypoints.csv"))) {
                // The row is number;x;y;z;heading;type;wait;note, separated by semicolons. CRLF is
                // turned into \n so either line ending passes.
                assertEquals("1;1.0;2.0;3.0;0.5;Pitch;1500;x\n",
                        new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("\r\n", "\n"));
            }
        }
    }

    @Test
    void deleteRefusesARouteInUseElseAsksAndAgainWhenItemsFollowIt() throws Exception {
        AppContext7 controller = window.getController();
        // A one-hour route with an item starting at midnight, as in the edit test.
        Group2 route = route("Ramp", waypoint(1, null, 0f, 0f, "Roll", 3_600_000L, ""));
        controller.addGroup(route);
        itemOn(route);
        setNow(new GregorianCalendar(2026, Calendar.MARCH, 1, 0, 30));
        // At 00:30 the item is running, so Delete route only shows a refusal and the route stays.
        SwingUtilities.invokeLater(() -> menuItem(route, "Delete route...").doClick());
        String refusal = answer("OK");
        assertTrue(refusal.contains("cannot be deleted"), refusal);
        assertEquals(List.of(route), controller.getGroups());
        // not running now, but an item follows it: two questions
        setNow(new GregorianCalendar(2026, Calendar.MARCH, 2));
        // A day after the start the item is not running but still follows the route. The first Yes
        // leads to a second question naming the route, and No there keeps it.
        SwingUtilities.invokeLater(() -> menuItem(route, "Delete route...").doClick());
        answer("Yes");
        String second = answer("No");
        assertTrue(second.contains("Ramp"), second);
        assertEquals(List.of(route), controller.getGroups());
        // Yes to both questions deletes the route.
        SwingUtilities.invokeLater(() -> menuItem(route, "Delete route...").doClick());
        answer("Yes");
        answer("Yes");
        assertTrue(controller.getGroups().isEmpty());
        // The tree is read on the event thread and shows no rows once the route is gone.
        SwingUtilities.invokeAndWait(() -> assertEquals(0, routeTree().getRowCount(), "the route tree lists no route"));
    }

    // ---- the rules the jobs rest on ----

    @Test
    void waitsConvertToMsAndBackInTheLargestWholeUnit() {
        // 1.5 minutes is 90 000 ms; milliseconds convert to themselves.
        assertEquals(90_000, Currency.toBase(1.5, Currency.MINUTES), 1e-9);
        assertEquals(250, Currency.toBase(250, Currency.MILLISECONDS), 1e-9);
        // unitFor picks the largest unit not above the wait: 999 ms is under a second, 59 999 ms
        // is under a minute, and 7 200 000 ms is exactly two hours.
        assertEquals(Currency.MILLISECONDS, AmountFormatter.unitFor(999));
        assertEquals(Currency.SECONDS, AmountFormatter.unitFor(59_999));
        assertEquals(Currency.HOURS, AmountFormatter.unitFor(7_200_000));
    }

    @Test
    void aRouteIsInUseOnlyWhileAnItemRunsAlongIt() throws Exception {
        AppContext7 controller = window.getController();
        Group2 route = route("Loop", waypoint(1, null, 0f, 0f, "Roll", 60_000, ""));
        Group2 other = route("Other");
        TimelineItem item = itemOn(route);
        // With both flags false, collect finds the item on the route without regard to the clock,
        // and none for a route no item uses.
        assertEquals(List.of(item), controller.collect(route, false, false));
        assertTrue(controller.collect(other, false, false).isEmpty());
        // the item runs from its start for the route's total wait
        setNow(new GregorianCalendar(2026, Calendar.MARCH, 1, 0, 1));
        // With true, true only running items count. One minute after the start is the end of the
        // 60 000 ms wait and still counts; two minutes is past it.
        assertEquals(List.of(item), controller.collect(route, true, true));
        setNow(new GregorianCalendar(2026, Calendar.MARCH, 1, 0, 2));
        assertTrue(controller.collect(route, true, true).isEmpty());
    }
}
