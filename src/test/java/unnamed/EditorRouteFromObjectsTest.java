/*
 * Exercises EditorFrame, which records a route by moving a picked scene object and adding one
 * waypoint per pose. Static helpers walk the Swing tree to reach controls by their label or button
 * text. Other helpers build an object's pose from X, Y and Z turns, and fill in and press Add
 * waypoint on the event thread. Tests open the editor through main or the constructor, read its
 * table (heading in degrees, wait in ms), and check what OK stores in the project. A shared
 * temporary home is set before any MainWindow exists, and every EditorFrame is disposed after each
 * test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry.Transform;

/** EditorFrame: a route taken from a scene object's positions, opened by its main. */
class EditorRouteFromObjectsTest {

    /**
     * One directory is shared by all tests of the class, since it backs a static field read in the
     * static setup.
     */
    @TempDir
    static Path home;

    @BeforeAll
    static void home() {
        // user.home is redirected only while no MainWindow exists; a window already made in the
        // same JVM is left with the home it has.
        if (MainWindow.getInstance() == null) {
            System.setProperty("user.home", home.toString());
        }
    }

    @AfterEach
    void close() throws Exception {
        // Runs on the event thread and waits, so the next test starts with no EditorFrame open;
        // other windows are kept.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof EditorFrame) {
                    w.dispose();
                }
            }
        });
    }

    /**
     * Depth-first walk of root's descendants that appends each match to found and returns it. Root
     * itself is not tested. A matching container is both added and searched further, so results
     * follow layout order.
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

    /**
     * Returns the first button in depth-first order whose text is exactly equal; a missing one
     * fails the test with its text.
     */
    static AbstractButton button(Container root, String text) {
        for (AbstractButton b : findAll(root, AbstractButton.class, new ArrayList<>())) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The component laid out right after the label of this text. */
    static Component after(Container root, String label) {
        // Each label with exactly this text is tried in turn. The loop stops one short of the last
        // child, so a label with no sibling after it is skipped and the next matching label is
        // tried. The result rests on each field being added to its parent right after its label.
        for (JLabel l : findAll(root, JLabel.class, new ArrayList<>())) {
            if (label.equals(l.getText())) {
                Container parent = l.getParent();
                for (int i = 0; i < parent.getComponentCount() - 1; i++) {
                    if (parent.getComponent(i) == l) {
                        return parent.getComponent(i + 1);
                    }
                }
            }
        }
        throw new AssertionError("no label " + label);
    }

    /** The object's pose: turned about X, Y and Z (radians, in that order) and moved to x, y, z. */
    static Transform pose(double x, double y, double z, double rx, double ry, double rz) {
        // Builds R = Rz·Ry·Rx: rotZ sets r, then Ry and Rx multiply on the right, so a vector is
        // turned about X first and Z last. rotY and rotX reset t to a pure rotation, which lets t
        // be reused. setTranslation fills only the last column, so pose(1, 2, 3, 0, 0, 30°) is a
        // 30° turn about Z moved to (1, 2, 3).
        Matrix4d r = new Matrix4d();
        r.rotZ(rz);
        Matrix4d t = new Matrix4d();
        t.rotY(ry);
        r.mul(t);
        t.rotX(rx);
        r.mul(t);
        r.setTranslation(new Vector3d(x, y, z));
        return new Transform(r);
    }

    static void place(SceneObject object, Transform pose) {
        object.applyTransform(pose, object.getProperties(), false, true, true, false);
    }

    /** Picks the object, moves it to the pose, and adds a waypoint of the type, delay (in the unit) and note. */
    static void addWaypoint(EditorFrame frame, Transform pose, String type, String delay, Currency unit, String note) throws Exception {
        // Runs as one block on the event thread and waits for it. The object is moved before Add
        // waypoint is pressed so the waypoint reads the new pose. The unit combo has no label of
        // its own and is reached as the sibling right after the delay field.
        SwingUtilities.invokeAndWait(() -> {
            JComboBox<?> objects = (JComboBox<?>) after(frame.getContentPane(), "Object:");
            place(frame.getObjectsByName().get(objects.getSelectedItem()), pose);
            ((JComboBox<?>) after(frame.getContentPane(), "Type:")).setSelectedItem(type);
            Component value = after(frame.getContentPane(), "Delay:");
            ((JTextField) value).setText(delay);
            ((JComboBox<?>) value.getParent().getComponent(indexOf(value) + 1)).setSelectedItem(unit);
            ((JTextField) after(frame.getContentPane(), "Note:")).setText(note);
            button(frame.getContentPane(), "Add waypoint").doClick();
        });
    }

    /**
     * Position of c among its parent's children by identity, or -1 if absent; with the +1 in
     * addWaypoint, -1 would reach the parent's first child.
     */
    static int indexOf(Component c) {
        Container parent = c.getParent();
        for (int i = 0; i < parent.getComponentCount(); i++) {
            if (parent.getComponent(i) == c) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only EditorFrames that are showing count, so a frame hidden by OK or disposed is left out.
     */
    static List<EditorFrame> shownEditors() {
        List<EditorFrame> shown = new ArrayList<>();
        for (Window w : Window.getWindows()) {
            if (w instanceof EditorFrame && w.isShowing()) {
                shown.add((EditorFrame) w);
            }
        }
        return shown;
    }

    @Test
    void theMainTakesARouteFromAnObjectsPositionsAndOkStoresIt() throws Exception {
        EditorFrame.main(new String[0]);
        // An empty invokeAndWait returns only after the event-thread work queued before it, such
        // as the frame's opening, has run.
        SwingUtilities.invokeAndWait(() -> { });
        List<EditorFrame> shown = shownEditors();
        assertEquals(1, shown.size());
        EditorFrame frame = shown.get(0);
        assertEquals("Route from objects", frame.getTitle());
        AppContext7 project = frame.getProject();
        // The editor works on the main window's own controller object.
        assertSame(MainWindow.getInstance().getController(), project);
        // Existing routes are counted to predict the default name and the index at which the new
        // route will land.
        int routes = project.getGroups().size();
        String name = ((JTextField) after(frame.getContentPane(), "Name:")).getText();
        assertEquals("Route " + (routes + 1), name);

        // the object stands at the origin when it is picked: the route starts there
        JComboBox<?> objects = (JComboBox<?>) after(frame.getContentPane(), "Object:");
        assertTrue(objects.getItemCount() > 0);
        SceneObject object = frame.getObjectsByName().get(objects.getItemAt(0));
        // Read before any move, so the end of the test can compare against the matrix the object
        // had when the editor opened.
        Matrix4d opened = object.getMatrix();
        SwingUtilities.invokeAndWait(() -> {
            // Placing first and selecting after makes the origin the picked starting point.
            place(object, pose(0, 0, 0, 0, 0, 0));
            objects.setSelectedIndex(0);
        });
        // 2 in seconds is 2000 ms and 500 in milliseconds stays 500; both are Yaw waypoints,
        // turning to 30° and then to 90° about Z.
        addWaypoint(frame, pose(1, 2, 3, 0, 0, Math.toRadians(30)), "Yaw", "2", Currency.SECONDS, "first");
        addWaypoint(frame, pose(4, 6, 3, 0, 0, Math.toRadians(90)), "Yaw", "500", Currency.MILLISECONDS, "second");

        JTable table = findAll(frame.getContentPane(), JTable.class, new ArrayList<>()).get(0);
        assertEquals(2, table.getRowCount());
        // Column 4 is the heading in degrees, column 6 the wait in ms as text and column 7 the
        // note. The first row shows 30 because the route starts at zero heading.
        assertEquals("Heading (\u00b0)", table.getColumnName(4));
        assertEquals(30.0, ((Number) table.getValueAt(0, 4)).doubleValue(), 1e-4);
        assertEquals("2000", table.getValueAt(0, 6));
        assertEquals("first", table.getValueAt(0, 7));

        SwingUtilities.invokeAndWait(() -> button(frame.getContentPane(), "OK").doClick());
        // OK hides the editor, so shownEditors would no longer list it.
        assertFalse(frame.isShowing());
        // the objects stand again where they stood when the editor opened
        assertTrue(opened.epsilonEquals(object.getMatrix(), 1e-9));
        // The new route is appended, so it sits at the index equal to the old count.
        assertEquals(routes + 1, project.getGroups().size());
        Group2 route = project.getGroups().get(routes);
        assertEquals(name, route.getName());
        List<Account> waypoints = route.getAccounts();
        assertEquals(2, waypoints.size());
        // each waypoint is the step from the one before: position, turn (radians) and wait (ms)
        assertEquals(1, waypoints.get(0).getPosition().x, 1e-5);
        assertEquals(2, waypoints.get(0).getPosition().y, 1e-5);
        assertEquals(3, waypoints.get(0).getPosition().z, 1e-5);
        assertEquals(Math.toRadians(30), waypoints.get(0).getHeading(), 1e-5);
        assertEquals(2000, waypoints.get(0).getDuration());
        // Second step: (4, 6, 3) minus (1, 2, 3) is (3, 4, 0), and the heading 90° minus 30° is
        // 60°, stored in radians.
        assertEquals(3, waypoints.get(1).getPosition().x, 1e-5);
        assertEquals(4, waypoints.get(1).getPosition().y, 1e-5);
        assertEquals(0, waypoints.get(1).getPosition().z, 1e-5);
        assertEquals(Math.toRadians(60), waypoints.get(1).getHeading(), 1e-5);
        assertEquals("Yaw", waypoints.get(1).getType());
        assertEquals(500, waypoints.get(1).getDuration());
        assertEquals("second", waypoints.get(1).getNote());
        // Every stored waypoint points back to the same route object.
        for (Account waypoint : waypoints) {
            assertSame(route, waypoint.getRoute());
        }
    }

    @Test
    void eachTypeTakesTheTurnAboutItsOwnAxis() throws Exception {
        // A fresh project holding only this camera keeps the test apart from the main window's
        // routes; a null route opens the editor on a new one.
        AppContext7 project = new AppContext7(new AppContext3());
        Viewer camera = new Viewer("Turning camera", 77);
        project.getItems().add(camera);
        EditorFrame[] made = new EditorFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            made[0] = new EditorFrame(project, null);
            // The camera is placed at the origin before it is picked, so the first turn is
            // measured from zero.
            place(camera, pose(0, 0, 0, 0, 0, 0));
            ((JComboBox<?>) after(made[0].getContentPane(), "Object:")).setSelectedItem("Turning camera");
        });
        EditorFrame frame = made[0];
        // a roll of 20 degrees, then a pitch of 15 more, then a yaw of 60 more: each type reads its own turn
        addWaypoint(frame, pose(0, 0, 0, Math.toRadians(20), Math.toRadians(10), Math.toRadians(40)), "Roll", "1",
                Currency.SECONDS, "");
        // The first pose also turns 10° about Y and 40° about Z, which the Roll row ignores. The
        // Pitch row reads 25° − 10° = 15° and the Yaw row 100° − 40° = 60°: each row is the change
        // of its own axis since the waypoint before.
        addWaypoint(frame, pose(0, 0, 0, Math.toRadians(20), Math.toRadians(25), Math.toRadians(40)), "Pitch", "1",
                Currency.SECONDS, "");
        addWaypoint(frame, pose(0, 0, 0, Math.toRadians(20), Math.toRadians(25), Math.toRadians(100)), "Yaw", "1",
                Currency.SECONDS, "");
        // Each row's column 4 holds that waypoint's turn in degrees.
        JTable table = findAll(frame.getContentPane(), JTable.class, new ArrayList<>()).get(0);
        assertEquals(20.0, ((Number) table.getValueAt(0, 4)).doubleValue(), 1e-3);
        assertEquals(15.0, ((Number) table.getValueAt(1, 4)).doubleValue(), 1e-3);
        assertEquals(60.0, ((Number) table.getValueAt(2, 4)).doubleValue(), 1e-3);
    }

    @Test
    void aWaypointWithoutANumberAsItsDelayAddsNothing() throws Exception {
        // An empty delay and a word are both rejected without adding a row; a number then adds
        // one, with 3 s shown as 3000 ms.
        AppContext7 project = new AppContext7(new AppContext3());
        Viewer camera = new Viewer("Waiting camera", 78);
        project.getItems().add(camera);
        EditorFrame[] made = new EditorFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            made[0] = new EditorFrame(project, null);
            ((JComboBox<?>) after(made[0].getContentPane(), "Object:")).setSelectedItem("Waiting camera");
        });
        EditorFrame frame = made[0];
        // The table is fetched once; the same JTable shows the rows added later.
        JTable table = findAll(frame.getContentPane(), JTable.class, new ArrayList<>()).get(0);
        addWaypoint(frame, pose(1, 0, 0, 0, 0, 0), "Yaw", "", Currency.SECONDS, "");
        addWaypoint(frame, pose(1, 0, 0, 0, 0, 0), "Yaw", "soon", Currency.SECONDS, "");
        assertEquals(0, table.getRowCount());
        addWaypoint(frame, pose(1, 0, 0, 0, 0, 0), "Yaw", "3", Currency.SECONDS, "");
        assertEquals(1, table.getRowCount());
        assertEquals("3000", table.getValueAt(0, 6));
    }

    @Test
    void anOpenedRouteShowsItsHeadingsInDegreesAndOkUpdatesItInPlace() throws Exception {
        // An Account takes its number, route, x, y, z, heading in radians, type, wait in ms and
        // note; this one turns π/2.
        AppContext7 project = new AppContext7(new AppContext3());
        Group2 route = new Group2(project, 1, "Ridge");
        route.addAccount(new Account(1, route, 1, 0, 0, (float) (Math.PI / 2), "Yaw", 1500, "turn"));
        route.commit();
        project.addGroup(route);
        EditorFrame[] made = new EditorFrame[1];
        // Passing the route opens the editor on it instead of on a new route.
        SwingUtilities.invokeAndWait(() -> made[0] = new EditorFrame(project, route));
        EditorFrame frame = made[0];
        JTable table = findAll(frame.getContentPane(), JTable.class, new ArrayList<>()).get(0);
        assertEquals(1, table.getRowCount());
        // π/2 radians is shown as 90 degrees, and the wait of 1500 ms as the text 1500.
        assertEquals(90.0, ((Number) table.getValueAt(0, 4)).doubleValue(), 1e-4);
        assertEquals("1500", table.getValueAt(0, 6));
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) after(frame.getContentPane(), "Name:")).setText("Ridge walk");
            button(frame.getContentPane(), "OK").doClick();
        });
        // OK on an opened route renames that same object: the project still holds only it, with no
        // second route added.
        assertEquals(List.of(route), project.getGroups());
        assertEquals("Ridge walk", route.getName());
    }

    @Test
    void theAnglesWindowShowsWhereThePickedObjectStandsAndHowItIsTurned() throws Exception {
        AppContext7 project = new AppContext7(new AppContext3());
        // The object has only a name here; its pose is set by place before the window opens.
        Bounds2 box = new Bounds2("Mast", null, null, null, null);
        project.getItems().add(box);
        JFrame[] shown = new JFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            EditorFrame frame = new EditorFrame(project, null);
            place(box, pose(1.5, -2, 4, Math.toRadians(20), Math.toRadians(10), Math.toRadians(40)));
            // Windows are listed before the click so the new JFrame it opens can be told apart
            // from those already there.
            List<Window> before = List.of(Window.getWindows());
            button(frame.getContentPane(), "Angles").doClick();
            for (Window w : Window.getWindows()) {
                if (!before.contains(w) && w instanceof JFrame) {
                    shown[0] = (JFrame) w;
                }
            }
        });
        try {
            assertNotNull(shown[0]);
            assertEquals("Angles of the object", shown[0].getTitle());
            List<String> texts = new ArrayList<>();
            for (JTextField f : findAll(shown[0].getContentPane(), JTextField.class, new ArrayList<>())) {
                texts.add(f.getText());
            }
            // The six fields hold x, y and z, then the X, Y and Z turns in degrees; whole numbers
            // show with no decimal part.
            assertEquals(List.of("1.5", "-2", "4", "20", "10", "40"), texts);
        } finally {
            // Disposal sits in finally so a failed check does not leave the window open for later
            // tests.
            SwingUtilities.invokeAndWait(shown[0]::dispose);
        }
    }

    /** The popup menus shown now, in every window. */
    static List<JPopupMenu> shownPopups() {
        // Looks only inside showing windows and keeps only showing popups, so a popup hidden
        // earlier is not counted.
        List<JPopupMenu> found = new ArrayList<>();
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                for (JPopupMenu p : findAll(w, JPopupMenu.class, new ArrayList<>())) {
                    if (p.isShowing()) {
                        found.add(p);
                    }
                }
            }
        }
        return found;
    }

    static void rightClick(JTable table, int row, int column) {
        // Dispatches a press of button 3, marked as a popup trigger, 2 px inside the cell,
        // directly on the calling thread; callers wrap it in invokeAndWait.
        java.awt.Rectangle cell = table.getCellRect(row, column, true);
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                InputEvent.BUTTON3_DOWN_MASK, cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3));
    }

    @Test
    void aRightClickOnAWaypointsNumberOpensTheMenuOfThePagesItemOfThatNumber() throws Exception {
        // main opens the editor on the main window's project; its viewController is one of that
        // project's pages.
        EditorFrame.main(new String[0]);
        SwingUtilities.invokeAndWait(() -> { });
        EditorFrame frame = shownEditors().get(0);
        Controller page = frame.viewController;
        assertTrue(frame.getProject().getSequences().contains(page));
        // An item named 1 is added to that page so the waypoint numbered 1 has an item to match.
        TimelineItem item = new TimelineItem(page, frame.getProject());
        item.setName("1");
        page.addItem(item);
        try {
            JComboBox<?> objects = (JComboBox<?>) after(frame.getContentPane(), "Object:");
            SwingUtilities.invokeAndWait(() -> objects.setSelectedIndex(0));
            addWaypoint(frame, pose(1, 0, 0, 0, 0, 0), "Yaw", "1", Currency.SECONDS, "");
            addWaypoint(frame, pose(2, 0, 0, 0, 0, 0), "Yaw", "1", Currency.SECONDS, "");
            JTable table = findAll(frame.getContentPane(), JTable.class, new ArrayList<>()).get(0);
            // The second row carries number 1, the name of the item added above.
            assertEquals(1, table.getValueAt(1, 0));
            SwingUtilities.invokeAndWait(() -> rightClick(table, 1, 0));
            // The right-click also selects the row it lands on.
            assertEquals(1, table.getSelectedRow());
            List<JPopupMenu> popups = shownPopups();
            assertEquals(1, popups.size());
            List<String> labels = new ArrayList<>();
            for (Component c : popups.get(0).getComponents()) {
                if (c instanceof JMenuItem) {
                    labels.add(((JMenuItem) c).getText());
                }
            }
            List<String> expected = new ArrayList<>();
            // The expected labels come from the item's own menu items, built for the same table,
            // so both lists follow the item's order.
            for (MenuItem m : item.getContextItems(new ContextMenu(table, item, 0, 0))) {
                expected.add(m.toMenuItem().getText());
            }
            assertEquals(expected, labels);
            // Guards against two empty lists passing the equality check.
            assertFalse(labels.isEmpty());
            SwingUtilities.invokeAndWait(() -> popups.get(0).setVisible(false));
            // a left click does not open one
            SwingUtilities.invokeAndWait(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED,
                    System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, 3, 3, 1, false, MouseEvent.BUTTON1)));
            assertTrue(shownPopups().isEmpty());
        } finally {
            // The item is removed even on failure, since the page belongs to the shared project.
            page.removeItem(item);
        }
    }

    @Test
    void anglesAreTheXYZAnglesThatThePlacementTextShows() {
        Transform t = pose(5, 6, 7, 0.3, -0.2, 1.1);
        // The angles come back in X, Y, Z order and in radians, matching the turns pose was given
        // to within 1e-9.
        double[] angles = MatOps.angles(t);
        assertEquals(0.3, angles[0], 1e-9);
        assertEquals(-0.2, angles[1], 1e-9);
        assertEquals(1.1, angles[2], 1e-9);
        AppContext.Matrix4 m = new AppContext.Matrix4(t);
        // The placement text is split on spaces; its first three tokens are the same angles in
        // degrees.
        String[] text = ChangeBuilder.apply(m, false, true).split(" ");
        for (int i = 0; i < 3; i++) {
            assertEquals(Math.toDegrees(angles[i]), Double.parseDouble(text[i]), 1e-3);
        }
        // a scaled placement turns the same
        Transform scaled = new Transform(t);
        // Scaling by 2.5 leaves the Z turn at 1.1, so the angles do not depend on scale.
        scaled.setScale(2.5);
        assertEquals(1.1, MatOps.angles(scaled)[2], 1e-9);
    }
}
