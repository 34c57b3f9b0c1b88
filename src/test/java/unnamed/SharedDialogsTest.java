/*
 * Drives the application's shared Swing dialogs, with the application started once against a
 * temporary home. The tests find components by type or text, click buttons and dispatch synthetic
 * mouse, key and window events. Dialogs are shown with invokeLater, so the tests poll for them:
 * waitFor waits until a dialog shows and waitHidden until it goes away. Methods run in @Order
 * order, and the main-frame test has the highest value, so it runs after every unordered test. The
 * static window field is filled by the target-picker test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry.Matrix4;

/** The common dialogs: the main frame, the input and choice dialogs, the mains, the points' table, the target picker. */
@org.junit.jupiter.api.TestMethodOrder(org.junit.jupiter.api.MethodOrderer.OrderAnnotation.class)
class SharedDialogsTest {

    @TempDir
    static Path home;
    static AppContext3 runner;
    static MainWindow window;

    @BeforeAll
    static void startBehindTheLicence() throws Exception {
        System.setProperty("user.home", home.toString());
        runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(home.resolve("Quay"), true));
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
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
     * A depth-first search in which each container is checked before its children. The root itself
     * is never tested.
     */
    static <T extends Component> List<T> findAll(Container root, Class<T> type, Predicate<T> wanted) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && wanted.test(type.cast(c))) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(findAll((Container) c, type, wanted));
            }
        }
        return found;
    }

    /**
     * Returns the first button whose text matches exactly, and fails with that text as the message
     * when there is none.
     */
    static AbstractButton button(Container root, String text) {
        List<AbstractButton> buttons = findAll(root, AbstractButton.class, b -> text.equals(b.getText()));
        assertFalse(buttons.isEmpty(), text);
        return buttons.get(0);
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds. The empty invokeAndWait first flushes
     * queued events, such as the invokeLater that shows a dialog.
     */
    static Window waitFor(Predicate<Window> wanted) throws Exception {
        for (int i = 0; i < 100; i++) {
            SwingUtilities.invokeAndWait(() -> { });
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && wanted.test(w)) {
                    return w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no such window showed");
    }

    /**
     * Waits up to the same five seconds for the window to hide, then asserts that it is hidden.
     */
    static void waitHidden(Window w) throws Exception {
        for (int i = 0; i < 100 && w.isShowing(); i++) {
            Thread.sleep(50);
        }
        assertFalse(w.isShowing());
    }

    @Test
    @org.junit.jupiter.api.Order(Integer.MAX_VALUE) // it closes the main window
    void theMainFrameIsACommandFrameThatClosingDisposes() throws Exception {
        Gui gui = runner.getMainWindow();
        CommandFrame frame = gui.getCommandFrame();
        assertTrue(frame.isShowing());
        // With DO_NOTHING_ON_CLOSE, Swing itself does nothing on close. The close event dispatched
        // below must therefore be handled by the frame's own code, which disposes it.
        assertEquals(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE, frame.getDefaultCloseOperation());
        // a command of the frame runs the menu item that has it
        boolean[] ran = new boolean[1];
        // The probe's action command matches the one passed to actionPerformed, so the frame is
        // expected to find the probe in its first menu and run it. The probe is removed again in
        // the same event-thread run.
        javax.swing.JMenuItem probe = new javax.swing.JMenuItem("probe");
        probe.setActionCommand("probe");
        probe.addActionListener(e -> ran[0] = true);
        SwingUtilities.invokeAndWait(() -> {
            frame.getJMenuBar().getMenu(0).add(probe);
            frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, "probe"));
            frame.getJMenuBar().getMenu(0).remove(probe);
        });
        assertTrue(ran[0]);
        SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        assertFalse(frame.isDisplayable());
        // Lets follow-on events queued by the close run before the runner's state is read.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(ComponentState.STOPPED, runner.getState());
    }

    @Test
    void inputDialogGivesTheTextOnOk() throws Exception {
        InputDialog dialog = new InputDialog(null, null, "Bridge", "Name", "The project's name:");
        // Shown with invokeLater so the test thread is not held if setVisible blocks, as it does
        // for a modal dialog.
        SwingUtilities.invokeLater(() -> dialog.setVisible(true));
        waitFor(w -> w == dialog);
        SwingUtilities.invokeAndWait(() -> {
            findAll(dialog.getContentPane(), JTextField.class, f -> true).get(0).setText("Quay");
            button(dialog.getContentPane(), "OK").doClick();
        });
        waitHidden(dialog);
        assertTrue(dialog.isConfirmed());
        assertEquals("Quay", dialog.getInputText());
        dialog.dispose();
    }

    @Test
    void closingTheInputDialogIsNoAnswer() throws Exception {
        InputDialog dialog = new InputDialog(null, null, "Bridge", "Name", "The project's name:");
        SwingUtilities.invokeLater(() -> dialog.setVisible(true));
        waitFor(w -> w == dialog);
        SwingUtilities.invokeAndWait(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        waitHidden(dialog);
        assertFalse(dialog.isConfirmed());
        // Closing the window leaves the option pane's value at CLOSED_OPTION (-1) rather than a
        // button's value.
        assertEquals(javax.swing.JOptionPane.CLOSED_OPTION, dialog.getOptionPane().getValue());
        dialog.dispose();
    }

    @Test
    void choiceDialogsMainPrintsTheChosenIndex() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is redirected with auto-flush to capture what main prints; the finally block
        // restores it.
        System.setOut(new PrintStream(printed, true));
        try {
            // main runs on a thread of its own and is expected to end within five seconds after OK
            // is clicked.
            Thread main = new Thread(() -> ChoiceDialog.main(new String[0]));
            main.start();
            Window dialog = waitFor(w -> w instanceof ChoiceDialog);
            SwingUtilities.invokeAndWait(() -> {
                List<JRadioButton> choices = findAll((Container) dialog, JRadioButton.class, b -> true);
                // Four choices with the first preselected; choosing the third makes main print
                // index 2.
                assertEquals(4, choices.size());
                assertTrue(choices.get(0).isSelected());
                choices.get(2).setSelected(true);
                button((Container) dialog, "OK").doClick();
            });
            main.join(5_000);
            assertFalse(main.isAlive());
            dialog.dispose();
        } finally {
            System.setOut(out);
        }
        assertEquals("Selected index: 2", printed.toString().trim());
    }

    @Test
    void aShownChoiceDialogTakesTheKeysTypedInTheMainWindow() throws Exception {
        ChoiceDialog dialog = new ChoiceDialog(null, null, "Bridge", "Kind", new String[] { "Steel", "Stone" }, 0);
        SwingUtilities.invokeLater(() -> dialog.setVisible(true));
        waitFor(w -> w == dialog);
        // Any focusable, showing and enabled component of the main frame serves as the key target.
        Component elsewhere = findAll(runner.getFrame().getContentPane(), javax.swing.JComponent.class,
                c -> c.isFocusable() && c.isShowing() && c.isEnabled()).get(0);
        boolean[] heard = new boolean[1];
        java.awt.event.KeyListener ear = new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent e) {
                heard[0] = true;
            }
        };
        SwingUtilities.invokeAndWait(() -> {
            elsewhere.addKeyListener(ear);
            // The key press is dispatched straight to the main window's component while the dialog
            // is showing; the listener is expected not to hear it.
            elsewhere.dispatchEvent(new java.awt.event.KeyEvent(elsewhere, java.awt.event.KeyEvent.KEY_PRESSED,
                    System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_A, 'a'));
            elsewhere.removeKeyListener(ear);
            dialog.setVisible(false);
            dialog.dispose();
        });
        assertFalse(heard[0]);
    }

    @Test
    void checkboxDialogsMainShowsItsCheckbox() throws Exception {
        SwingUtilities.invokeAndWait(() -> CheckboxDialog.main(new String[0]));
        CheckboxDialog dialog = (CheckboxDialog) waitFor(w -> w instanceof CheckboxDialog);
        assertEquals(1, findAll(dialog.getContentPane(), JCheckBox.class, b -> true).size());
        assertEquals("OK", dialog.getRootPane().getDefaultButton().getText());
        // Called only for its assertion that a Cancel button exists.
        button(dialog.getContentPane(), "Cancel");
        SwingUtilities.invokeAndWait(dialog::dispose);
    }

    @Test
    void editTableDialogsMainAddsDeletesAndSavesOnOk() throws Exception {
        EditTableDialog.main(new String[0]);
        EditTableDialog dialog = (EditTableDialog) waitFor(w -> w instanceof EditTableDialog);
        JTable table = findAll(dialog.getContentPane(), JTable.class, t -> true).get(0);
        // profile is a private field read by reflection, so the test can check what OK writes into
        // it.
        java.lang.reflect.Field field = EditTableDialog.class.getDeclaredField("profile");
        field.setAccessible(true);
        Bounds2 profile = (Bounds2) field.get(dialog);
        assertEquals(3, table.getRowCount());
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(1, findAll(dialog.getContentPane(), javax.swing.JLabel.class, l -> "Rows: 3".equals(l.getText())).size());
            // The button text has a leading blank. Add appends a row named Item 4 and opens its
            // editor; Delete removes that row again.
            button(dialog.getContentPane(), " Add").doClick();
            assertEquals(4, table.getRowCount());
            assertEquals("Item 4", ((JTextField) table.getEditorComponent()).getText());
            button(dialog.getContentPane(), "Delete").doClick();
            assertEquals(3, table.getRowCount());
            button(dialog.getContentPane(), " Add").doClick();
            button(dialog.getContentPane(), "OK").doClick();
        });
        waitHidden(dialog);
        assertTrue(dialog.isConfirmed());
        // After the second Add and OK, the profile holds four items, with the new one
        // user-defined. It is no longer marked modified once it has been saved.
        assertEquals(4, profile.getItemCount());
        assertEquals("Item 4", profile.getItem(3).getName());
        assertEquals(OptionType.USER_DEFINED, profile.getItem(3).getOptionType());
        assertEquals(1, profile.getUserDefinedCount());
        assertFalse(profile.isModified());
    }

    @Test
    void deleteRemovesTheSelectedRowOfASortedTable() throws Exception {
        EditTableDialog.main(new String[0]);
        EditTableDialog dialog = (EditTableDialog) waitFor(w -> w instanceof EditTableDialog);
        JTable table = findAll(dialog.getContentPane(), JTable.class, t -> true).get(0);
        // convertColumnIndexToView maps the model's name column to its place on screen, which
        // getValueAt needs.
        int name = table.convertColumnIndexToView(Columns.nameColumn.getIndex());
        SwingUtilities.invokeAndWait(() -> {
            button(dialog.getContentPane(), " Add").doClick();
            // Ends the edit so the new name is committed before the rows are sorted.
            table.getCellEditor().stopCellEditing();
            // two clicks on the name header sort the rows by name, last first: the added Item 4 is the top row
            table.getRowSorter().toggleSortOrder(Columns.nameColumn.getIndex());
            table.getRowSorter().toggleSortOrder(Columns.nameColumn.getIndex());
            assertEquals("Item 4", table.getValueAt(0, name));
            // View row 0 is the added row. Delete must map it back to its model row, so Item 4 is
            // removed and Item 3 moves to the top.
            table.setRowSelectionInterval(0, 0);
            button(dialog.getContentPane(), "Delete").doClick();
            assertEquals(3, table.getRowCount());
            assertEquals("Item 3", table.getValueAt(0, name));
            dialog.dispose();
        });
    }

    @Test
    void addInASortedTableNamesTheAddedRowOnly() throws Exception {
        EditTableDialog.main(new String[0]);
        EditTableDialog dialog = (EditTableDialog) waitFor(w -> w instanceof EditTableDialog);
        JTable table = findAll(dialog.getContentPane(), JTable.class, t -> true).get(0);
        // A model index; this test reads through table.getModel(), whose row order sorting does
        // not change.
        int name = Columns.nameColumn.getIndex();
        SwingUtilities.invokeAndWait(() -> {
            button(dialog.getContentPane(), " Add").doClick();
            table.getCellEditor().stopCellEditing();
            // a click on the name header sorts the rows by name: the next added row, still unnamed, comes first
            table.getRowSorter().toggleSortOrder(name);
            button(dialog.getContentPane(), " Add").doClick();
            table.getCellEditor().stopCellEditing();
            // Model row 3 keeps the name Item 4, while the row added after sorting, model row 4,
            // gets a name of its own.
            assertEquals("Item 4", table.getModel().getValueAt(3, name));
            assertFalse(table.getModel().getValueAt(4, name).toString().isEmpty());
            dialog.dispose();
        });
    }

    @Test
    void theObjectsOwnPointsAreNeitherDeletedNorChanged() throws Exception {
        Bounds2 crane = new Bounds2("Crane", "", java.awt.Color.ORANGE, null, null);
        crane.getLengthOptions().add(new LengthOption("Hook", new geometry.Point3d(0, 0, 5)));
        EditTableDialog[] dialog = new EditTableDialog[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new EditTableDialog(crane, null));
        SwingUtilities.invokeLater(() -> dialog[0].setVisible(true));
        waitFor(w -> w == dialog[0]);
        JTable table = findAll(dialog[0].getContentPane(), JTable.class, t -> true).get(0);
        SwingUtilities.invokeAndWait(() -> {
            // The crane's own point Hook is the only row. Its name cannot be edited and Delete
            // leaves it in place. After OK, the crane still holds Hook, even though Top was set on
            // the row.
            table.setRowSelectionInterval(0, 0);
            assertFalse(table.isCellEditable(0, Columns.nameColumn.getIndex()));
            button(dialog[0].getContentPane(), "Delete").doClick();
            assertEquals(1, table.getRowCount());
            table.setValueAt("Top", 0, Columns.nameColumn.getIndex());
            button(dialog[0].getContentPane(), "OK").doClick();
        });
        waitHidden(dialog[0]);
        assertEquals(1, crane.getItemCount());
        assertEquals("Hook", crane.getItem(0).getName());
    }

    @Test
    void choosingAnItemListsItsObjectsPointsAsTargets() throws Exception {
        JFrame main = runner.getFrame();
        javax.swing.JMenu tools = null;
        // The Tools menu is found by its localized caption, not by its position in the menu bar.
        for (int i = 0; i < main.getJMenuBar().getMenuCount(); i++) {
            if (Messages.get("gui.menu.tools").equals(main.getJMenuBar().getMenu(i).getText())) {
                tools = main.getJMenuBar().getMenu(i);
            }
        }
        // The first Tools item opens the main window; its instance is kept in the static field.
        SwingUtilities.invokeAndWait(tools.getItem(0)::doClick);
        window = MainWindow.getInstance();
        AppContext7 controller = window.getController();
        EntryEditorPanel[] panel = new EntryEditorPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            Matrix4 place = new Matrix4();
            place.setIdentity();
            place.setTranslation(new Vector3d(0, 0, 0));
            // The page uses an identity placement at the origin. Lift targets the crane, which has
            // two points, and Look targets a camera.
            Controller page = new Controller(controller, "Page 1", "page1", 0L, place);
            Bounds2 crane = new Bounds2("Crane", "Machines", java.awt.Color.ORANGE, null, null);
            crane.getLengthOptions().add(new LengthOption("Hook", new geometry.Point3d(0, 0, 5)));
            crane.getLengthOptions().add(new LengthOption("Base", new geometry.Point3d(0, 0, 0)));
            Viewer camera = new Viewer("Camera 1", 1);
            TimelineItem lift = new TimelineItem(page, controller);
            lift.setName("Lift");
            lift.setTarget(crane);
            TimelineItem look = new TimelineItem(page, controller);
            look.setName("Look");
            look.setTarget(camera);
            controller.addSequence(page);
            // The panel's name map and combo are filled directly. Selecting Lift is expected to
            // list the crane's points as targets, in the order they were added.
            panel[0] = new EntryEditorPanel("Lift", window, lift);
            panel[0].entriesByName.put("Lift", lift);
            panel[0].entriesByName.put("Look", look);
            panel[0].nameCombo.addItem("Lift");
            panel[0].nameCombo.addItem("Look");
            panel[0].nameCombo.setSelectedItem("Lift");
        });
        JComboBox<String> targets = panel[0].targetFieldCombo;
        assertEquals(2, targets.getItemCount());
        assertEquals("Hook", targets.getItemAt(0));
        assertEquals("Base", targets.getItemAt(1));
        assertEquals("Hook", panel[0].targetFieldsByName.get("Hook").getName());
        assertTrue(List.of(panel[0].extendedPanel.getComponents()).contains(targets));
        // an item whose target has no points leaves an empty target list in the same place
        SwingUtilities.invokeAndWait(() -> panel[0].nameCombo.setSelectedItem("Look"));
        assertEquals(0, panel[0].targetFieldCombo.getItemCount());
        assertTrue(panel[0].targetFieldsByName.isEmpty());
        assertEquals(1, panel[0].extendedPanel.getComponentCount());
        assertNull(panel[0].targetFieldsByName.get("Hook"));
        assertInstanceOf(JComboBox.class, panel[0].extendedPanel.getComponent(0));
        assertNotNull(window);
        SwingUtilities.invokeAndWait(panel[0]::dispose);
    }
}
