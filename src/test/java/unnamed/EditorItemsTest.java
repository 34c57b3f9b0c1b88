/*
 * Drives the application's main window through Swing to check how pages and their items behave.
 * @BeforeAll starts the application, clicks the first item of the frame's second menu to get the
 * window, and builds one page holding one item on a one-account route; every test then shares
 * these static fields. Row menus are opened by dispatching a synthetic right-button press on a
 * table row and reading the popup from MenuSelectionManager. Other tests write an item's data to a
 * byte stream and read it back under several intent strings, check that a failing write is logged,
 * unzip a page export, and trace how an item's start and end follow from its scene and route.
 * Tests that add items or controller entries remove them again, so the shared page keeps just its
 * one item.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Matrix4;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.jogamp.vecmath.Point3d;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A 4D window with a page and an item: the Event tab's row menus, the item's data and the page's export. */
class EditorItemsTest {

    @TempDir
    static Path home;
    static MainWindow window;
    static AppContext7 controller;
    static Controller page;
    static TimelineItem item;

    @BeforeAll
    static void openTheWindowWithAPageAndAnItem() throws Exception {
        // user.home is changed before the runner starts, so anything the application writes under
        // the home directory lands in the temporary folder.
        System.setProperty("user.home", home.toString());
        Feature.MY4D_EXTENDED.setEnabled(true); // the window then has its extended table
        AppContext3 runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(home.resolve("Quay"), true));
        // finish builds Swing components, so it runs on the event thread, and invokeAndWait makes
        // setup wait for it before reading the frame.
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
        JFrame frame = (JFrame) runner.getGui().getComponent();
        JMenu tools = frame.getJMenuBar().getMenu(1);
        JMenuItem scheduleItem = tools.getItem(0);
        // Clicking the first item of the menu at index 1 is what creates the window, so
        // MainWindow.getInstance() on the next line depends on this click coming first.
        SwingUtilities.invokeAndWait(scheduleItem::doClick);
        window = MainWindow.getInstance();
        controller = window.getController();
        // The page and item are built on the event thread because adding a page to the controller
        // updates tables that are already showing.
        SwingUtilities.invokeAndWait(() -> {
            Matrix4 place = new Matrix4();
            place.setIdentity();
            page = new Controller(controller, "Page 1", "page1", 0L, place);
            item = new TimelineItem(page, controller);
            item.setName("Item 1");
            Group2 route = new Group2(controller, 1, "Route 1");
            // The single account carries the value 2_000. Giving the item a route is why its row
            // menu includes "Route properties", which the delete test's route-less item lacks.
            route.addAccount(new Account(1, route, 0, 0, 0, 0, "Z", 2_000, ""));
            item.setTiming(route);
            // The item joins the page before the page joins the controller, so the page arrives
            // with its row already filled.
            page.addItem(item);
            controller.addSequence(page);
        });
    }

    @AfterAll
    static void close() throws Exception {
        // The feature flag is switched back off so that later test classes in the same JVM do not
        // get the extended table.
        Feature.MY4D_EXTENDED.setEnabled(false);
        SwingUtilities.invokeAndWait(() -> {
            // Any popup a test left open is cleared before the windows are disposed.
            MenuSelectionManager.defaultManager().clearSelectedPath();
            for (Window w : Window.getWindows()) {
                if (!(w instanceof SettingsFrame)) { // the licence manager's dispose ends the program
                    w.dispose();
                }
            }
        });
    }

    /** Right-clicks the element's row of the Event tab and gives the texts of the menu that opens. */
    static JPopupMenu rightClick(Object element) throws Exception {
        return rightClick(window.getEventTable(), element);
    }

    /** Right-clicks the element's row of the table and gives the menu that opens. */
    static JPopupMenu rightClick(ModelTreeTable table, Object element) throws Exception {
        // The one-element array lets the lambda on the event thread hand the popup back to the
        // calling thread.
        JPopupMenu[] shown = new JPopupMenu[1];
        SwingUtilities.invokeAndWait(() -> {
            // Refreshing first makes rows exist for elements added since the last refresh, which
            // selectElement and the row scan below need.
            table.refresh();
            assertTrue(table.selectElement(element)); // brings the table's tab to the front
            int row = -1;
            // Rows are matched by identity, and the scan does not stop at a match, so if an
            // element had several rows the last one would be used.
            for (int r = 0; r < table.getRowCount(); r++) {
                if (table.getElementAt(r) == element) {
                    row = r;
                }
            }
            assertTrue(row >= 0, "the table has a row of " + element);
            Rectangle cell = table.getCellRect(row, 0, true);
            // The path is cleared before the press, so a popup found on it afterwards can only
            // have come from this press.
            MenuSelectionManager.defaultManager().clearSelectedPath();
            // The press is marked as a popup trigger with button 3, 5 pixels inside the cell's
            // top-left corner. dispatchEvent runs the listeners at once, so any menu is already on
            // the selected path when it is read below.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, cell.x + 5, cell.y + 5, 1, true, MouseEvent.BUTTON3));
            MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
            // When no popup opened, this gives null instead of throwing, and callers assert it is
            // not null.
            shown[0] = path.length > 0 && path[0] instanceof JPopupMenu ? (JPopupMenu) path[0] : null;
        });
        return shown[0];
    }

    /**
     * Only JMenuItem components are collected, so separators are skipped; list indices match
     * getComponent indices only while no other component comes before an item.
     */
    static List<String> texts(JPopupMenu popup) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < popup.getComponentCount(); i++) {
            if (popup.getComponent(i) instanceof JMenuItem) {
                texts.add(((JMenuItem) popup.getComponent(i)).getText());
            }
        }
        return texts;
    }

    @Test
    void rightClickOnAnItemRowOpensTheItemsMenuAndItsOpenItemShowsTheRow() throws Exception {
        // Clearing the selection first means the assertion below can pass only if "Open in the
        // Event tab" selected the row itself.
        SwingUtilities.invokeAndWait(() -> window.getEventTable().clearSelection());
        JPopupMenu popup = rightClick(item);
        assertNotNull(popup, "a menu opens on the item's row");
        assertEquals(List.of("Open in the Event tab", "Scroll to", "Unlink", "Route properties", "New item", "Delete",
                "Properties"), texts(popup));
        SwingUtilities.invokeAndWait(() -> {
            EventTable table = window.getEventTable();
            table.clearSelection();
            ((JMenuItem) popup.getComponent(0)).doClick();
            // The popup is hidden so it does not stay on the menu selection path for the next
            // test.
            popup.setVisible(false);
            assertSame(item, table.getElementAt(table.getSelectedRow()));
        });
    }

    @Test
    void theItemsScrollToItemFocusesThePageChartOnTheItem() throws Exception {
        JPopupMenu popup = rightClick(item);
        SwingUtilities.invokeAndWait(() -> {
            ((JMenuItem) popup.getComponent(1)).doClick();
            popup.setVisible(false);
            PageView chart = window.getReportPanel();
            assertSame(item, chart.getDrawState().focus);
            assertEquals(item.getStart().getTimeInMillis(), chart.getCalendar().getTimeInMillis());
        });
    }

    /** Waits for a dialog to show and presses its button of the text. */
    static void answer(String button) throws Exception {
        // With 100 tries and 50 ms sleeps, this gives up after about five seconds and fails with
        // an AssertionError.
        for (int tries = 0; tries < 100; tries++) {
            for (Window w : Window.getWindows()) {
                // Only showing dialogs are searched, and the first button whose text matches is
                // clicked, so the dialog earlier in Window.getWindows() wins if two are open.
                if (w instanceof javax.swing.JDialog && w.isShowing()) {
                    List<javax.swing.JButton> buttons = new ArrayList<>();
                    collect((java.awt.Container) w, buttons);
                    for (javax.swing.JButton b : buttons) {
                        if (button.equals(b.getText())) {
                            // The method runs on the test thread because it sleeps, and it clicks
                            // through invokeAndWait so the button's action has finished before it
                            // returns.
                            SwingUtilities.invokeAndWait(b::doClick);
                            return;
                        }
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog with " + button);
    }

    /**
     * Searches depth-first, descending into every container including buttons themselves, and
     * appends matches in component order.
     */
    static void collect(java.awt.Container root, List<javax.swing.JButton> found) {
        for (java.awt.Component c : root.getComponents()) {
            if (c instanceof javax.swing.JButton) {
                found.add((javax.swing.JButton) c);
            }
            if (c instanceof java.awt.Container) {
                collect((java.awt.Container) c, found);
            }
        }
    }

    @Test
    void theItemsDeleteItemAsksThenTakesTheItemOffItsPageAndTheEventTab() throws Exception {
        // A separate route-less item is deleted so the shared item stays on the page for the other
        // tests.
        TimelineItem doomed = new TimelineItem(page, controller);
        doomed.setName("Item to delete");
        SwingUtilities.invokeAndWait(() -> {
            page.addItem(doomed);
            // updateSequence is called after addItem so the Event tab gets a row for the new item.
            controller.updateSequence(page);
        });
        JPopupMenu popup = rightClick(doomed);
        // Without a route the menu has six entries, and "Delete" sits at index 4.
        assertEquals(List.of("Open in the Event tab", "Scroll to", "Unlink", "New item", "Delete", "Properties"), texts(popup),
                "no route properties without a route");
        JMenuItem delete = (JMenuItem) popup.getComponent(4);
        // invokeLater instead of invokeAndWait: Delete opens a confirmation that would block a
        // waiting call, so the test thread returns at once and answer() polls for the dialog.
        SwingUtilities.invokeLater(() -> {
            popup.setVisible(false);
            delete.doClick();
        });
        answer("Yes");
        SwingUtilities.invokeAndWait(() -> {
            assertTrue(!page.getItems().contains(doomed));
            EventTable table = window.getEventTable();
            for (int r = 0; r < table.getRowCount(); r++) {
                assertTrue(table.getElementAt(r) != doomed, "no row of the deleted item");
            }
        });
        // The shared item must survive deleting its neighbour.
        assertTrue(page.getItems().contains(item));
    }

    @Test
    void theItemsNewItemAddsAnItemWithoutARouteWhenNoRouteExists() throws Exception {
        // This precondition, no routes on the controller, is why the new item can only be created
        // without a route.
        assertTrue(controller.getGroups().isEmpty());
        // The box gives the new-item dialog a target to offer; it is removed again at the end of
        // the test.
        controller.getItems().add(new Bounds2("Crate", "Boxes", null, new Point3d(), new Point3d(1, 1, 1)));
        JPopupMenu popup = rightClick(item);
        // Index 4 is "New item" here because the shared item has a route, so "Route properties"
        // pushes "Delete" to index 5.
        JMenuItem newItem = (JMenuItem) popup.getComponent(4);
        assertEquals("New item", newItem.getText());
        SwingUtilities.invokeAndWait(() -> {
            popup.setVisible(false);
            newItem.doClick();
        });
        // The count is taken after the dialog opens but before OK, so the expected growth of one
        // comes from OK alone.
        int before = page.getItems().size();
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof NewItemDialog && w.isShowing()) {
                    ((NewItemDialog) w).okButton.doClick();
                }
            }
        });
        assertEquals(before + 1, page.getItems().size());
        // The new item is expected directly after the item whose menu was used.
        TimelineItem added = page.getItems().get(page.getItems().indexOf(item) + 1);
        assertEquals("Crate", added.getTarget().getName());
        assertEquals(null, added.getTiming());
        JPopupMenu menu = rightClick(added);
        assertTrue(!texts(menu).contains("Route properties"), texts(menu).toString());
        // Cleanup removes the added item and the box, so the page again holds only the shared item
        // and the controller's item list is empty.
        SwingUtilities.invokeAndWait(() -> {
            menu.setVisible(false);
            page.getItems().remove(added);
            controller.getItems().clear();
        });
    }

    @Test
    void rightClickOnAPageRowOpensThePagesMenu() throws Exception {
        JPopupMenu popup = rightClick(page);
        assertNotNull(popup, "a menu opens on the page's row");
        List<String> texts = texts(popup);
        SwingUtilities.invokeAndWait(() -> popup.setVisible(false));
        assertTrue(texts.contains(Messages.get("my4d.page.menu.publish")), texts.toString());
        assertTrue(texts.contains(Messages.get("my4d.page.menu.collapse")), texts.toString());
        // "Unlink" appears only on item menus, so its absence shows that the page's own menu
        // opened.
        assertTrue(!texts.contains("Unlink"), "the page's menu, not an item's: " + texts);
    }

    @Test
    void theExtendedTableListsTheItemsWhoseRowMenuShowsItInTheEventTabAndPlacesItsTarget() throws Exception {
        // The extended table exists because MY4D_EXTENDED was enabled before the window was built.
        JPopupMenu popup = rightClick(window.getExtendedTable(), item);
        assertEquals(List.of("Show", "Place the target", "Properties", "Remove"), texts(popup));
        SwingUtilities.invokeAndWait(() -> {
            popup.setVisible(false);
            window.getEventTable().clearSelection();
            ((JMenuItem) popup.getComponent(0)).doClick();
            EventTable table = window.getEventTable();
            assertSame(item, table.getElementAt(table.getSelectedRow()));
        });
        JPopupMenu again = rightClick(window.getExtendedTable(), item);
        SwingUtilities.invokeAndWait(() -> {
            again.setVisible(false);
            ((JMenuItem) again.getComponent(1)).doClick();
            for (Window w : Window.getWindows()) {
                if (w instanceof ControlFrame && w.isShowing()) {
                    // A static field is used so the lambda can assign it; if several ControlFrames
                    // are showing, the last one in Window.getWindows() is kept.
                    shownFrame = (ControlFrame) w;
                }
            }
        });
        assertNotNull(shownFrame, "the control frame shows");
        SwingUtilities.invokeAndWait(shownFrame::dispose);
    }

    static ControlFrame shownFrame;

    /** Writes the item's data under the intent and reads it into a new item of the page. */
    static TimelineItem roundTrip(TimelineItem source, String intent, int[] left) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        source.writeData(new DataOutputStream(bytes), intent, false, null);
        TimelineItem copy = new TimelineItem(page, controller);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        copy.readData(in, intent);
        left[0] = in.available();
        return copy;
    }

    @Test
    void anItemReadsBackWhatItWroteUnderEachIntent() throws Exception {
        // The source gets a name, the shared item's route, a position, a translation m03 of 7 and
        // one segment, and each intent must bring back the fields asserted below.
        TimelineItem source = new TimelineItem(page, controller);
        source.setName("Crane");
        source.setTiming(item.getTiming());
        source.getPosition().set(1.5, -2, 3.25);
        source.getAbsoluteMatrix().m03 = 7;
        source.getSegments().add(new Segment());
        for (String intent : new String[] {"save", "animation", "unity", "unreal", "export"}) {
            int[] left = new int[1];
            TimelineItem copy = roundTrip(source, intent, left);
            assertEquals(0, left[0], intent + ": readData reads exactly what writeData wrote");
            assertEquals("Crane", copy.getName(), intent);
            assertEquals(3.25, copy.getPosition().z, 1e-9, intent);
            assertEquals(7, copy.getAbsoluteMatrix().m03, 1e-6, intent);
            // Under the "export" intent no segments come back, so 0 is expected; the other four
            // intents expect the single segment.
            boolean withSegments = !intent.equals("export");
            assertEquals(withSegments ? 1 : 0, copy.getSegments().size(), intent + ": segments");
        }
    }

    @Test
    void aWriteFailureAfterTheItemsHeaderIsLogged() throws Exception {
        // Bytes are discarded and counted: room is tested before it is decremented, so writes 1 to
        // 40 pass (room 40 down to 1) and the 41st throws. DataOutputStream's array writes reach
        // write(int) one byte at a time through OutputStream's default loop.
        OutputStream full = new OutputStream() {
            int room = 40; // the disk fills after the name, start, end and state
            @Override
            public void write(int b) throws IOException {
                if (room-- <= 0) {
                    throw new IOException("disk full");
                }
            }
        };
        // CadPluginTest.logged collects log lines while writeData runs; the assertion expects an
        // ERROR line carrying the exception's message.
        List<String> log = CadPluginTest.logged(() -> item.writeData(new DataOutputStream(full), "save", false, null));
        assertTrue(log.stream().anyMatch(line -> line.startsWith("ERROR") && line.contains("disk full")), log.toString());
    }

    @Test
    void aPagesExportCarriesItsItemsData() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        page.writeTo(new ArchiveWriter(zip), "page", "items", null, false, null);
        byte[] items = null;
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.toByteArray()))) {
            // Every entry is scanned and the bytes of the entry named "items" are kept; if there
            // were several, the last one would win.
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                if (e.getName().equals("items")) {
                    items = in.readAllBytes();
                }
            }
        }
        assertNotNull(items);
        DataInputStream data = new DataInputStream(new ByteArrayInputStream(items));
        // The "items" entry starts with an int count equal to the page's item count. Only one item
        // is read back before expecting no bytes left, so the test relies on the page holding only
        // the shared item.
        assertEquals(page.getItems().size(), data.readInt());
        TimelineItem copy = new TimelineItem(page, controller);
        copy.readData(data, Controller.EXPORT_INTENT);
        assertEquals("Item 1", copy.getName());
        assertEquals(0, data.available());
    }

    @Test
    void anItemWithARouteStartsAtItsScenesStartPlusItsOffsetAndLastsTheRoute() throws Exception {
        Matrix4 place = new Matrix4();
        place.setIdentity();
        // The scene starts at 1_000_000 ms, and the next line ends it 60_000 ms later, at
        // 1_060_000.
        Controller scene = new Controller(controller, "Scene", "scene", 1_000_000L, place);
        scene.getEnd().setTimeInMillis(1_000_000L + 60_000);
        TimelineItem mover = new TimelineItem(scene, controller);
        scene.addItem(mover);
        Group2 route = new Group2(controller, 1, "Route 1");
        route.addAccount(new Account(1, route, 0, 0, 0, 0, "Z", 4_000, ""));
        route.addAccount(new Account(2, route, 10, 0, 0, 0, "Z", 6_000, ""));
        mover.setTiming(route);
        mover.setOffset(5_000);
        // Start is the scene start plus the offset, 1_000_000 + 5_000 = 1_005_000. The end adds
        // the two accounts' 4_000 + 6_000 = 10_000, giving 1_015_000.
        assertEquals(1_005_000L, mover.getStart().getTimeInMillis());
        assertEquals(1_015_000L, mover.getEnd().getTimeInMillis());
        assertTrue(!mover.checkBounds(), "inside its scene: no warning");
        // With an offset of 55_000 the item runs from 1_055_000 to 1_065_000, past the scene end
        // of 1_060_000, so checkBounds is expected to report it.
        mover.setOffset(55_000);
        assertTrue(mover.checkBounds(), "past its scene's end: a warning");
    }
}
