/*
 * Drives a Swing keyframe panel, its links dialog and the page editor by clicking and typing into
 * their components, then checks the items and the world they change. The setup runs once and
 * builds shared state: a model shifted 100 m east, the main and 4D windows, a page placed at (110,
 * 20, 30), two cameras, a crane, a route, three items and a settings frame. Each test mounts a
 * fresh PropertiesPanel in that frame through panelOn and finds widgets by type and position with
 * findAll. Change listeners run later on the event thread, so tests call settle before reading
 * their results.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Matrix4;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The keyframe panel (PropertiesPanel) and an item's links (RelatedPagesDialog), over a 4D window
 * with a page of three items, two cameras and a route; the model is placed 100 m east of the world's
 * origin, so that display and world coordinates differ.
 */
class EditorPropertiesTest {

    /**
     * JUnit creates this directory before the setup runs, and one directory serves every test in
     * the class; the setup makes it user.home and resolves the model's build path under it.
     */
    @TempDir
    static Path home;
    /**
     * The setup sets these once and every test shares them; tests change some of them, such as the
     * items' links and the crane's matrix, so later tests see those changes.
     */
    static ModelContext model;
    static MainWindow window;
    static AppContext7 controller;
    static Controller page;
    static TimelineItem first;
    static TimelineItem second;
    static TimelineItem third;
    static Viewer camera1;
    static Viewer camera2;
    static Bounds2 crane;
    static Group2 route;
    static SettingsFrame2 frame;

    @BeforeAll
    static void openTheWindowWithAPage() throws Exception {
        // Set first, so the model and windows built after it read the temporary home.
        System.setProperty("user.home", home.toString());
        AppContext3 runner = new AppContext3();
        model = new ModelContext(BuildInfo.fromPath(home.resolve("Quay"), true));
        Matrix4d east = new Matrix4d();
        east.setIdentity();
        // With this shift, a world point (110, 20, 30) shows as (10, 20, 30) on display, which is
        // the gap the display assertions below rely on.
        east.setTranslation(new Vector3d(100, 0, 0));
        model.setFrame(new CameraTransform(east));
        // invokeAndWait blocks until the GUI is built on the event thread, so the next line can
        // read runner.getGui().
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
        JFrame main = (JFrame) runner.getGui().getComponent();
        // Menu and item are picked by position: the second menu, then its first item, so
        // reordering the menu bar would break the setup; the window it opens is then read from
        // MainWindow.getInstance().
        JMenu tools = main.getJMenuBar().getMenu(1);
        JMenuItem scheduleItem = tools.getItem(0);
        SwingUtilities.invokeAndWait(scheduleItem::doClick);
        window = MainWindow.getInstance();
        controller = window.getController();
        // Every model object is built on the event thread, as the windows are already live.
        SwingUtilities.invokeAndWait(() -> {
            Matrix4 place = new Matrix4();
            place.setIdentity();
            place.setTranslation(new Vector3d(110, 20, 30)); // (10, 20, 30) on display
            page = new Controller(controller, "Page 1", "page1", 0L, place);
            camera1 = new Viewer("Camera 1", 1);
            camera2 = new Viewer("Camera 2", 2);
            controller.getItems().add(camera1);
            controller.getItems().add(camera2);
            // A box from (0, 0, 0) to (2, 2, 10) with two length options, Hook at z = 5 and Base
            // at the origin; the last test offers these as the object's points.
            crane = new Bounds2("Crane", "Machines", java.awt.Color.ORANGE, new org.jogamp.vecmath.Point3d(0, 0, 0),
                    new org.jogamp.vecmath.Point3d(2, 2, 10));
            crane.getLengthOptions().add(new LengthOption("Hook", new geometry.Point3d(0, 0, 5)));
            crane.getLengthOptions().add(new LengthOption("Base", new geometry.Point3d(0, 0, 0)));
            controller.getItems().add(crane);
            route = new Group2(controller, 1, "Route 1");
            route.addAccount(new Account(1, route, 0, 0, 0, 0, "Z", 2_000, ""));
            controller.addGroup(route);
            // Key 1 has offset 90,000, shown as 1.5 minutes, and relative place (1, 2, 3), shown
            // as 10 + 1, 20 + 2, 30 + 3 = 11, 22, 33 from the page's display origin.
            first = item("Key 1", camera1, 90_000, 1, 2, 3);
            second = item("Key 2", camera1, 0, 0, 0, 0);
            third = item("Key 3", camera2, 0, 0, 0, 0);
            // The link is recorded on both sides, addLink on first and attach on second, so the
            // dialog tests see second as a link.
            first.addLink(second);
            second.attach(first);
            controller.addSequence(page);
            // buildContent creates middlePanel, which panelOn empties and refills for each test.
            frame = new SettingsFrame2("Keyframe", window, SettingsFrame2.FLAG_MIDDLE);
            frame.buildContent();
        });
    }

    /** An item of the page, following the route, placed relative to the page. */
    static TimelineItem item(String name, Viewer target, long offset, double x, double y, double z) {
        // Each item is tied to the shared page and controller, so the setup must have built both
        // before any call.
        TimelineItem item = new TimelineItem(page, controller);
        item.setName(name);
        item.setTarget(target);
        item.setTiming(route);
        item.setOffset(offset);
        // The translation is relative to the page's place, not to the world.
        Matrix4 relative = new Matrix4();
        relative.setIdentity();
        relative.setTranslation(new Vector3d(x, y, z));
        item.setTransform(relative);
        // Added to the page so it counts among the page's keyframes, such as the entries the links
        // dialog can offer.
        page.addItem(item);
        return item;
    }

    @AfterAll
    static void close() throws Exception {
        // Undoes the east shift and clears the selection that the Show button sets in the last
        // test, before the windows are disposed.
        model.setFrame(null);
        SelectionManager.getInstance().setSelection(List.of());
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                if (!(w instanceof SettingsFrame)) { // the licence manager's dispose ends the program
                    w.dispose();
                }
            }
        });
    }

    /**
     * Depth-first, in child order, and hidden children are included; a matching container is both
     * added and searched, and tests index the result (get(0), get(1)), so that order is part of
     * what they check.
     */
    static <T extends Component> List<T> findAll(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(findAll((Container) c, type));
            }
        }
        return found;
    }

    /**
     * Only AbstractButton subclasses can match, by exact getText; the first match in findAll order
     * wins, and no match fails the test with an AssertionError.
     */
    static <T extends Component> T named(Container root, Class<T> type, String text) {
        for (T c : findAll(root, type)) {
            if (c instanceof javax.swing.AbstractButton && text.equals(((javax.swing.AbstractButton) c).getText())) {
                return c;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + text);
    }

    /** A panel on the item in the settings frame, as the page editor hosts it. */
    static PropertiesPanel panelOn(TimelineItem item) {
        // The panel is registered as a listener of the frame, and the middle panel is emptied
        // before it is added, so at most one PropertiesPanel sits there; callers must be on the
        // event thread.
        PropertiesPanel panel = new PropertiesPanel(frame, item);
        frame.addListener(panel);
        frame.middlePanel.removeAll();
        frame.middlePanel.add(panel, "grow");
        return panel;
    }

    /** Lets the fields' change listeners run (they run later on the event thread). */
    static void settle() throws Exception {
        // The first empty task waits for events already queued; the second waits for any that
        // those events queued in turn, such as deferred field updates.
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void aPanelOnNoItemIsLeftEmpty() throws Exception {
        // A one-slot array, because the lambda cannot assign a local variable.
        PropertiesPanel[] panel = new PropertiesPanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = panelOn(null));
        // With a null item the panel adds no components at all.
        assertEquals(0, panel[0].getComponentCount());
    }

    @Test
    void aKeyframeIsMadeFromThePanelsValuesAsThePageEditorMakesIt() throws Exception {
        TimelineItem fresh = new TimelineItem(page, controller); // the page editor's panel is on a new item
        PropertiesPanel[] panel = new PropertiesPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = panelOn(fresh);
            // Until this box is ticked the form panel is detached from the panel, though findAll
            // on formPanel itself still reaches its fields.
            named(panel[0], JCheckBox.class, "More settings").doClick();
            // The first combo holds the target and the second the timing; a new item starts on the
            // first camera and the first route.
            List<JComboBox> combos = findAll(panel[0], JComboBox.class);
            assertEquals("Camera 1", combos.get(0).getSelectedItem());
            assertEquals("Route 1", combos.get(1).getSelectedItem());
            // Field 0 is the offset and fields 1 to 3 are x, y and z.
            List<JTextField> form = findAll(panel[0].formPanel, JTextField.class);
            // The page's world place (110, 20, 30) minus the 100 m east shift gives 10, 20, 30,
            // and a new item has no relative offset yet.
            assertEquals(List.of("10", "20", "30"), List.of(form.get(1).getText(), form.get(2).getText(),
                    form.get(3).getText())); // the page's origin, on display

            // Changing the target also rewrites the name field, as checked on the next lines.
            combos.get(0).setSelectedItem("Camera 2");
            JTextField name = findAll(panel[0], JTextField.class).get(0);
            assertEquals("Camera 2", name.getText()); // the object names the keyframe until the user does
            name.setText("Key 9");
            form.get(0).setText("2");
            // With SECONDS chosen, the "2" typed above becomes an offset of 2,000, as asserted
            // below.
            findAll(panel[0].formPanel, JComboBox.class).get(0).setSelectedItem(Currency.SECONDS);
            form.get(1).setText("12");
            form.get(2).setText("22");
            form.get(3).setText("33");
        });
        // The fields' listeners must run before the panel's values are read.
        settle();
        TimelineItem made = new TimelineItem(page, controller);
        // applyTo writes to a separate item, so the panel's values, not fresh's, are what is
        // checked.
        SwingUtilities.invokeAndWait(() -> panel[0].applyTo(made));
        assertEquals("Key 9", made.getName());
        assertSame(camera2, made.getTarget());
        assertSame(route, made.getTiming());
        assertEquals(2_000, made.getOffset());
        Vector3d relative = new Vector3d();
        made.getOffsetTransform().get(relative);
        // Display 12, 22, 33 minus the page's display origin 10, 20, 30 gives 2, 2, 3.
        assertEquals(new Vector3d(2, 2, 3), relative); // from the page's origin
        Vector3d world = new Vector3d();
        made.getTransform().get(world);
        // Display 12 plus the 100 m shift gives 112; y and z are unchanged.
        assertEquals(new Vector3d(112, 22, 33), world);
        assertTrue(made.getLinks().isEmpty());
    }

    @Test
    void theLinksDialogListsTheLinksAndAddsAnotherKeyframe() throws Exception {
        // Key 4 is linked to second on both sides, like first in the setup, before the panel opens
        // on it.
        TimelineItem item = new TimelineItem(page, controller);
        SwingUtilities.invokeAndWait(() -> {
            item.setName("Key 4");
            item.setTarget(camera1);
            item.setTiming(route);
            page.addItem(item);
            item.addLink(second);
            second.attach(item);
            PropertiesPanel panel = panelOn(item);
            named(panel, JCheckBox.class, "More settings").doClick();
            JCheckBox linked = named(panel.formPanel, JCheckBox.class, "Linked keyframes");
            // The box comes up ticked because the item already has a link.
            assertTrue(linked.isSelected());
            named(panel.formPanel, JButton.class, "Select...").doClick();
            RelatedPagesDialog dialog = null;
            // The dialog is found among all windows by type and isShowing; if several match, the
            // last one wins.
            for (Window w : Window.getWindows()) {
                if (w instanceof RelatedPagesDialog && w.isShowing()) {
                    dialog = (RelatedPagesDialog) w;
                }
            }
            assertNotNull(dialog, "Select... shows the links");
            JTable table = findAll(dialog.getContentPane(), JTable.class).get(0);
            // Column 1 is the name, column 2 the target and column 3 the timing.
            assertEquals(1, table.getRowCount());
            assertEquals("Key 2", table.getValueAt(0, 1));
            assertEquals("Camera 1", table.getValueAt(0, 2));
            assertEquals("Route 1", table.getValueAt(0, 3));
            JComboBox choice = findAll(dialog.getContentPane(), JComboBox.class).get(0);
            // Adding Key 3 appends a row after Key 2, and getEntries keeps that order.
            choice.setSelectedItem("Key 3");
            named(dialog.getContentPane(), JButton.class, "Add").doClick();
            assertEquals(2, table.getRowCount());
            assertEquals("Camera 2", table.getValueAt(1, 2));
            assertEquals(List.of(second, third), dialog.getEntries());
            named(dialog.getContentPane(), JButton.class, "OK").doClick();
            assertFalse(dialog.isShowing());

            // Only after applyChanges are the item's links checked: the dialog's entries on the
            // item, Key 4 on third, and third as the item's parent.
            panel.applyChanges();
        });
        assertEquals(List.of(second, third), item.getLinks());
        assertTrue(third.getLinks().contains(item));
        assertSame(third, item.getParent());
    }

    @Test
    void applyingToAnotherKeyframeDropsItsLinksThatTheDialogLacksOnBothSides() throws Exception {
        // other starts linked to third on both sides; first's links hold only second.
        TimelineItem other = new TimelineItem(page, controller);
        other.addLink(third);
        third.attach(other);
        // Applying first's panel leaves other with only second, and third no longer lists other.
        SwingUtilities.invokeAndWait(() -> panelOn(first).applyTo(other));
        assertEquals(List.of(second), other.getLinks());
        assertFalse(third.getLinks().contains(other));
    }

    @Test
    void theOptionBoxShowsAndHidesTheFurtherSettings() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            PropertiesPanel panel = panelOn(second);
            // Validated so the frame's layout is current before the form panel's parent is
            // compared.
            frame.validate();
            JCheckBox more = named(panel, JCheckBox.class, "More settings");
            assertFalse(panel.formPanel.getParent() == panel);
            more.doClick();
            assertSame(panel, panel.formPanel.getParent());
            more.doClick();
            assertFalse(panel.formPanel.getParent() == panel);
        });
    }

    @Test
    void theMainShowsThePanelOnANewKeyframe() throws Exception {
        // main is called on the test thread, and settle lets the window it shows appear.
        PropertiesPanel.main(new String[0]);
        settle();
        SwingUtilities.invokeAndWait(() -> {
            PropertiesPanel shown = null;
            for (Window w : Window.getWindows()) {
                // The setup's frame is skipped, so only a SettingsFrame2 opened by main is
                // examined; the last one showing a panel wins.
                if (w instanceof SettingsFrame2 && w != frame && w.isShowing()) {
                    List<PropertiesPanel> panels = findAll((Container) w, PropertiesPanel.class);
                    shown = panels.isEmpty() ? shown : panels.get(0);
                }
            }
            assertNotNull(shown, "the main shows a keyframe panel");
            assertEquals("", shown.getTarget().getName());
            // The target combo lists the cameras in the order the setup added them.
            assertEquals(List.of("Camera 1", "Camera 2"), List.of(
                    findAll(shown, JComboBox.class).get(0).getItemAt(0), findAll(shown, JComboBox.class).get(0).getItemAt(1)));
        });
    }

    @Test
    void anItemsPanelShowsItsOffsetInTheChosenUnitAndItsPlaceFromThePagesOrigin() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            PropertiesPanel panel = panelOn(first);
            List<JTextField> shown = findAll(panel.formPanel, JTextField.class);
            assertEquals("1.5", shown.get(0).getText()); // 90 s, in minutes
            // The unit combo shows MINUTES for this 90,000 offset.
            assertSame(Currency.MINUTES, findAll(panel.formPanel, JComboBox.class).get(0).getSelectedItem());
            assertEquals(List.of("11", "22", "33"), List.of(shown.get(1).getText(), shown.get(2).getText(),
                    shown.get(3).getText())); // the page's origin and the item's offset, on display
            // The label starting with the Greek capital delta and x reads +1, Key 1's relative x.
            assertEquals("\u0394x +1", findAll(panel.formPanel, javax.swing.JLabel.class).stream()
                    .map(javax.swing.JLabel::getText).filter(t -> t.startsWith("\u0394x")).findFirst().orElse(null));
        });
    }

    @Test
    void aClearedOrMinusOnlyCoordinateFieldKeepsTheLastPlaceWithoutFailing() throws Exception {
        // Exceptions on the event thread go to that thread's uncaught handler, so it is swapped
        // for one that collects them and restored afterwards.
        List<Throwable> thrown = new ArrayList<>();
        Thread.UncaughtExceptionHandler[] before = new Thread.UncaughtExceptionHandler[1];
        SwingUtilities.invokeAndWait(() -> {
            before[0] = Thread.currentThread().getUncaughtExceptionHandler();
            Thread.currentThread().setUncaughtExceptionHandler((t, e) -> thrown.add(e));
            List<JTextField> form = findAll(panelOn(first).formPanel, JTextField.class);
            // An empty field and a lone minus sign are not numbers; only the absence of exceptions
            // is asserted.
            form.get(1).setText("");
            form.get(2).setText("-");
        });
        settle();
        SwingUtilities.invokeAndWait(() -> Thread.currentThread().setUncaughtExceptionHandler(before[0]));
        assertEquals(List.of(), thrown);
    }

    @Test
    void inThePageEditorThePositionBoxAndFieldsMoveTheKeyframesOriginAndAddMakesARow() throws Exception {
        KeyframeEditor[] editor = new KeyframeEditor[1];
        SwingUtilities.invokeAndWait(() -> {
            // The page editor is looked up among the showing windows after the call, not taken
            // from a return value.
            PageActions.showNewPageDialog(window, page);
            for (Window w : Window.getWindows()) {
                if (w instanceof KeyframeEditor && w.isShowing()) {
                    editor[0] = (KeyframeEditor) w;
                }
            }
            assertNotNull(editor[0], "the page editor opens");
            JCheckBox move = named(editor[0].getContentPane(), JCheckBox.class, "Change position");
            Container fields = move.getParent();
            // Ticking the box moves positionPanel into the box's container; unticking takes it out
            // again.
            move.doClick();
            assertSame(fields, editor[0].positionPanel.getParent());
            List<JTextField> position = findAll(editor[0].positionPanel, JTextField.class);
            // The page's world x of 110 shows as 10.0 here.
            assertEquals("10.0", position.get(0).getText()); // the page's place, on display
            position.get(0).setText("50");
            move.doClick();
            assertFalse(editor[0].positionPanel.getParent() == fields);
        });
        // settle lets the new x reach the camera picker before it is read.
        settle();
        SwingUtilities.invokeAndWait(() -> {
            PropertiesPanel picker = editor[0].cameraPicker;
            List<JTextField> form = findAll(picker.formPanel, JTextField.class);
            // The picker's x follows the page's new display x of 50, while y and z keep 20 and 30.
            assertEquals(List.of("50", "20", "30"), List.of(form.get(1).getText(), form.get(2).getText(),
                    form.get(3).getText())); // a new keyframe sits at the page's new origin
            JTable table = findAll(editor[0].getContentPane(), JTable.class).get(0);
            int rows = table.getRowCount();
            findAll(picker, JComboBox.class).get(0).setSelectedItem("Camera 2");
            findAll(picker, JTextField.class).get(0).setText("Key 9");
            named(editor[0].getContentPane(), JButton.class, "Add").doClick();
            assertEquals(rows + 1, table.getRowCount());
            // In the editor's table, column 0 is the name and column 2 the target.
            assertEquals("Key 9", table.getValueAt(rows, 0));
            assertEquals("Camera 2", table.getValueAt(rows, 2));
            editor[0].dispose();
        });
    }

    @Test
    void anObjectsPointBecomesTheKeyframesOriginAndMoveHereAndResetPlaceTheObject() throws Exception {
        TimelineItem fresh = new TimelineItem(page, controller);
        TimelineItem made = new TimelineItem(page, controller);
        SwingUtilities.invokeAndWait(() -> {
            PropertiesPanel panel = panelOn(fresh);
            named(panel, JCheckBox.class, "More settings").doClick();
            findAll(panel, JComboBox.class).get(0).setSelectedItem("Crane");
            // Once the crane is the target, this combo lists its length options in the order they
            // were added.
            JComboBox points = panel.materialCombo;
            assertEquals(List.of("Hook", "Base"), List.of(points.getItemAt(0), points.getItemAt(1)));
            points.setSelectedItem("Hook");
            named(panel.formPanel, JButton.class, "Show").doClick();
            // Show makes the crane the only selection, which close clears.
            assertEquals(List.of(crane), SelectionManager.getInstance().getSelection());
            List<JTextField> form = findAll(panel.formPanel, JTextField.class);
            form.get(1).setText("12");
            form.get(2).setText("22");
            form.get(3).setText("33");
        });
        settle();
        SwingUtilities.invokeAndWait(() -> {
            // The panel is read back from the middle panel, where panelOn put it as the only
            // child.
            PropertiesPanel panel = (PropertiesPanel) frame.middlePanel.getComponent(0);
            panel.applyTo(made);
            assertEquals("Hook", made.getMediaName());
            // The chosen point, Hook at (0, 0, 5), becomes the keyframe's origin.
            assertEquals(new geometry.Point3d(0, 0, 5), made.getOrigin());

            named(panel.formPanel, JButton.class, "Move here").doClick();
            Vector3d at = new Vector3d();
            crane.getMatrix().get(at);
            // Move here puts the crane at display (12, 22, 33) plus the 100 m shift, and the next
            // line checks it is under the editor's anchor.
            assertEquals(new Vector3d(112, 22, 33), at); // the display position, in the world
            assertTrue(ItemBuilder.flatten(controller.getEditor().getAnchor()).contains(crane));

            named(panel, JButton.class, "Reset").doClick();
            crane.getMatrix().get(at);
            // Reset brings the crane's translation back to the world origin.
            assertEquals(new Vector3d(0, 0, 0), at);
        });
    }
}
