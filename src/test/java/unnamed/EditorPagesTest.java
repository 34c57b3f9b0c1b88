/*
 * Tests pages through the same main window: the page editor KeyframeEditor, the page menu's
 * actions in PageActions, and the actions on items. Setup reuses a window that an earlier test
 * class opened in this JVM, and otherwise launches one the same way; before each test every page
 * is deleted, so each test starts from an empty page list. Dialogs are driven from the test
 * thread. answering() runs an action on the event thread while a Swing Timer clicks the requested
 * button of any option pane it opens and records the pane's message in asked; the export test uses
 * a similar timer to approve a file chooser. Tests that add targets, routes or entities to the
 * controller remove them in finally blocks, so later tests see the same lists, including ones that
 * expect no routes.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Matrix4;
import geometry.Point3d;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jdesktop.swingx.JXTreeTable;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The pages of the 4D window: the page editor (KeyframeEditor), the page menu's actions and the item actions. */
class EditorPagesTest {

    @TempDir
    static Path home;
    static MainWindow window;
    static AppContext7 controller;
    /** The messages of the option panes that the last {@link #answering} call answered. */
    static final List<String> asked = new ArrayList<>();

    @BeforeAll
    static void openTheWindow() throws Exception {
        System.setProperty("user.home", home.toString());
        window = MainWindow.getInstance();
        // The window is a singleton, so when another test class already opened it in this JVM,
        // that window is reused and only the first class launches the application.
        if (window == null) {
            AppContext3 runner = new AppContext3();
            ModelContext model = new ModelContext(BuildInfo.fromPath(home.resolve("Quay"), true));
            SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
            JFrame frame = (JFrame) runner.getGui().getComponent();
            JMenu tools = frame.getJMenuBar().getMenu(1);
            JMenuItem scheduleItem = tools.getItem(0);
            SwingUtilities.invokeAndWait(scheduleItem::doClick);
            window = MainWindow.getInstance();
        }
        controller = window.getController();
    }

    @BeforeEach
    void noPagesYet() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // A copy is iterated because deleteItem removes pages from the very list it is
            // walking.
            for (Controller page : new ArrayList<>(controller.getSequences())) {
                controller.deleteItem(page);
            }
        });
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
     * Searches depth-first, and a match that is itself a container is searched too, so nested
     * matches follow their parent in the list.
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
     * Runs the action on the event thread; each option pane it opens is answered with the button of
     * that text, and its message is kept in {@link #asked}.
     */
    static void answering(String button, Runnable action) throws Exception {
        // The timer ticks on the event thread every 50 ms. While the action is blocked in a modal
        // option pane, that dialog's own event loop keeps dispatching, so ticks still run and the
        // click lets the action continue. Each tick answers at most one pane. The timer is stopped
        // in finally even if the action throws.
        asked.clear();
        Timer timer = new Timer(50, e -> {
            for (Window w : Window.getWindows()) {
                if (!(w instanceof JDialog) || !w.isShowing()) {
                    continue;
                }
                for (JOptionPane pane : findAll((JDialog) w, JOptionPane.class)) {
                    for (AbstractButton b : findAll(pane, AbstractButton.class)) {
                        if (button.equals(b.getText())) {
                            // String.valueOf records a message that is not a string by its
                            // toString.
                            asked.add(String.valueOf(pane.getMessage()));
                            b.doClick();
                            return;
                        }
                    }
                }
            }
        });
        timer.start();
        try {
            SwingUtilities.invokeAndWait(action);
        } finally {
            timer.stop();
        }
    }

    static Controller newPage(String name) {
        Matrix4 place = new Matrix4();
        place.setIdentity();
        // The id is the name lowercased with spaces turned into hyphens, so "Gate" becomes "gate",
        // which the window title in aPageOpensInAWindowOfItsOwn relies on.
        Controller page = new Controller(controller, name, name.toLowerCase().replace(' ', '-'), 0L, place);
        controller.addSequence(page);
        return page;
    }

    /**
     * The item gets only a name; newTargetedItem adds a target and a route.
     */
    static TimelineItem newItem(Controller page, String name) {
        TimelineItem item = new TimelineItem(page, controller);
        item.setName(name);
        page.addItem(item);
        return item;
    }

    /** Opens the page editor, names the page, moves it to x (display) and picks a mode. */
    static KeyframeEditor fillEditor(Controller page, String name, String x, boolean sequencer) throws Exception {
        // A null page opens the editor for a new page. The editor is shown but OK is not pressed,
        // so callers decide how to answer its questions.
        KeyframeEditor[] editor = new KeyframeEditor[1];
        SwingUtilities.invokeAndWait(() -> {
            editor[0] = new KeyframeEditor("Page editor", window, page);
            editor[0].setVisible(true);
            // The first text field of the content pane is taken to be the name field.
            findAll(editor[0].getContentPane(), JTextField.class).get(0).setText(name);
            JCheckBox move = findAll(editor[0].getContentPane(), JCheckBox.class).stream()
                    .filter(c -> c.getText().equals("Change position")).findFirst().get();
            // doClick toggles the box, so "Change position" is switched on only if it starts off;
            // that unlocks the position panel, whose component 1 receives x.
            move.doClick();
            ((JTextField) editor[0].positionPanel.getComponent(1)).setText(x);
            for (JRadioButton radio : findAll(editor[0].positionPanel, JRadioButton.class)) {
                // The tests check the mapping: the "Sequencer" radio gives Sequenceur_Camera, and
                // "Camera" gives Sequenceur.
                if (radio.getText().equals(sequencer ? "Sequencer" : "Camera")) {
                    radio.setSelected(true);
                }
            }
        });
        return editor[0];
    }

    @Test
    void aNewPagesOkAddsItWithItsNameModeAndWorldPositionAfterAskingAboutNoKeyframes() throws Exception {
        KeyframeEditor editor = fillEditor(null, "Lift", "2.5", true);
        // The new page has no items, so OK asks whether to save it, and "Yes" answers that.
        answering("Yes", editor.okButton::doClick);
        assertEquals(List.of("The page has no keyframes. Save it anyway?"), asked);
        assertEquals(1, controller.getSequences().size());
        Controller page = controller.getSequences().get(0);
        assertEquals("Lift", page.getName());
        assertEquals(SequenceType.Sequenceur_Camera, page.getType());
        // The expected x is the display point (2.5, 0, 0) converted by the camera transform, the
        // same conversion OK is expected to apply before storing m03.
        Point3d world = AppContext5.getInstance().getCameraTransform().toWorld(2.5, 0, 0, true);
        assertEquals(world.x, page.getTransform().m03, 1e-6, "the display position is stored in world coordinates");
        assertFalse(editor.isVisible());
    }

    @Test
    void aNewPageFromTheEventTablesMenuIsListedUnpublishedUntilPublishAndItsWindowReadsFieldByField() throws Exception {
        Bounds2 box = new Bounds2("Crate", "Boxes", java.awt.Color.BLUE, new Point3d(0, 0, 0), new Point3d(1, 1, 1));
        Group2 route = new Group2(controller, 8, "Route 8");
        route.addAccount(new Account(1, route, 0, 0, 0, 0, "Z", 3_000, ""));
        controller.getItems().add(box);
        controller.getGroups().add(route);
        try {
            EventTable table = window.getEventTable();
            // The Events tab is brought forward so the table is showing when the synthetic press
            // reaches it.
            SwingUtilities.invokeAndWait(() -> window.getTabbedPane().setSelectedIndex(window.getTabbedPane().indexOfTab("Events")));
            SwingUtilities.invokeAndWait(() -> {
                javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
                // The press lands 5 pixels below the last row (rowHeight × rowCount + 5), so it
                // hits no row and opens the table's background menu, whose first entry is "New
                // page".
                table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, java.awt.event.InputEvent.BUTTON3_DOWN_MASK,
                        5, table.getRowHeight() * table.getRowCount() + 5, 1, true, MouseEvent.BUTTON3));
                JMenuItem item = (JMenuItem) ((javax.swing.JPopupMenu) javax.swing.MenuSelectionManager.defaultManager()
                        .getSelectedPath()[0]).getComponent(0);
                assertEquals("New page", item.getText());
                item.doClick();
            });
            SwingUtilities.invokeAndWait(() -> {
                // The editor that "New page" opened is taken as the last dialog registered in
                // controller.getDialogs().
                KeyframeEditor editor = (KeyframeEditor) controller.getDialogs().get(controller.getDialogs().size() - 1);
                assertTrue(editor.isShowing());
                findAll(editor.getContentPane(), JTextField.class).get(0).setText("Lift");
                List<javax.swing.JComboBox> combos = findAll(editor.cameraPicker, javax.swing.JComboBox.class);
                // The box and route were appended to the controller's lists just before, so the
                // last entry of each combo picks them; the assertSame checks below depend on that.
                combos.get(0).setSelectedIndex(combos.get(0).getItemCount() - 1);
                combos.get(1).setSelectedIndex(combos.get(1).getItemCount() - 1);
                findAll(editor.getContentPane(), javax.swing.JButton.class).stream()
                        .filter(b -> "Add".equals(b.getText())).findFirst().get().doClick();
                editor.okButton.doClick();
            });
            Controller page = controller.getSequences().get(0);
            assertEquals("Lift", page.getName());
            assertSame(route, page.getItems().get(0).getTiming());
            assertSame(box, page.getItems().get(0).getTarget());
            List<Object> rows = new ArrayList<>();
            for (int r = 0; r < table.getRowCount(); r++) {
                rows.add(table.getElementAt(r));
            }
            assertTrue(rows.contains(page), "the Event tab lists the new page");
            // A page starts unpublished, and Publish then enables it.
            assertFalse(page.isEnabled(), "a new page is not published");
            List<MenuItem> menu = page.getContextItems(new ContextMenu(table, page, 0, 0));
            MenuItem publish = menu.stream().filter(i -> "Publish".equals(i.getText())).findFirst().get();
            assertTrue(publish.getAction().isEnabled());
            // Publishing is allowed here because the page's only item has both a target and a
            // route, unlike the refused case in publishingIsRefusedWhileAnItemLacksATargetOrRoute;
            // "Yes" answers its question.
            answering("Yes", () -> publish.getTask().run());
            assertTrue(page.isEnabled());

            SwingUtilities.invokeAndWait(() -> PageActions.openPageWindow(window, page));
            PageView view = null;
            // The page window is recognised by a title starting with "Page: ". Its PageView is
            // kept and the frame disposed before the view's lines are read.
            for (Window w : Window.getWindows()) {
                if (w instanceof JFrame && w.isShowing() && ((JFrame) w).getTitle().startsWith("Page: ")) {
                    view = findAll(((JFrame) w).getContentPane(), PageView.class).get(0);
                    w.dispose();
                }
            }
            String[] lines = view.getLines();
            // The last line must contain two values that start as yyyy-MM-dd timestamps, the first
            // with a time of day, and end with the target name "Crate".
            assertTrue(lines[lines.length - 1].matches(".*, \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d, \\d{4}-.*, Crate"), lines[lines.length - 1]);
        } finally {
            // The box and route are removed even when an assertion fails, so later tests,
            // including one that expects no routes, see the controller's lists unchanged.
            controller.getItems().remove(box);
            controller.getGroups().remove(route);
        }
    }

    @Test
    void theCameraModeIsRecognisedByItsRadioLabel() throws Exception {
        Controller page = newPage("Tower");
        // The page starts as Sequenceur_Camera, and the editor then picks the Camera radio, so the
        // assertion below shows the type being switched.
        page.setType(SequenceType.Sequenceur_Camera);
        newItem(page, "Keyframe 1");
        KeyframeEditor editor = fillEditor(page, "Tower 2", "0", false);
        answering("Yes", editor.okButton::doClick);
        // The page already has an item, so OK asks nothing and asked stays empty.
        assertEquals(List.of(), asked, "a page with keyframes is saved without a question");
        // Editing an existing page updates that same object instead of adding a second page.
        assertEquals(1, controller.getSequences().size(), "OK updates the page it edits");
        assertSame(page, controller.getSequences().get(0));
        assertEquals("Tower 2", page.getName());
        assertEquals(SequenceType.Sequenceur, page.getType(), "the Camera radio gives the camera mode");
    }

    @Test
    void okWithAnEmptyCoordinateLeavesThePageAsItWas() throws Exception {
        Controller page = newPage("Tower");
        page.setType(SequenceType.Sequenceur_Camera);
        newItem(page, "Keyframe 1");
        // An empty x field makes OK leave the name and type unchanged, yet the editor still
        // closes.
        KeyframeEditor editor = fillEditor(page, "Tower 2", "", false);
        answering("Yes", editor.okButton::doClick);
        assertEquals("Tower", page.getName());
        assertEquals(SequenceType.Sequenceur_Camera, page.getType());
        assertFalse(editor.isVisible());
    }

    @Test
    void theAddButtonMakesAKeyframeFromThePickerAndOkGivesItToTheNewPage() throws Exception {
        Bounds2 box = new Bounds2("Crate", "Boxes", java.awt.Color.BLUE, new Point3d(0, 0, 0), new Point3d(1, 1, 1));
        Group2 route = new Group2(controller, 7, "Route 7");
        route.addAccount(new Account(1, route, 0, 0, 0, 0, "Z", 3_000, ""));
        controller.getItems().add(box);
        controller.getGroups().add(route);
        try {
            KeyframeEditor editor = fillEditor(null, "Hoist", "0", false);
            SwingUtilities.invokeAndWait(() -> {
                // The last entry of each combo is the box and route added above. Add turns that
                // pair into a keyframe row, whose column 2 shows the target's name.
                List<javax.swing.JComboBox> combos = findAll(editor.cameraPicker, javax.swing.JComboBox.class);
                combos.get(0).setSelectedIndex(combos.get(0).getItemCount() - 1);
                combos.get(1).setSelectedIndex(combos.get(1).getItemCount() - 1);
                findAll(editor.getContentPane(), javax.swing.JButton.class).stream()
                        .filter(b -> "Add".equals(b.getText())).findFirst().get().doClick();
            });
            assertEquals(1, editor.tableModel.getRowCount());
            assertEquals("Crate", editor.tableModel.getValueAt(0, 2));
            answering("Yes", editor.okButton::doClick);
            assertEquals(List.of(), asked, "a page with a keyframe is saved without a question");
            Controller page = controller.getSequences().get(0);
            assertEquals(1, page.getItems().size());
            assertSame(box, page.getItems().get(0).getTarget());
            assertSame(route, page.getItems().get(0).getTiming());
        } finally {
            controller.getItems().remove(box);
            controller.getGroups().remove(route);
        }
    }

    @Test
    void answeringNoToTheEmptyPageQuestionAddsNothing() throws Exception {
        KeyframeEditor editor = fillEditor(null, "Crane", "0", false);
        // Answering "No" to the single question leaves the controller with no pages.
        answering("No", editor.okButton::doClick);
        assertEquals(1, asked.size());
        assertTrue(controller.getSequences().isEmpty());
    }

    @Test
    void aReadOnlyPageIsNotOpenedInTheEditor() throws Exception {
        Controller page = newPage("Archive");
        page.setReadOnly(true);
        int before = controller.getDialogs().size();
        // For a read-only page, a message pane is answered with OK, and the unchanged dialog count
        // shows that no editor was registered.
        answering("OK", () -> PageActions.showNewPageDialog(window, page));
        assertEquals(List.of("This page is read-only: it cannot be edited."), asked);
        assertEquals(before, controller.getDialogs().size());
    }

    @Test
    void thePageMenuListsThePageActionsAndItsDeleteAsksFirst() throws Exception {
        Controller page = newPage("Site");
        // The ContextMenu is built at (0, 0) on the Event table just to obtain the page's menu
        // entries, in order; "Delete page..." is last.
        List<MenuItem> items = page.getContextItems(new ContextMenu(window.getEventTable(), page, 0, 0));
        List<String> texts = new ArrayList<>();
        items.forEach(i -> texts.add(i.getText()));
        assertEquals(List.of("Edit page...", "Page entry...", "Move to activity...", "Open in a window", "Publish",
                "Collapse", "Reload", "Export...", "Delete page..."), texts);
        MenuItem delete = items.get(items.size() - 1);
        // The same entry runs twice: "No" keeps the page and asks once, then "Yes" deletes it.
        answering("No", () -> delete.getTask().run());
        assertEquals(List.of("Delete this page and its items?"), asked);
        assertTrue(controller.getSequences().contains(page));
        answering("Yes", () -> delete.getTask().run());
        assertFalse(controller.getSequences().contains(page));
    }

    @Test
    void publishingIsRefusedWhileAnItemLacksATargetOrRoute() throws Exception {
        Controller page = newPage("Dock");
        // This item has neither a target nor a route, which is what makes the publish below
        // refused.
        newItem(page, "Barge");
        answering("OK", () -> PageActions.publishPage(window, page, true));
        assertEquals(List.of("Every item of the page needs a target and a route before the page is published."), asked);
        // A refused publish puts nothing on the window's clock task.
        assertTrue(window.getClockTask().isEmpty());
    }

    @Test
    void collapsingAPageTakesItOffTheClock() throws Exception {
        Controller page = newPage("Quay");
        SwingUtilities.invokeAndWait(() -> {
            // Enabling the page and adding it to the clock stand for a published page; collapsing
            // is expected to undo both.
            page.setEnabled(true);
            window.getClockTask().add(page);
            PageActions.collapsePage(window, page);
        });
        assertFalse(page.isEnabled());
        assertTrue(window.getClockTask().isEmpty());
    }

    @Test
    void aPageOpensInAWindowOfItsOwn() throws Exception {
        Controller page = newPage("Gate");
        newItem(page, "Truck");
        SwingUtilities.invokeAndWait(() -> PageActions.openPageWindow(window, page));
        JFrame[] shown = new JFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                // The title "Page: gate" comes from the id that newPage derived from "Gate".
                if (w instanceof JFrame && w.isShowing() && ((JFrame) w).getTitle().equals("Page: gate")) {
                    shown[0] = (JFrame) w;
                }
            }
        });
        assertNotNull(shown[0]);
        assertEquals(1, findAll(shown[0].getContentPane(), PageView.class).size());
        SwingUtilities.invokeAndWait(shown[0]::dispose);
    }

    @Test
    void anExportWritesThePagePathWithItsExtension() throws Exception {
        Controller page = newPage("Yard");
        TimelineItem item = newItem(page, "Forklift");
        Group2 route = new Group2(controller, 1, "Route 1");
        route.addAccount(new Account(1, route, 0, 0, 0, 0, "Z", 2_000, ""));
        item.setTiming(route);
        File target = home.resolve("yard-export").toFile();
        // exportPageToFile blocks in a modal file chooser inside invokeAndWait. This timer's ticks
        // still run in the dialog's event loop, set a file without an extension and approve it.
        Timer chooser = new Timer(50, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    for (JFileChooser c : findAll((JDialog) w, JFileChooser.class)) {
                        c.setSelectedFile(target);
                        c.approveSelection();
                    }
                }
            }
        });
        chooser.start();
        try {
            SwingUtilities.invokeAndWait(() -> PageActions.exportPageToFile(window, page));
        } finally {
            chooser.stop();
        }
        // The written file is the chosen path with ".4dp" appended.
        File written = new File(target.getAbsolutePath() + ".4dp");
        assertTrue(written.isFile());
        List<String> entries = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(written))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                entries.add(e.getName());
            }
        }
        // The archive must hold exactly two entries, "page" then "items", in that order.
        assertEquals(List.of("page", "items"), entries);
    }

    @Test
    void movingAPageFilesItUnderTheDoubleClickedActivity() throws Exception {
        Controller page = newPage("Berth");
        // A business with two subsections is registered; the page starts in "Unloading", and the
        // dialog should move it to "Loading".
        MapValue business = new MapValue("Harbour", EntityType.BUSINESS);
        Subsection from = new Subsection("Unloading", business);
        Subsection to = new Subsection("Loading", business);
        controller.getEntities().put("Harbour", business);
        controller.getEntities().put("Unloading", from);
        controller.getEntities().put("Loading", to);
        from.getControllers().add(page);
        try {
            SwingUtilities.invokeAndWait(() -> PageActions.showTreeSelectionDialog(window, page));
            SwingUtilities.invokeAndWait(() -> {
                TreeDialog dialog = null;
                for (Window w : Window.getWindows()) {
                    if (w instanceof TreeDialog && w.isShowing()) {
                        dialog = (TreeDialog) w;
                    }
                }
                assertNotNull(dialog);
                JXTreeTable tree = dialog.getTreeTable();
                int row = -1;
                for (int r = 0; r < tree.getRowCount(); r++) {
                    // The target row is found by comparing each row's node value with the
                    // "Loading" subsection by identity.
                    if (((TreeNode4) tree.getPathForRow(r).getLastPathComponent()).getValue() == to) {
                        row = r;
                    }
                }
                assertTrue(row >= 0, "the activity has a row");
                Rectangle cell = tree.getCellRect(row, 0, true);
                // A double click (clickCount 2) is dispatched 5 pixels inside the right edge of
                // the row's first cell. It should file the page and close the dialog before this
                // lambda returns.
                tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                        cell.x + cell.width - 5, cell.y + 5, 2, false, MouseEvent.BUTTON1));
                assertFalse(dialog.isShowing());
            });
            assertEquals(List.of(page), to.getControllers());
            assertTrue(from.getControllers().isEmpty());
        } finally {
            // The entities are removed in finally so other tests do not find them in the map.
            controller.getEntities().remove("Harbour");
            controller.getEntities().remove("Unloading");
            controller.getEntities().remove("Loading");
        }
    }

    @Test
    void scrollingToAnItemBringsTheReportTabForwardAndFocusesIt() throws Exception {
        Controller page = newPage("Pier");
        TimelineItem item = newItem(page, "Tug");
        SwingUtilities.invokeAndWait(() -> PageActions.scrollToNode(window, item));
        // The expected tab index comes from the window's own name-to-index map for "Report".
        assertEquals(window.getTabIndexes().get("Report"), window.getTabbedPane().getSelectedIndex());
        assertSame(item, window.getReportPanel().getDrawState().focus);
    }

    /** An item of the page that moves a box along a route. */
    static TimelineItem newTargetedItem(Controller page, String name) {
        TimelineItem item = newItem(page, name);
        item.setTarget(new Bounds2("Box", "Boxes", java.awt.Color.RED, new Point3d(0, 0, 0), new Point3d(1, 1, 1)));
        Group2 route = new Group2(controller, 1, "Route 1");
        route.addAccount(new Account(1, route, 0, 0, 0, 0, "Z", 2_000, ""));
        item.setTiming(route);
        return item;
    }

    @Test
    void aRightClickOnAKeyframesNameRemovesItFromThePageAfterAsking() throws Exception {
        Controller page = newPage("Mast");
        TimelineItem key = newTargetedItem(page, "Key 1");
        KeyframeEditor[] editor = new KeyframeEditor[1];
        SwingUtilities.invokeAndWait(() -> {
            editor[0] = new KeyframeEditor("Page editor", window, page);
            editor[0].setVisible(true);
        });
        // Opening the editor on an existing page lists its items, with the item's name in column
        // 0.
        assertEquals(1, editor[0].tableModel.getRowCount());
        assertEquals("Key 1", editor[0].tableModel.getValueAt(0, 0));
        answering("Yes", () -> {
            // The right-button press on the name cell runs inside answering, because it opens a
            // confirmation that "Yes" answers; the row and the page's item are then both gone.
            Rectangle cell = editor[0].table.getCellRect(0, 0, true);
            editor[0].table.dispatchEvent(new MouseEvent(editor[0].table, MouseEvent.MOUSE_PRESSED,
                    System.currentTimeMillis(), MouseEvent.BUTTON3_DOWN_MASK, cell.x + 5, cell.y + 5, 1, true,
                    MouseEvent.BUTTON3));
        });
        assertEquals(1, asked.size());
        assertEquals(0, editor[0].tableModel.getRowCount());
        assertFalse(page.getItems().contains(key));
        SwingUtilities.invokeAndWait(editor[0]::dispose);
    }

    @Test
    void deletingAnItemAsksFirstAndTakesItOffItsPage() throws Exception {
        Controller page = newPage("Shed");
        TimelineItem item = newItem(page, "Pallet");
        answering("No", () -> PageActions.confirmDeleteItem(window, item));
        assertEquals(List.of("Delete this item from its page?"), asked);
        assertTrue(page.getItems().contains(item));
        answering("Yes", () -> PageActions.confirmDeleteItem(window, item));
        assertFalse(page.getItems().contains(item));
    }

    @Test
    void unlinkingAnItemTakesItsTargetOutOfThePagesSelection() throws Exception {
        Controller page = newPage("Lock");
        TimelineItem item = newTargetedItem(page, "Gate");
        Bounds2 box = (Bounds2) item.getTarget();
        controller.getSelection().getSelected().add(box);
        SwingUtilities.invokeAndWait(() -> PageActions.unlinkItem(window, item));
        assertFalse(controller.getSelection().getSelected().contains(box));
    }

    /** The frame of the type that shows now, or null. */
    static <T extends Window> T showing(Class<T> type) throws Exception {
        List<T> found = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    found.add(type.cast(w));
                }
            }
        });
        // If several windows of the type are showing, the one latest in Window.getWindows() is
        // returned.
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    @Test
    void aNewItemFromTheItemMenuGoesRightAfterTheItemOnItsPage() throws Exception {
        Controller page = newPage("Wharf");
        TimelineItem first = newTargetedItem(page, "First");
        TimelineItem last = newTargetedItem(page, "Last");
        // The first item's target and route are put into the controller's lists, so the last entry
        // of each dialog combo picks them.
        controller.getItems().add(first.getTarget());
        controller.getGroups().add(first.getTiming());
        try {
            SwingUtilities.invokeAndWait(() -> PageActions.showNewItemDialog(window, first));
            NewItemDialog dialog = showing(NewItemDialog.class);
            assertNotNull(dialog);
            // The dialog is expected to register itself with the controller's dialogs.
            assertTrue(controller.getDialogs().contains(dialog));
            SwingUtilities.invokeAndWait(() -> {
                List<javax.swing.JComboBox> combos = findAll(dialog.getContentPane(), javax.swing.JComboBox.class);
                combos.get(0).setSelectedIndex(combos.get(0).getItemCount() - 1);
                combos.get(1).setSelectedIndex(combos.get(1).getItemCount() - 1);
                findAll(dialog.getContentPane(), JTextField.class).get(0).setText("Second");
                dialog.okButton.doClick();
            });
            List<String> names = new ArrayList<>();
            page.getItems().forEach(i -> names.add(i.getName()));
            // The new item goes directly after the item the dialog was opened from, so "Second"
            // lands between "First" and "Last".
            assertEquals(List.of("First", "Second", "Last"), names);
            assertFalse(dialog.isVisible());
        } finally {
            controller.getItems().remove(first.getTarget());
            controller.getGroups().remove(first.getTiming());
        }
    }

    @Test
    void anItemsPropertiesApplyToItOnOk() throws Exception {
        Controller page = newPage("Basin");
        TimelineItem item = newTargetedItem(page, "Buoy");
        controller.getItems().add(item.getTarget());
        controller.getGroups().add(item.getTiming());
        try {
            SwingUtilities.invokeAndWait(() -> PageActions.showItemProperties(window, item));
            EntryEditorPanel panel = showing(EntryEditorPanel.class);
            assertNotNull(panel);
            SwingUtilities.invokeAndWait(() -> {
                List<javax.swing.JComboBox> combos = findAll(panel.getContentPane(), javax.swing.JComboBox.class);
                combos.get(0).setSelectedIndex(combos.get(0).getItemCount() - 1);
                combos.get(1).setSelectedIndex(combos.get(1).getItemCount() - 1);
                // OK on the properties panel applies the new name to the same item object.
                findAll(panel.getContentPane(), JTextField.class).get(0).setText("Marker buoy");
                panel.okButton.doClick();
            });
            assertEquals("Marker buoy", item.getName());
            assertFalse(panel.isVisible());
        } finally {
            controller.getItems().remove(item.getTarget());
            controller.getGroups().remove(item.getTiming());
        }
    }

    @Test
    void reloadingAPagePutsACopyInItsPlace() throws Exception {
        Controller page = newPage("Jetty");
        newItem(page, "Rope");
        // The reload is expected to leave one page that is a new object with the same name and
        // items.
        SwingUtilities.invokeAndWait(() -> PageActions.refreshPage(controller, page));
        assertEquals(1, controller.getSequences().size());
        Controller copy = controller.getSequences().get(0);
        assertTrue(copy != page && copy.getName().equals("Jetty"));
        assertEquals("Rope", copy.getItems().get(0).getName());
    }

    @Test
    void anItemsDetailsShowItsDescription() throws Exception {
        Controller page = newPage("Slip");
        TimelineItem item = newTargetedItem(page, "Winch");
        SwingUtilities.invokeAndWait(() -> PageActions.showItemDetails(window, item));
        ItemDetailsDialog dialog = showing(ItemDetailsDialog.class);
        assertNotNull(dialog);
        javax.swing.JEditorPane details = findAll(dialog.getContentPane(), javax.swing.JEditorPane.class).get(0);
        // The details pane's text must contain the item's name.
        assertTrue(details.getText().contains("Winch"));
        SwingUtilities.invokeAndWait(dialog::dispose);
    }

    @Test
    void theMainsOfSettingsFrame2AndFormPanelShowTheirFrames() throws Exception {
        SettingsFrame2.main(new String[0]);
        FormPanel.main(new String[0]);
        // Waiting for an empty task lets events posted by both mains run before the windows are
        // searched.
        SwingUtilities.invokeAndWait(() -> { });
        boolean[] seen = new boolean[2];
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                // The exact class test excludes subclasses of SettingsFrame2. The form is
                // recognised as a JFrame whose content pane is a FormPanel.
                if (w.isShowing() && w.getClass() == SettingsFrame2.class) {
                    seen[0] = true;
                    w.dispose();
                }
                if (w instanceof JFrame && w.isShowing() && ((JFrame) w).getContentPane() instanceof FormPanel) {
                    seen[1] = true;
                    w.dispose();
                }
            }
        });
        assertTrue(seen[0], "SettingsFrame2's main shows a settings frame");
        assertTrue(seen[1], "FormPanel's main shows the form");
    }
}
