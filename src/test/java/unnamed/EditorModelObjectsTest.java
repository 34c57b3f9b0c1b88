/*
 * Tests that the scheduling window's controller takes the open model's imported groups as its
 * scene objects. A one-time setup starts the program through CadImportTest, imports an archive of
 * two groups, then opens the window from the main frame's menu; both tests reuse that window and
 * its controller. The first test builds a page with keyframes on both groups through the event
 * table's popup and the page editor, then drives the control frame's x slider and its Reset model
 * button. The second imports two more groups while the window is open and detaches one of them.
 * The model and the window stay shared, so groups imported by one test remain in the model for the
 * other.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The 4D window's scene objects are the open model's groups, as File > Import files adds them. */
class EditorModelObjectsTest {

    /**
     * Static, so JUnit makes one temporary directory for the whole class; it becomes the program's
     * directory, where the archives are written.
     */
    @TempDir
    static Path home;
    /**
     * Kept for importArchive, which writes each archive and picks it through this program's
     * chooser.
     */
    static CadImportTest program;
    static MainWindow window;

    /** The program's start, a model with two groups imported from an archive, then Tools > 4D schedule. */
    @BeforeAll
    static void openTheWindowOnAModelWithTwoImportedGroups() throws Exception {
        // Set before the window is opened below; the flag is global, so restoreTheEdition turns it
        // off again after the class.
        Feature.MY4D_EXTENDED.setEnabled(true); // the window then has its extended table
        program = new CadImportTest();
        program.dir = home;
        // The program must be running before importArchive can go through its File > Import files
        // dialog.
        program.startBehindTheLicence();
        importArchive("ship.msz", "Hull", "Deck");
        JFrame frame = (JFrame) AppContext3.getInstance().getGui().getComponent();
        // The click runs on the event thread and invokeAndWait waits for it, so the window exists
        // when MainWindow.getInstance is read next.
        SwingUtilities.invokeAndWait(frame.getJMenuBar().getMenu(1).getItem(0)::doClick);
        window = MainWindow.getInstance();
    }

    @AfterAll
    static void restoreTheEdition() {
        Feature.MY4D_EXTENDED.setEnabled(false);
    }

    @Test
    void keyframesOnBothImportedGroupsAreSavedAndListedAndTheControlFrameMovesOne() throws Exception {
        AppContext7 controller = window.getController();
        ItemBuilder hull = group("Hull");
        ItemBuilder deck = group("Deck");
        EventTable table = window.getEventTable();
        // The Events tab is selected first so the event table is on screen when the right press
        // opens its popup.
        SwingUtilities.invokeAndWait(() -> window.getTabbedPane().setSelectedIndex(window.getTabbedPane().indexOfTab("Events")));
        SwingUtilities.invokeAndWait(() -> {
            // Clearing the selected path makes index 0 of the path read below the popup opened by
            // this press, not a menu left over from earlier.
            MenuSelectionManager.defaultManager().clearSelectedPath();
            // The press lands 5 pixels below the last row: with a row height of 16 and 3 rows, y
            // is 16 × 3 + 5 = 53, so it hits empty table space. The popup flag is true and the
            // first entry of that popup must be New page.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
                    5, table.getRowHeight() * table.getRowCount() + 5, 1, true, MouseEvent.BUTTON3));
            JMenuItem item = (JMenuItem) ((JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]).getComponent(0);
            assertEquals("New page", item.getText());
            item.doClick();
        });
        // The editor that New page opened is the last of the controller's dialogs.
        KeyframeEditor editor = (KeyframeEditor) controller.getDialogs().get(controller.getDialogs().size() - 1);
        // answering runs the block on the event thread and clicks Yes on any option pane the OK
        // opens.
        EditorPagesTest.answering("Yes", () -> {
            EditorPagesTest.findAll(editor.getContentPane(), JTextField.class).get(0).setText("Launch");
            // The object combo is the one among cameraPicker's combos whose model holds Hull,
            // which also shows the imported groups are offered as objects.
            JComboBox<?> objects = EditorPagesTest.findAll(editor.cameraPicker, JComboBox.class).stream()
                    .filter(c -> ((DefaultComboBoxModel<?>) c.getModel()).getIndexOf("Hull") >= 0).findFirst().orElseThrow();
            JButton add = EditorPagesTest.findAll(editor.getContentPane(), JButton.class).stream()
                    .filter(b -> "Add".equals(b.getText())).findFirst().orElseThrow();
            // Each pass selects a group and clicks Add, so the page gets one keyframe per group,
            // Hull first, as the target check below expects.
            for (String name : List.of("Hull", "Deck")) {
                objects.setSelectedItem(name);
                add.doClick();
            }
            editor.okButton.doClick();
        });
        assertFalse(editor.isVisible());
        Controller page = controller.getSequences().get(0);
        assertEquals("Launch", page.getName());
        // Targets are compared in item order, so the keyframes must keep the order in which they
        // were added.
        assertEquals(List.of(hull, deck), page.getItems().stream().map(TimelineItem::getTarget).toList());
        List<Object> rows = new ArrayList<>();
        // Every row of the table is read through getElementAt, so contains checks the page against
        // all of them.
        for (int r = 0; r < table.getRowCount(); r++) {
            rows.add(table.getElementAt(r));
        }
        assertTrue(rows.contains(page), "the Event tab lists the new page");

        // the item's menu on the extended table opens the control frame, whose x slider moves the hull alone
        TimelineItem onHull = page.getItems().get(0);
        // The menu is built for the hull's item at position 0,0, and the entry is matched against
        // the localised my4d.item.menu.edit message, so the check holds in any language.
        MenuItem place = onHull.getContextItems(new ContextMenu(window.getExtendedTable(), onHull, 0, 0)).stream()
                .filter(m -> Messages.get("my4d.item.menu.edit").equals(m.getText())).findFirst().orElseThrow();
        SwingUtilities.invokeAndWait(place.getTask());
        // The frame shows after the task returns, so waitFor waits for a showing ControlFrame.
        ControlFrame frame = (ControlFrame) CadImportTest.waitFor(w -> w instanceof ControlFrame && w.isShowing());
        try {
            // m03 is the x translation of the 4×4 matrix; both values are read before the slider
            // moves.
            double hullX = hull.getMatrix().m03;
            double deckX = deck.getMatrix().m03;
            JSlider x = EditorPagesTest.findAll(frame.getContentPane(), JSlider.class).get(0);
            // Raising the slider by 4 must move the hull by exactly 4 model units: a hull at x 10
            // ends at 14, while the deck's x stays as it was.
            SwingUtilities.invokeAndWait(() -> x.setValue(x.getValue() + 4));
            assertEquals(hullX + 4, hull.getMatrix().m03, 1e-9, "the hull moved 4 along x");
            assertEquals(deckX, deck.getMatrix().m03, 1e-9, "the deck stays");
            // Reset model puts the hull in the model tree's root: it stays one of the scene's objects
            SwingUtilities.invokeAndWait(EditorPagesTest.findAll(frame.getContentPane(), JButton.class).stream()
                    .filter(b -> "Reset model".equals(b.getText())).findFirst().orElseThrow()::doClick);
            // forEachChild gives the root's direct children and forEachItem the groups it visits;
            // the hull must be a direct child and be counted once, by identity, among those
            // groups.
            ItemBuilder root = AppContext2.getScene().getModel().getWorkspace().getRoot();
            List<ChildSelector> top = new ArrayList<>();
            root.forEachChild(top::add);
            List<ItemBuilder> groups = new ArrayList<>();
            root.forEachItem(groups::add);
            assertTrue(top.contains(hull));
            assertEquals(1, groups.stream().filter(g -> g == hull).count(), "out of its old group");
            assertTrue(controller.getItems().contains(hull));
        } finally {
            // Disposed in finally, so a failed assertion does not leave the control frame open.
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    @Test
    void aGroupImportedWhileTheWindowIsOpenIsAnObjectAndOneTheModelLosesIsNot() throws Exception {
        AppContext7 controller = window.getController();
        // The import happens with the window already open, so the controller must pick up the new
        // groups without the window being reopened.
        importArchive("crane.msz", "Boom", "Hook");
        ItemBuilder boom = group("Boom");
        assertTrue(controller.getItems().contains(boom));
        assertTrue(controller.getItems().contains(group("Hook")));
        ItemBuilder root = AppContext2.getScene().getModel().getWorkspace().getRoot();
        // Once SceneEditor detaches Boom from the root, the controller drops it, while Hook stays
        // in the tree.
        new SceneEditor(root).detach(boom);
        assertFalse(controller.getItems().contains(boom));
        assertNotNull(group("Hook"));
    }

    /** Imports an archive of two groups through File > Import files into the open model. */
    private static void importArchive(String name, String first, String second) throws Exception {
        // writeArchive writes an archive of the two named groups and chooseInTheChooser picks it,
        // returning the import dialog.
        ImportFilesDialog dialog = program.chooseInTheChooser(program.writeArchive(name, first, second));
        JButton importButton = CadImportTest.find(dialog.getContentPane(), JButton.class, b -> "import".equals(b.getActionCommand()));
        // invokeLater keeps the test thread free while the import runs; waitFor then returns once
        // the progress dialog is hidden and the dialog's worker is done.
        SwingUtilities.invokeLater(importButton::doClick);
        CadImportTest.waitFor(w -> w instanceof ProgressDialog && !w.isShowing() && dialog.worker != null && dialog.worker.isDone());
        // After the import no import dialog may still be showing.
        for (Window w : Window.getWindows()) {
            assertFalse(w instanceof ImportFilesDialog && w.isShowing());
        }
    }

    /** The group of that name in the open model's object tree. */
    private static ItemBuilder group(String name) {
        // A one-slot array lets the lambda store its result; the first group with that name wins,
        // and the result is null when no group matches.
        ItemBuilder[] found = new ItemBuilder[1];
        AppContext2.getScene().getModel().getWorkspace().getRoot().forEachItem(g -> {
            if (found[0] == null && name.equals(g.getName())) {
                found[0] = g;
            }
        });
        return found[0];
    }
}
