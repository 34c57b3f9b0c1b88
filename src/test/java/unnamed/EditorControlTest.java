/*
 * Drives the shared main window's control frame and route tree through Swing, checking the model
 * underneath. The window is opened once per class, or reused when another test class opened it
 * first; the extended feature is switched on only when this class opens it, and switched back off
 * after all tests. Each control test makes an item with `itemAt`, a camera standing at a known
 * point on a new page. It then opens a `ControlFrame`, finds its sliders and buttons by walking
 * the component tree in depth-first order, and acts on the event thread with `invokeAndWait`.
 * Finally it reads the translation entries of the target's matrix.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry.Matrix4;
import geometry.Transform;

/** The control frame that places an item's target, and the route tree with its tree table. */
class EditorControlTest {

    /**
     * JUnit makes one directory for the whole class, since the field is static; it becomes
     * `user.home`, so the program's files land there.
     */
    @TempDir
    static Path home;
    /**
     * Shared by every test; items and pages the tests add to its controller mostly stay there for
     * later tests.
     */
    static MainWindow window;
    /** True when this class opened the window (with its extended table); another test may have first. */
    static boolean opened;

    @BeforeAll
    static void openTheWindow() throws Exception {
        // A non-null instance means another test class already opened the window, so its settings,
        // feature flag included, are kept as they are.
        window = MainWindow.getInstance();
        if (window == null) {
            // Set before the program starts, so that everything it reads from the home directory
            // comes from the temporary one.
            System.setProperty("user.home", home.toString());
            Feature.MY4D_EXTENDED.setEnabled(true); // the window then has its extended table
            opened = true;
            AppContext3 runner = new AppContext3();
            ModelContext model = new ModelContext(BuildInfo.fromPath(home.resolve("Quay"), true));
            // `finish` builds the program's frame on the event thread; the window is not open yet.
            SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
            JFrame frame = (JFrame) runner.getGui().getComponent();
            // Clicking the first item of the frame's second menu opens the main window, which is
            // then read again from `getInstance`.
            JMenuItem item = frame.getJMenuBar().getMenu(1).getItem(0);
            SwingUtilities.invokeAndWait(item::doClick);
            window = MainWindow.getInstance();
        }
    }

    @AfterAll
    static void restoreTheEdition() {
        // Only a flag this class turned on is turned off, so a window another class opened keeps
        // the edition it was opened with.
        if (opened) {
            Feature.MY4D_EXTENDED.setEnabled(false);
        }
    }

    @Test
    void controlFramesSlidersMoveTheTargetAndResetRestoresIt() throws Exception {
        // The camera starts at (1, 2, 3). Moving the x slider up 4 puts it at 5. Moving it back 1
        // gives 4, not 4 added to 5, because the slider sets the position from the start point.
        // Reset returns it to 1.
        AppContext7 controller = window.getController();
        TimelineItem item = itemAt(controller, "Camera", 1, 2, 3);
        Viewer camera = (Viewer) item.getTarget();
        AtomicReference<ControlFrame> frame = new AtomicReference<>();
        // Skips rather than fails when the window came from a class that opened it without the
        // extended table.
        assumeTrue(window.getExtendedTable() != null, "the shared window was opened without the extended edition");
        boolean extended = Feature.MY4D_EXTENDED.isEnabled();
        // Switched on only around building the menu and running its task, and put back in
        // `finally` so a failing lookup cannot leave it on.
        Feature.MY4D_EXTENDED.setEnabled(true);
        try {
            List<MenuItem> menu = item.getContextItems(new ContextMenu(window.getExtendedTable(), item, 0, 0));
            // `orElseThrow` fails the test when no menu item carries the message text.
            MenuItem place = menu.stream().filter(m -> Messages.get("my4d.item.menu.edit").equals(m.getText()))
                    .findFirst().orElseThrow();
            SwingUtilities.invokeAndWait(place.getTask());
        } finally {
            Feature.MY4D_EXTENDED.setEnabled(extended);
        }
        // The menu task returns no frame, so a showing `ControlFrame` is found among all windows;
        // if several show, the last one listed wins.
        SwingUtilities.invokeAndWait(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof ControlFrame && w.isShowing()) {
                    frame.set((ControlFrame) w);
                }
            }
        });
        assertNotNull(frame.get(), "the item's menu on the extended table opened the control frame");
        try {
            // Index 0 in depth-first order is the slider this test treats as x, since it checks
            // `m03`.
            JSlider x = slider(frame.get(), 0);
            SwingUtilities.invokeAndWait(() -> x.setValue(x.getValue() + 4));
            assertEquals(5, camera.getMatrix().m03, 1e-9, "moved 4 along x");
            SwingUtilities.invokeAndWait(() -> x.setValue(x.getValue() - 1));
            assertEquals(4, camera.getMatrix().m03, 1e-9, "the slider places it, its moves do not add up");
            assertEquals(2, camera.getMatrix().m13, 1e-9);

            SwingUtilities.invokeAndWait(() -> button(frame.get(), "Reset camera").doClick());
            assertEquals(1, camera.getMatrix().m03, 1e-9, "reset puts it back");
            assertEquals(3, camera.getMatrix().m23, 1e-9);
        } finally {
            // Disposed in `finally` so a failing assertion leaves no frame open for later tests.
            SwingUtilities.invokeAndWait(frame.get()::dispose);
        }
    }

    /**
     * The parent stands at the origin and the child at (1, 0, 2). Moving the parent's y slider up
     * 3 must move the child to (1, 3, 2), and moving it down 3 must bring it back to a y of 0.
     */
    @Test
    void aChildItemFollowsItsParentsMove() throws Exception {
        AppContext7 controller = window.getController();
        TimelineItem parent = itemAt(controller, "Crane", 0, 0, 0);
        TimelineItem child = itemAt(controller, "Load", 1, 0, 2);
        child.getSegments().add(new Segment());
        parent.getChildren().add(child);
        AtomicReference<ControlFrame> frame = new AtomicReference<>();
        // Built directly, without the menu, so the extended feature is not needed here.
        SwingUtilities.invokeAndWait(() -> frame.set(new ControlFrame(window, parent)));
        try {
            JSlider y = slider(frame.get(), 1);
            SwingUtilities.invokeAndWait(() -> y.setValue(y.getValue() + 3));
            Matrix4 moved = child.getTarget().getMatrix();
            assertEquals(1, moved.m03, 1e-9);
            assertEquals(3, moved.m13, 1e-9, "the child moved with its parent");
            assertEquals(2, moved.m23, 1e-9);
            SwingUtilities.invokeAndWait(() -> y.setValue(y.getValue() - 3));
            assertEquals(0, child.getTarget().getMatrix().m13, 1e-9, "and back with it");
        } finally {
            SwingUtilities.invokeAndWait(frame.get()::dispose);
        }
    }

    /**
     * Both items stand at the origin, and the child's only segment is snapped. Two roll moves must
     * raise one question only, and answering No must leave the segment snapped.
     */
    @Test
    void aSnappedChildIsAskedOnceWhetherToUnsnapWhileItsParentMoves() throws Exception {
        AppContext7 controller = window.getController();
        TimelineItem parent = itemAt(controller, "Boom", 0, 0, 0);
        TimelineItem child = itemAt(controller, "Hook", 0, 0, 0);
        Segment snapped = new Segment();
        snapped.setSnapped(true);
        child.getSegments().add(snapped);
        parent.getChildren().add(child);
        // every question that shows is answered No from a thread of its own
        Set<JOptionPane> asked = ConcurrentHashMap.newKeySet();
        // Must be running before the sliders move: `invokeAndWait` does not return while a modal
        // question waits for an answer.
        Thread answerer = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                for (Window w : Window.getWindows()) {
                    // A dialog counts as a question only when its content pane's first component
                    // is a `JOptionPane`.
                    if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
                            && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                        JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                        // `add` returns false for a pane already seen, so a question still showing
                        // at the next poll is not answered twice, and the set's size counts
                        // distinct questions.
                        if (asked.add(pane)) {
                            // Setting the value on the event thread closes the pane's dialog with
                            // No as its answer.
                            SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.NO_OPTION));
                        }
                    }
                }
                try {
                    // Polls every 20 ms; an interrupt during the sleep ends the thread through the
                    // catch, and one between sleeps ends it through the loop condition.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        answerer.start();
        AtomicReference<ControlFrame> frame = new AtomicReference<>();
        try {
            SwingUtilities.invokeAndWait(() -> frame.set(new ControlFrame(window, parent)));
            // the parent turns where it stands, so the child keeps touching it
            JSlider roll = slider(frame.get(), 3);
            SwingUtilities.invokeAndWait(() -> roll.setValue(roll.getValue() + 30));
            SwingUtilities.invokeAndWait(() -> roll.setValue(roll.getValue() + 15));
        } finally {
            answerer.interrupt();
            // Joined before the asserts so the set no longer changes when it is counted.
            answerer.join();
            // Null when the frame's constructor threw, and then there is nothing to dispose.
            if (frame.get() != null) {
                SwingUtilities.invokeAndWait(frame.get()::dispose);
            }
        }
        assertEquals(1, asked.size(), "asked once while the frame is open");
        assertTrue(snapped.isSnapped(), "the child stays snapped after No");
    }

    /**
     * The box starts in a group "Old" under the editor's root; after "Reset model" it must be only
     * under the anchor group.
     */
    @Test
    void resetModelPutsAnObjectBackInTheEditorsAnchorGroup() throws Exception {
        AppContext7 controller = window.getController();
        ItemBuilder old = new ItemBuilder("Old");
        Bounds2 box = new Bounds2("Box", "Old", java.awt.Color.RED, null, null);
        old.add(box);
        controller.getEditor().getRoot().add(old);
        TimelineItem item = itemAt(controller, "Box", 0, 0, 0);
        // Replaces the camera that `itemAt` gave the item, so the frame works on the box.
        item.setTarget(box);
        AtomicReference<ControlFrame> frame = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> frame.set(new ControlFrame(window, item)));
        try {
            SwingUtilities.invokeAndWait(() -> button(frame.get(), "Reset model").doClick());
            assertTrue(ItemBuilder.flatten(old).isEmpty(), "out of its old group");
            assertTrue(ItemBuilder.flatten(controller.getEditor().getAnchor()).contains(box), "in the anchor group");
        } finally {
            SwingUtilities.invokeAndWait(frame.get()::dispose);
            // Both are detached so later tests do not find the box or its group in the editor.
            controller.getEditor().detach(box);
            controller.getEditor().detach(old);
        }
    }

    /**
     * One `loadGroups` call with two routes must send exactly one event, carrying the tree as
     * source and the controller as document. The snapshot must then hold both rows in load order,
     * "Yard" second.
     */
    @Test
    void aLoadRebuildsTheRouteTreeAndTellsItsListeners() throws Exception {
        AppContext7 controller = window.getController();
        TreeEventSource tree = controller.getRouteTree();
        List<EventPayload> heard = new ArrayList<>();
        RouteTreeListener listener = new Recorder(heard);
        tree.addListener(listener);
        try {
            Group2 quay = new Group2(controller, 1, "Quay");
            Group2 yard = new Group2(controller, 2, "Yard");
            controller.loadGroups(List.of(quay, yard));

            assertEquals(1, heard.size());
            assertSame(tree, heard.get(0).get(EventPayload.SOURCE));
            assertSame(controller, heard.get(0).get(EventData.DOCUMENT));
            List<Bundle> rows = tree.snapshot().getChildren();
            assertEquals(2, rows.size());
            assertEquals("Yard", ((TreeNode2) rows.get(1).getVisitor().getBuildable()).getName());
        } finally {
            // Removed in `finally` so later loads in other tests do not feed this list.
            tree.removeListener(listener);
        }
    }

    @Test
    void aRouteRemovedFromTheRouteTreeIsGoneFromItsSnapshot() {
        AppContext7 controller = window.getController();
        // A tree of its own with an empty route list, so the shared tree's rows do not change the
        // counts.
        TreeEventSource tree = new TreeEventSource(controller, null, new ArrayList<>());
        EventData event = new EventData();
        event.put(EventData.DOCUMENT, controller);
        event.put(EventData.ROUTE, new Group2(controller, 6, "Pier"));
        tree.onAddChild(event);
        assertEquals(1, tree.snapshot().getChildren().size());
        // The same event that added the route removes it, because the route travels in the event
        // under `ROUTE`.
        tree.onRemoveChild(event);
        assertTrue(tree.snapshot().getChildren().isEmpty());
    }

    /**
     * Expanding and collapsing the route's row in the panel must reach the model, keyed by the
     * row's `TreeNode2`. A filtered tree keeps an expansion state apart from the unfiltered one.
     */
    @Test
    void expandingARouteRowReachesTheModel() throws Exception {
        AppContext7 controller = window.getController();
        Group2 route = new Group2(controller, 3, "Gate");
        route.addAccount(new Account(1, null, 0, 0, 0, 0, "z", 0, ""));
        TreeEventSource tree = new TreeEventSource(controller, null, new ArrayList<>(List.of(route)));
        ShapeTreeModel model = new ShapeTreeModel(tree.snapshot(), new String[] {"name"});
        AtomicReference<ShapeTreePanel> panel = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> panel.set(new ShapeTreePanel(model)));
        // The route's row is the first child of the root, because the tree holds only this route.
        Node3 row = (Node3) ((Node3) model.getRoot()).getChildAt(0);
        TreeNode2 node = (TreeNode2) row.getItem().getBuildable();
        TreePath path = new TreePath(new Object[] {model.getRoot(), row});

        SwingUtilities.invokeAndWait(() -> panel.get().expandPath(path));
        assertTrue(model.isExpanded(node));
        SwingUtilities.invokeAndWait(() -> panel.get().collapsePath(path));
        assertFalse(model.isExpanded(node));

        SwingUtilities.invokeAndWait(() -> model.setFilter(element -> true)); // on the event thread, as the program sets it
        // The row is read again from the root instead of reusing `row`, because the filter may
        // have built new nodes.
        SwingUtilities.invokeAndWait(() -> panel.get().expandPath(new TreePath(new Object[] {model.getRoot(),
                ((Node3) model.getRoot()).getChildAt(0)})));
        assertTrue(model.isExpanded(node), "a filtered tree keeps its own expansion");
        SwingUtilities.invokeAndWait(() -> model.setFilter(null));
        // Collapsed at the earlier step, so the unfiltered state is false again once the filter is
        // removed.
        assertFalse(model.isExpanded(node), "the unfiltered tree's stays as it was");
    }

    @Test
    void aRouteNestedDeeperIsFoundAndRemovedItself() {
        AppContext7 controller = window.getController();
        Group2 outer = new Group2(controller, 4, "Outer");
        Group2 inner = new Group2(controller, 5, "Inner");
        TreeEventSource tree = new TreeEventSource(controller, null, new ArrayList<>(List.of(outer)));
        TreeNode2 root = new TreeNode2(tree);
        root.addChildObject(outer);
        // `inner` sits one level below the root, under `outer`'s node, so `findNode` and
        // `removeNode` must search below the first level.
        root.getChildren().get(0).addChildObject(inner);

        assertSame(inner, root.findNode(inner).getUserObject());
        root.removeNode(inner);
        assertEquals(1, root.getChildren().size(), "the outer route stays");
        assertTrue(root.getChildren().get(0).isLeaf());
    }

    @Test
    void aSelectionNodeFindsItsChildPastOneWithoutAValue() {
        TreeNode4 sections = new TreeNode4("Sections", false, false);
        // The node without a value comes first, so `findChild` must pass over it without failing
        // on its null name.
        sections.getChildren().add(new TreeNode4(null, false, false));
        TreeNode4 quay = new TreeNode4("Quay", false, true);
        sections.getChildren().add(quay);
        assertSame(quay, sections.findChild("Quay"));
    }

    /** An item on a new page of the window, its target a camera standing at the point. */
    private static TimelineItem itemAt(AppContext7 controller, String name, double x, double y, double z) {
        // Each call makes a new page, so items from different tests never share one.
        Controller page = new Controller(controller, name, "", 0, null);
        controller.addSequence(page);
        TimelineItem item = new TimelineItem(page, controller);
        page.addItem(item);
        // The viewer's number is derived from the name by `hashCode`.
        Viewer camera = new Viewer(name, name.hashCode());
        Transform at = new Transform();
        // Identity with a translation, so the translation entries `m03`, `m13` and `m23` of the
        // camera's matrix become x, y and z, as the tests read them.
        at.setIdentity();
        at.setTranslation(new org.jogamp.vecmath.Vector3d(x, y, z));
        camera.applyTransform(at, null, false, true, true, false);
        item.setTarget(camera);
        return item;
    }

    private static JSlider slider(Container root, int index) {
        List<JSlider> found = new ArrayList<>();
        collect(root, JSlider.class, found);
        // Index into the depth-first order of `collect`; throws `IndexOutOfBoundsException` when
        // the frame has fewer sliders.
        return found.get(index);
    }

    private static AbstractButton button(Container root, String text) {
        List<AbstractButton> found = new ArrayList<>();
        collect(root, AbstractButton.class, found);
        // The first button whose text matches exactly; throws `NoSuchElementException` when there
        // is none.
        return found.stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
    }

    private static <T> void collect(Container root, Class<T> type, List<T> found) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            // A match is still searched into, because Swing components are containers and may hold
            // further matches.
            if (c instanceof Container) {
                collect((Container) c, type, found);
            }
        }
    }

    /** Keeps what the route tree tells. */
    private static class Recorder implements RouteTreeListener {
        /**
         * The test's own list; every callback appends to it, so the test counts events of any
         * kind.
         */
        private final List<EventPayload> heard;

        Recorder(List<EventPayload> heard) {
            this.heard = heard;
        }

        /**
         * Each of the five callbacks records its event the same way, so the kind of event does not
         * change the count.
         */
        @Override
        public void changed(EventPayload event) {
            heard.add(event);
        }

        @Override
        public void updated(EventPayload event) {
            heard.add(event);
        }

        @Override
        public void added(EventPayload event) {
            heard.add(event);
        }

        @Override
        public void removed(EventPayload event) {
            heard.add(event);
        }

        @Override
        public void detached(EventPayload event) {
            heard.add(event);
        }
    }
}
