/*
 * Exercises the right-click menu that ActionMenuBuilder builds for a shape, then several
 * background tasks: model checks, verification, rendering and event batches. The application is
 * started once against a temporary home directory, and each test builds its own tab and shapes.
 * Several pieces of state are static and shared by every test: SimConfig.cars, the platine
 * detection flag and ModelNode.presets. Tests change them, and forgetShapes resets them afterwards
 * so no shape or preset carries over into the next test. Menu tests read item texts and run item
 * tasks, and they observe selection through a view listener. Task tests watch for error dialogs,
 * read them and close them.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.jogamp.vecmath.Point3d;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A shape's right-click menu (ActionMenuBuilder) and the tasks without a caller: model checks, rendering, batches. */
class ShapeMenusTest {

    @TempDir
    static Path home;
    static AppContext3 runner;

    @BeforeAll
    static void startBehindTheLicence() throws Exception {
        // Set before AppContext3 is built, so any start-up code that reads user.home sees the
        // temporary folder.
        System.setProperty("user.home", home.toString());
        runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(home.resolve("Body"), true));
        // finish runs on the event dispatch thread, and invokeAndWait blocks until it returns, so
        // every test starts with the application fully up.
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

    @AfterEach
    void forgetShapes() {
        // cars is a static list shared by every test, so the tab registered by pairInTab is
        // removed here; markDirty follows the change, as it does in pairInTab.
        SimConfig.cars.clear();
        SimConfig.markDirty();
        Feature.PLATINE_DETECTION.setEnabled(false);
        // Undoes the preset array set by the platine test, so later menus are built with no
        // presets.
        ModelNode.presets = null;
    }

    /**
     * Every shape shares the same group, kind and colour, and the unit box from (0,0,0) to
     * (1,1,1); only the name differs.
     */
    private static ModelNode shape(String name) {
        return new ModelNode(name, "Group", "box", Color.GREEN, new Point3d(0, 0, 0), new Point3d(1, 1, 1));
    }

    /** Two partner shapes (pair key P1) in a tab; the left one has a part. */
    private static ModelNode[] pairInTab(ShapeTab tab) {
        ModelNode left = shape("Left");
        ModelNode right = shape("Right");
        // Both shapes carry the same pair value, P1. The menu tests expect this shared value to
        // produce the partner entries that name the other shape.
        left.getAttributes().put("pair", "P1");
        right.getAttributes().put("pair", "P1");
        // Giving the left shape a part makes it expandable, which the "Clear its parts" entry
        // depends on.
        left.addPart(shape("Handle"));
        tab.getNodes().addAll(List.of(left, right));
        SimConfig.cars.add(tab);
        SimConfig.markDirty();
        return new ModelNode[] {left, right};
    }

    /**
     * Separators are skipped, so index 0 is the first real entry.
     */
    private static List<String> texts(List<MenuItem> items) {
        List<String> texts = new ArrayList<>();
        for (MenuItem item : items) {
            if (!(item instanceof SeparatorItem)) {
                texts.add(item.getText());
            }
        }
        return texts;
    }

    /**
     * Returns the first item whose text matches exactly. When none matches, the failure message
     * lists every text the menu did offer.
     */
    private static MenuItem item(List<MenuItem> items, String text) {
        for (MenuItem item : items) {
            if (text.equals(item.getText())) {
                return item;
            }
        }
        throw new AssertionError("no item " + text + " in " + texts(items));
    }

    /**
     * The listener runs synchronously with task.run, so the result holds the items of every view
     * event fired during the task, in firing order.
     */
    private static List<Bounds2> selectionAfter(Runnable task) {
        List<Bounds2> selected = new ArrayList<>();
        ViewListener listener = event -> selected.addAll(event.getItems());
        AppContext4.getContext().addViewListener(listener);
        task.run();
        return selected;
    }

    @Test
    void rightClickOffersOpenPartnerAndClear() {
        ShapeTab tab = new ShapeTab(runner, null);
        ModelNode[] pair = pairInTab(tab);
        ActionMenuBuilder menu = new ActionMenuBuilder(tab, pair[0]);

        // The ContextMenu wraps the same tab and builder at position (0,0); getContextItems builds
        // a fresh list on each call.
        List<MenuItem> items = menu.getContextItems(new ContextMenu(tab, menu, 0, 0));
        List<String> texts = texts(items);

        assertEquals("Open", texts.get(0));
        assertTrue(texts.contains("Select the partner Right"), texts.toString());
        assertTrue(texts.contains("Open the partner Right"), texts.toString());
        // The detection flag is off here because forgetShapes resets it, so the detection-list
        // entries and Lock must be absent.
        assertFalse(texts.contains("Add to the detection list"), texts.toString());
        assertFalse(texts.contains("Lock"), texts.toString());
        // Selecting the partner fires a view event whose only item is the right shape.
        assertEquals(List.of(pair[1]), selectionAfter(item(items, "Select the partner Right").getTask()));
        // Running this task removes Handle, the left shape's only part. The shape is then no
        // longer expandable, and a rebuilt menu drops the entry.
        item(items, "Clear its parts").getTask().run();
        assertFalse(pair[0].isExpandable());
        assertFalse(texts(menu.getContextItems(new ContextMenu(tab, menu, 0, 0))).contains("Clear its parts"));
    }

    /**
     * Walks the whole component tree and keeps only popup menus that are on screen; it also
     * descends into those popups.
     */
    private static List<javax.swing.JPopupMenu> popups(java.awt.Container root) {
        List<javax.swing.JPopupMenu> found = new ArrayList<>();
        for (java.awt.Component c : root.getComponents()) {
            if (c instanceof javax.swing.JPopupMenu && c.isShowing()) {
                found.add((javax.swing.JPopupMenu) c);
            }
            if (c instanceof java.awt.Container) {
                found.addAll(popups((java.awt.Container) c));
            }
        }
        return found;
    }

    @Test
    void aRightClickOnAShapesRowOpensItsMenu() throws Exception {
        ShapeTab tab = new ShapeTab(runner, null);
        ModelNode left = pairInTab(tab)[0];
        Bundle root = new Bundle();
        root.add(new NodeVisitor(null));
        Bundle row = new Bundle();
        row.add(new NodeVisitor(left));
        root.add(row);
        javax.swing.JFrame[] frame = new javax.swing.JFrame[1];
        ShapeTable[] table = new ShapeTable[1];
        // The table and frame are built on the event thread; the one-element arrays carry them
        // back out of the lambda.
        SwingUtilities.invokeAndWait(() -> {
            table[0] = new ShapeTable(tab, new ShapeTreeModel(root, new String[] {"name"}), null, true, 20, null, null, null, null);
            tab.setTable(table[0]);
            frame[0] = new javax.swing.JFrame();
            frame[0].add(new javax.swing.JScrollPane(table[0]));
            frame[0].setSize(300, 200);
            // Swing can only show a popup from a component that is on screen, so the frame is made
            // visible.
            frame[0].setVisible(true);
        });
        List<String> shown = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            int r = table[0].getRowCount() - 1;
            java.awt.Rectangle cell = table[0].getCellRect(r, 0, true);
            // A button-3 press with popupTrigger set, aimed 5 pixels inside the first cell of the
            // last row and dispatched directly to the table.
            table[0].dispatchEvent(new java.awt.event.MouseEvent(table[0], java.awt.event.MouseEvent.MOUSE_PRESSED,
                    System.currentTimeMillis(), java.awt.event.InputEvent.BUTTON3_DOWN_MASK, cell.x + 5, cell.y + 5, 1, true,
                    java.awt.event.MouseEvent.BUTTON3));
        });
        // A separate invokeAndWait lets anything queued by the press run first. The menu texts are
        // then read, and each popup is hidden so it cannot leak into later tests.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                for (javax.swing.JPopupMenu popup : popups(w)) {
                    for (java.awt.Component c : popup.getComponents()) {
                        if (c instanceof javax.swing.JMenuItem) {
                            shown.add(((javax.swing.JMenuItem) c).getText());
                        }
                    }
                    popup.setVisible(false);
                }
            }
            frame[0].dispose();
        });

        // The same right-click also selects the row's shape in the tab.
        assertEquals(left, tab.getSelection());
        assertTrue(shown.contains("Open") && shown.contains("Select the partner Right"), shown.toString());
    }

    @Test
    void withPlatineDetectionAddToListPresetsAndLock() {
        Feature.PLATINE_DETECTION.setEnabled(true);
        // The preset list holds an empty string and one padded with blanks. The menu is expected
        // to skip the empty one and trim the padded one, giving exactly preset.Front and
        // preset.Rear.
        ModelNode.presets = new String[] {"Front", "", " Rear "};
        ShapeTab tab = new ShapeTab(runner, null);
        ModelNode left = pairInTab(tab)[0];
        ActionMenuBuilder menu = new ActionMenuBuilder(tab, left);

        List<MenuItem> items = menu.getContextItems(new ContextMenu(tab, menu, 0, 0));
        assertNotNull(item(items, "Add to the detection list"));
        assertNotNull(item(items, "Add with its parts to the detection list"));
        // Before any preset is chosen, no preset entry is marked as default.
        assertFalse(item(items, "preset.Front").isDefault());
        assertNotNull(item(items, "preset.Rear"));
        assertEquals(List.of("preset.Front", "preset.Rear"),
                texts(items).stream().filter(t -> t.startsWith("preset.")).toList());

        // Running the Rear entry sets the caption to "preset.Rear"; running Lock then locks the
        // shape.
        item(items, "preset.Rear").getTask().run();
        item(items, "Lock").getTask().run();
        assertEquals("preset.Rear", left.getCaption());
        assertTrue(left.isLocked());

        // A rebuilt menu reflects the new state: Rear is marked as default, and Lock is replaced
        // by Unlock.
        items = menu.getContextItems(new ContextMenu(tab, menu, 0, 0));
        assertTrue(item(items, "preset.Rear").isDefault(), "the shape's own preset is marked");
        assertFalse(item(items, "preset.Front").isDefault());
        item(items, "Unlock").getTask().run();
        assertFalse(left.isLocked());
    }

    @Test
    void withoutPlatineDetectionTheMenuNamesTheShapesPreset() {
        ShapeTab tab = new ShapeTab(runner, null);
        ModelNode left = pairInTab(tab)[0];
        left.activate("Front");
        ActionMenuBuilder menu = new ActionMenuBuilder(tab, left);

        // reduce((a, b) -> b) keeps the last element; orElseThrow fails if the menu is empty.
        MenuItem last = menu.getContextItems(new ContextMenu(tab, menu, 0, 0)).stream()
                .reduce((a, b) -> b).orElseThrow();

        // With the detection flag off, the last entry is a disabled label that names the active
        // preset.
        assertEquals("Preset: Front", last.getText());
        assertFalse(last.isEnabled());
    }

    @Test
    void aDeviceEventSelectsTheShapeOnlyWhenItsTargetIsThatShape() {
        ShapeTab tab = new ShapeTab(runner, null);
        ModelNode[] pair = pairInTab(tab);
        ActionMenuBuilder menu = new ActionMenuBuilder(tab, pair[0]);
        // Both events use the test as their source and differ only in their target property, which
        // is checked against the menu's own shape.
        Event other = new Event(this);
        other.getProperties().put("target", pair[1]);
        Event own = new Event(this);
        own.getProperties().put("target", pair[0]);
        DeviceEvent aboutOther = new DeviceEvent();
        aboutOther.getContext().put("event", other);
        DeviceEvent aboutOwn = new DeviceEvent();
        aboutOwn.getContext().put("event", own);

        // An event aimed at the partner selects nothing. An event aimed at the menu's own shape
        // selects that shape, whether the device is attached or removed.
        assertEquals(List.of(), selectionAfter(() -> menu.onDeviceAttached(aboutOther)));
        assertEquals(List.of(pair[0]), selectionAfter(() -> menu.onDeviceAttached(aboutOwn)));
        assertEquals(List.of(pair[0]), selectionAfter(() -> menu.onDeviceRemoved(aboutOwn)));
    }

    // ---- the tasks

    /** Runs the check on a thread of its own; an error box that shows is read and closed. Answers its text, or null. */
    private static String runClosingErrors(ProgressSink task) throws Exception {
        // doInBackground runs on a plain thread rather than through execute, so the test thread
        // stays free to poll for dialogs.
        Thread thread = new Thread(task::doInBackground);
        thread.start();
        String seen = null;
        // Every 50 ms, any showing JDialog whose first content component is a JOptionPane is read
        // as "title: message" and disposed on the event thread. If several dialogs show, the last
        // one seen wins.
        while (thread.isAlive()) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof javax.swing.JOptionPane) {
                    javax.swing.JOptionPane pane = (javax.swing.JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    seen = ((JDialog) w).getTitle() + ": " + pane.getMessage();
                    SwingUtilities.invokeLater(w::dispose);
                }
            }
            // join(50) both paces the loop and ends it as soon as the task's thread finishes.
            thread.join(50);
        }
        return seen;
    }

    /**
     * Each group name becomes an ItemKind added at position -1. The model is then opened in the
     * editor, so tests can check isOpen afterwards.
     */
    private static Model modelOf(ModelEditor editor, String... groups) {
        Model model = new Model();
        for (String group : groups) {
            model.add(new ItemKind(group, null), -1);
        }
        editor.open(model);
        return model;
    }

    @Test
    void aFailedCheckShowsTheErrorAndClosesTheModelOnTheEventThread() throws Exception {
        boolean[] closedOnEventThread = new boolean[1];
        // Overrides close to record whether it ran on the event dispatch thread before closing as
        // usual.
        ModelEditor editor = new ModelEditor() {
            @Override
            public synchronized void close(Model model) {
                closedOnEventThread[0] = SwingUtilities.isEventDispatchThread();
                super.close(model);
            }
        };
        Model owner = modelOf(editor, "Body");
        Model target = modelOf(editor, "Door");

        // The target holds the group Door while the scene holds only Hood, so the check fails.
        String error = runClosingErrors(new CheckTask(owner, target, new Scene2("Hood")));

        assertEquals("Check failed: The model does not pass the check against its scene. It is closed.", error);
        assertFalse(editor.isOpen(target));
        assertTrue(closedOnEventThread[0]);
        // Only the checked target is closed; the owner stays open.
        assertTrue(editor.isOpen(owner));
    }

    @Test
    void aModelThatPassesStaysOpenAndStrictModeRefusesTwoGroupsOfOneName() throws Exception {
        ModelEditor editor = new ModelEditor();
        Model owner = modelOf(editor, "Body");
        Model target = modelOf(editor, "Door", "Door");

        // Two groups named Door pass the check in the owner's default mode. Once the owner is
        // switched to STRICT_MODE, the same pair is refused and the target is closed.
        assertNull(runClosingErrors(new CheckTask(owner, target, new Scene2("Door", "Hood"))));
        assertTrue(editor.isOpen(target));

        owner.mode = Model.STRICT_MODE;
        assertNotNull(runClosingErrors(new CheckTask(owner, target, new Scene2("Door", "Hood"))));
        assertFalse(editor.isOpen(target));
    }

    @Test
    void aFailedVerificationShowsTheErrorAndClosesTheModel() throws Exception {
        ModelEditor editor = new ModelEditor();
        Model owner = modelOf(editor, "Body");
        Model placed = modelOf(editor, "Door");
        // Only the placed model gets an origin, (1,2,3), and only the model without one fails
        // verification.
        placed.setOrigin(new geometry.Point3d(1, 2, 3));
        Model unplaced = modelOf(editor, "Hood");

        assertNull(runClosingErrors(new ConfirmTask(owner, placed)));
        assertTrue(editor.isOpen(placed));
        assertEquals("Verification failed: The model does not pass the verification. It is closed.",
                runClosingErrors(new ConfirmTask(owner, unplaced)));
        assertFalse(editor.isOpen(unplaced));
    }

    @Test
    void renderTaskDrawsTheTargetScaledAndMovedWithItsProgress() throws Exception {
        BufferedImage[] rendered = new BufferedImage[1];
        // The target reports a size of 20 x 10 and paints a red 5 x 5 square at its own origin.
        ActionTarget target = new ActionTarget() {
            @Override
            public Dimension getSize() {
                return new Dimension(20, 10);
            }

            @Override
            public void paint(Graphics2D g) {
                g.setColor(Color.RED);
                g.fillRect(0, 0, 5, 5);
            }

            @Override
            public void setImage(BufferedImage image) {
                rendered[0] = image;
            }
        };
        // With scale 2 and offset (10,4), the image is 40 x 20 (the size times 2). The square
        // covers x from 10 to 10 + 5 x 2 - 1 = 19 and y from 4 to 13; every pixel outside stays 0.
        RenderTask task = new RenderTask(null, target, 2f, 10, 4);

        task.execute();
        // get blocks for at most ten seconds and throws if the task has not finished, so the
        // assertions read a finished image.
        task.get(10, TimeUnit.SECONDS);

        assertEquals(40, rendered[0].getWidth());
        assertEquals(20, rendered[0].getHeight());
        assertEquals(Color.RED.getRGB(), rendered[0].getRGB(10, 4));
        assertEquals(Color.RED.getRGB(), rendered[0].getRGB(19, 13));
        assertEquals(0, rendered[0].getRGB(9, 4), "left of the offset stays empty");
        assertEquals(0, rendered[0].getRGB(20, 14), "the square ends at 5 x scale 2");
        assertEquals(100, task.getProgress());
    }

    @Test
    void batchActionFiresEachEventInOrderAndAnEmptyBatchNothing() {
        List<Object> fired = new ArrayList<>();
        // The listener records the source of every fired event, so the order of the sources shows
        // the firing order.
        Event.listen(e -> fired.add(e.getSource()));
        EventBatch batch = new EventBatch();
        BatchAction action = new BatchAction(null, "Fire", batch);

        // An empty batch fires nothing, and a null ActionEvent is accepted.
        action.actionPerformed(null);
        assertEquals(List.of(), fired);

        batch.add(new Event("first"));
        batch.add(new Event("second"));
        action.actionPerformed(null);
        assertEquals(List.of("first", "second"), fired);
    }
}
