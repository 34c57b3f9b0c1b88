/*
 * Tests for snapping a dragged point to planes or axes and for nudging the selection. They all
 * share one main window, started once before any test with the home directory set to a temporary
 * folder. The TogglePanel buttons set flags on the SceneOverlay singleton, and computeEndpoint
 * reads those flags to place the dragged point. StepPanel's minus and plus buttons move or turn
 * the selection according to the overlay's mode. Because the overlay and the selection are global,
 * every test relies on resetOverlay clearing them, so the outcome does not depend on which tests
 * ran before.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry.Point32;

/** Snapping a dragged point to the grid (TogglePanel, SceneOverlay) and nudging the selection (StepPanel). */
class Objects3dSnapTest {

    /**
     * Tolerance for every coordinate and length comparison in this class.
     */
    private static final double EPS = 1e-6;

    @TempDir
    static Path home;
    /**
     * The one main window shared by every test; tests find its panels instead of building their
     * own where the window's wiring matters.
     */
    static AppContext3 runner;

    @BeforeAll
    static void startBehindTheLicence() throws Exception {
        // Set before the context is built, so code that reads user.home from then on sees the
        // temporary folder.
        System.setProperty("user.home", home.toString());
        runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(home.resolve("Body"), true));
        // invokeAndWait blocks until finish has built the window on the event thread, so the first
        // test never sees a half-made window.
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
    }

    @AfterAll
    static void close() throws Exception {
        // Disposing runs on the event thread, like every other window change in these tests.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                if (!(w instanceof SettingsFrame)) { // the licence manager's dispose ends the program
                    w.dispose();
                }
            }
        });
    }

    @AfterEach
    void resetOverlay() {
        // The overlay is a singleton, so flags and the mode left by one test would change where
        // the next test's drag lands; the selection is global for the same reason.
        SceneOverlay overlay = SceneOverlay.getInstance();
        overlay.setPinned(false);
        overlay.setDimmed(false);
        overlay.setFrozen(false);
        overlay.setLocked(false);
        overlay.mode = Mode.DEFAULT;
        AppContext5.setSelector(null);
    }

    /**
     * Builds the panel on the event thread; the one-element array carries the result out of the
     * lambda, which cannot assign a local variable.
     */
    private static TogglePanel snapBar() throws Exception {
        TogglePanel[] bar = new TogglePanel[1];
        SwingUtilities.invokeAndWait(() -> bar[0] = new TogglePanel(runner));
        return bar[0];
    }

    private static void click(JToggleButton button) throws Exception {
        // doClick inside invokeAndWait runs the button's listeners and returns only when they have
        // finished, so the next assertion sees their effect.
        SwingUtilities.invokeAndWait(button::doClick);
    }

    /** The point dragged from (1, 2, 3) to (4, 6, 8), as the overlay places it. */
    private static Point3d drag() {
        // Seed (1, 2, 3), target (4, 6, 8): each snapped axis takes the seed's coordinate, and
        // each free axis takes the target's.
        return SceneOverlay.getInstance().computeEndpoint(new Point32(1f, 2f, 3f), new Point32(4f, 6f, 8f), null);
    }

    private static void assertPoint(double x, double y, double z, Point3d p) {
        assertEquals(x, p.x, EPS, "x");
        assertEquals(y, p.y, EPS, "y");
        assertEquals(z, p.z, EPS, "z");
    }

    @Test
    void toggleXSnapsTheDraggedPointToTheXPlane() throws Exception {
        TogglePanel bar = snapBar();
        click(bar.getFirstToggle());
        assertTrue(SceneOverlay.getInstance().isDimmed());
        // The first toggle keeps the seed's x = 1 and leaves y and z from the target, giving (1,
        // 6, 8).
        assertPoint(1, 6, 8, drag());
        // computeEndpoint records the snap it applied in the static store under the matching key.
        assertTrue(SceneOverlay.store.containsKey(SceneOverlay.PLANE_X_KEY));
    }

    @Test
    void toggleYSnapsTheDraggedPointToTheYPlane() throws Exception {
        TogglePanel bar = snapBar();
        click(bar.getSecondToggle());
        // The second toggle keeps the seed's y = 2: (4, 2, 8).
        assertPoint(4, 2, 8, drag());
        assertTrue(SceneOverlay.store.containsKey(SceneOverlay.PLANE_Y_KEY));
    }

    @Test
    void togglesXAndYSnapTheDraggedPointToTheZAxisAndLockTheThird() throws Exception {
        TogglePanel bar = snapBar();
        click(bar.getFirstToggle());
        click(bar.getSecondToggle());
        // After two toggles the third is disabled, so at most two coordinates can be held.
        assertFalse(bar.getThirdToggle().isEnabled(), "at most two axes at once");
        // With x and y both held, only z reaches the target: (1, 2, 8), a point on the Z axis
        // through the seed.
        assertPoint(1, 2, 8, drag());
        assertTrue(SceneOverlay.store.containsKey(SceneOverlay.AXIS_Z_KEY));
    }

    @Test
    void twoAxesKeepAPointAlreadyInOnePlaneInThatPlane() throws Exception {
        SceneOverlay overlay = SceneOverlay.getInstance();
        // Sets the flags directly, without the panel, to reach computeEndpoint with two axes held.
        overlay.setDimmed(true);
        overlay.setFrozen(true);
        // less than 0.1 off the Y plane of the seed: only that plane holds it
        Point3d p = overlay.computeEndpoint(new Point32(1f, 2f, 3f), new Point32(4f, 2.05f, 8f), null);
        // The target's y of 2.05 lies within 0.1 of the seed's y of 2, so the result keeps the
        // target's x = 4 rather than the seed's x = 1.
        assertPoint(4, 2, 8, p);
    }

    @Test
    void pinnedOverlayNeitherSnapsNorKeepsAnyAxis() throws Exception {
        TogglePanel bar = snapBar();
        click(bar.getFirstToggle());
        click(bar.getSecondToggle());
        SceneOverlay overlay = SceneOverlay.getInstance();
        // Sets the locked flag as well, so all three flags and pin are on together.
        overlay.setLocked(true);
        overlay.setPinned(true);
        // Pinned wins over every held axis: the target (4, 6, 8) comes back unchanged.
        assertPoint(4, 6, 8, drag());
        assertTrue(SceneOverlay.store.isEmpty(), "no snap recorded");
        // a toggle pressed while pinned clears all three axes and disables the toggles
        click(bar.getFirstToggle());
        assertFalse(overlay.isDimmed());
        assertFalse(overlay.isFrozen());
        assertFalse(overlay.isLocked());
        assertFalse(bar.getFirstToggle().isEnabled());
        assertFalse(bar.getSecondToggle().isSelected());
    }

    @Test
    void inTheMainWindowUnpinningTheOverlayEnablesTheSnapTogglesAgain() throws Exception {
        // Works on the panels inside the main window, since only there is the pin button wired to
        // the snap toggles.
        Container frame = runner.getFrame().getContentPane();
        // The pin button is found by its tooltip key through the helpers in Objects3dBarsTest.
        javax.swing.AbstractButton pin = Objects3dBarsTest.button(Objects3dBarsTest.find(frame, OptionsPanel3.class), "options.pin.tooltip");
        TogglePanel bar = Objects3dBarsTest.find(frame, TogglePanel.class);
        SwingUtilities.invokeAndWait(pin::doClick);
        assertTrue(SceneOverlay.getInstance().isPinned());
        click(bar.getFirstToggle()); // pinned: the toggles go off
        assertFalse(bar.getSecondToggle().isEnabled());
        SwingUtilities.invokeAndWait(pin::doClick);
        assertFalse(SceneOverlay.getInstance().isPinned());
        // Checks all three toggles, the third included, because the pinned click has just cleared
        // every axis.
        for (JToggleButton toggle : List.of(bar.getFirstToggle(), bar.getSecondToggle(), bar.getThirdToggle())) {
            assertTrue(toggle.isEnabled());
        }
        click(bar.getFirstToggle());
        assertTrue(SceneOverlay.getInstance().isDimmed());
        // Once re-enabled, the toggles snap as before: x stays at the seed's 1.
        assertPoint(1, 6, 8, drag());
    }

    @Test
    void aSelectedSphereIsMovedOnTheGridByTheMainWindowsNudges() throws Exception {
        Container frame = runner.getFrame().getContentPane();
        // A fresh sphere of radius 1, selected below so the grid button becomes usable.
        SphereObject sphere = new SphereObject(null, null);
        sphere.setRadius(1.0, false);
        SwingUtilities.invokeAndWait(() -> AppContext5.setSelector(sphere));
        javax.swing.AbstractButton grid = Objects3dBarsTest.find(frame, OptionsPanel3.class).getGridButton();
        assertTrue(grid.isEnabled());
        SwingUtilities.invokeAndWait(grid::doClick);
        // The grid button switches the overlay to translate mode, and the nudge buttons act only
        // in that mode.
        assertEquals(Mode.TRANSLATE, SceneOverlay.getInstance().mode);
        StepPanel nudges = Objects3dBarsTest.find(frame, StepPanel.class);
        List<JButton> minusPlus = find(nudges, JButton.class);
        // The spinner's own arrow buttons are dropped, leaving the panel's minus at index 0 and
        // plus at index 1.
        minusPlus.removeIf(b -> b.getParent() instanceof javax.swing.JSpinner);
        // Step, axis and press run in one event-thread task, so the press sees the new step and
        // axis.
        SwingUtilities.invokeAndWait(() -> {
            nudges.getStepSpinner().setValue(0.5);
            find(nudges, JToggleButton.class).get(1).doClick(); // the Y axis
            minusPlus.get(1).doClick();
        });
        // One plus press at step 0.5 along Y moves the centre 0.5 in y and leaves x unchanged.
        assertEquals(0.5, sphere.getCenter().y, EPS);
        assertEquals(0.0, sphere.getCenter().x, EPS);
    }

    /** The keys pressed and released on the keyboard, one after the other. */
    private static void type(Robot keyboard, int... keys) {
        for (int key : keys) {
            keyboard.keyPress(key);
            keyboard.keyRelease(key);
        }
        // Waits once after all keys, so every event has been handled before the caller reads the
        // field.
        keyboard.waitForIdle();
    }

    @Test
    void aStepTypedInTheMainWindowsNudgePanelMovesTheSelectedSphereByIt() throws Exception {
        Container frame = runner.getFrame().getContentPane();
        SphereObject sphere = new SphereObject(null, null);
        sphere.setRadius(1.0, false);
        SwingUtilities.invokeAndWait(() -> AppContext5.setSelector(sphere));
        SwingUtilities.invokeAndWait(Objects3dBarsTest.find(frame, OptionsPanel3.class).getGridButton()::doClick);
        StepPanel nudges = Objects3dBarsTest.find(frame, StepPanel.class);
        JFormattedTextField field = nudges.getTextField2(nudges.getStepSpinner());
        // Uses real keyboard and mouse events, so this test needs a display whose window can take
        // the focus.
        Robot robot = new Robot();
        robot.setAutoDelay(20);
        java.awt.Point at = field.getLocationOnScreen();
        robot.mouseMove(at.x + field.getWidth() / 2, at.y + field.getHeight() / 2);
        // Clicks the field centre at most 20 times, 200 ms apart, and stops as soon as the field
        // owns the focus.
        for (int tries = 0; tries < 20 && !field.isFocusOwner(); tries++) { // a click into the field, once its window takes the keys
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            robot.waitForIdle();
            Thread.sleep(200);
        }
        assertTrue(field.isFocusOwner());
        // End, then one backspace for each character the field holds, empties the field whatever
        // its text was.
        type(robot, KeyEvent.VK_END);
        for (int i = field.getText().length(); i > 0; i--) {
            type(robot, KeyEvent.VK_BACK_SPACE);
        }
        type(robot, KeyEvent.VK_0, KeyEvent.VK_PERIOD, KeyEvent.VK_2, KeyEvent.VK_5);
        // The empty task flushes events still queued for the event thread before the text is read.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("0.25", field.getText());
        // Enter commits the typed text to the spinner's model, which getModelValue then reports as
        // 0.25.
        type(robot, KeyEvent.VK_ENTER);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(0.25, nudges.getModelValue(), EPS);
        List<JButton> minusPlus = find(nudges, JButton.class);
        minusPlus.removeIf(b -> b.getParent() instanceof javax.swing.JSpinner);
        SwingUtilities.invokeAndWait(() -> {
            find(nudges, JToggleButton.class).get(1).doClick(); // the Y axis
            minusPlus.get(1).doClick();
        });
        assertEquals(0.25, sphere.getCenter().y, EPS);
    }

    /** The sphere mode, a press at (300, 300) and a drag to (450, 240) in the main window's 3D view: the sphere's radius. */
    private static double dragASphere(ViewCanvas canvas) throws Exception {
        // Mode set, press, two drags, release and mode reset run in one event-thread task; the
        // mode is set back to null so later clicks create nothing.
        SwingUtilities.invokeAndWait(() -> {
            runner.perform(ActionType.SET_ITEM_CREATE_MODE_CLASS, SphereObject.TYPE_ID);
            long now = System.currentTimeMillis();
            int left = java.awt.event.InputEvent.BUTTON1_DOWN_MASK;
            // The press at (300, 300) becomes the sphere's centre, and the release at (450, 240)
            // sets its radius.
            canvas.dispatchEvent(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_PRESSED, now, left, 300, 300, 1, false, 1));
            canvas.dispatchEvent(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_DRAGGED, now, left, 375, 270, 1, false));
            canvas.dispatchEvent(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_DRAGGED, now, left, 450, 240, 1, false));
            canvas.dispatchEvent(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_RELEASED, now, 0, 450, 240, 1, false, 1));
            runner.perform(ActionType.SET_ITEM_CREATE_MODE_CLASS, null);
        });
        List<SphereObject> spheres = new ArrayList<>();
        AppContext5.getDocument().forEachChild(c -> {
            if (c instanceof SphereObject) {
                spheres.add((SphereObject) c);
            }
        });
        // Takes the last sphere the document lists, which this test treats as the one made by this
        // call.
        return spheres.get(spheres.size() - 1).computeRadius(false);
    }

    @Test
    void theCreationDragSnapsItsPointAsTheMainWindowsTogglesSay() throws Exception {
        ViewCanvas canvas = runner.getViews(ViewMode.VIEW3D).get(0).getCanvas();
        TogglePanel bar = Objects3dBarsTest.find(runner.getFrame().getContentPane(), TogglePanel.class);
        // World points for the press and release pixels, taken before any drag, for the expected
        // radii.
        Point3d pressed = canvas.getFilter().toWorld(300, 300);
        Point3d dragged = canvas.getFilter().toWorld(450, 240);
        // With no axis held, the radius is the full world distance from the press point to the
        // release point.
        assertEquals(pressed.distance(dragged), dragASphere(canvas), EPS);

        click(bar.getFirstToggle()); // X: the point keeps the press's X
        // With X held, the end point keeps the press's x: (pressed.x, dragged.y, dragged.z).
        Point3d keepsX = new Point3d(pressed.x, dragged.y, dragged.z);
        assertEquals(pressed.distance(keepsX), dragASphere(canvas), EPS);

        click(bar.getSecondToggle()); // X and Y: only Z moves, and a drag across the view moves no Z: the smallest sphere
        // With x and y held, the radius is only the z difference; the looser 1e-3 allows for the
        // pixel-to-world mapping.
        assertEquals(Math.abs(dragged.z - pressed.z), dragASphere(canvas), 1e-3);
    }

    @Test
    void theSnapHintIsDrawnAsGuideLines() throws Exception {
        SceneOverlay overlay = SceneOverlay.getInstance();
        // Two flags set directly, as two toggles would set them, then drag() records that snap for
        // drawOverlays to draw.
        overlay.setDimmed(true);
        overlay.setFrozen(true);
        drag();
        org.jogamp.java3d.BranchGroup axisGuides = new org.jogamp.java3d.BranchGroup();
        SceneOverlay.drawOverlays(axisGuides, null, true, true, "Box", Color.RED, null, null);
        // the two other axes through the point, its two projections and their outline
        assertEquals(5, axisGuides.numChildren());
        // With one flag left, the hint is a single plane guide instead of the five axis guides.
        overlay.setFrozen(false);
        drag();
        org.jogamp.java3d.BranchGroup planeGuide = new org.jogamp.java3d.BranchGroup();
        SceneOverlay.drawOverlays(planeGuide, null, true, true, "Box", Color.RED, null, null);
        assertEquals(1, planeGuide.numChildren());
    }

    // --- nudges ---

    private static <T extends Component> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    private static Bounds2 selectBox() {
        // The box spans (0, 0, 0) to (1, 1, 1) and starts with no translation and no turn, as
        // inDefaultModeTheButtonsDoNothing shows.
        Bounds2 box = new Bounds2("Box", "Group", Color.GREEN, new Point3d(0, 0, 0), new Point3d(1, 1, 1));
        AppContext5.setSelector(box);
        return box;
    }

    /** A nudge panel with the step, the axis button (0, 1, 2) chosen, and its -/+ buttons. */
    private static JButton[] nudgePanel(double step, int axis) throws Exception {
        JButton[] buttons = new JButton[2];
        SwingUtilities.invokeAndWait(() -> {
            // A panel outside any window: its buttons act on the global selection and the
            // overlay's mode.
            StepPanel panel = new StepPanel(runner, null, "nudge", 0, 0);
            panel.getStepSpinner().setValue(step);
            find(panel, JToggleButton.class).get(axis).doClick();
            List<JButton> found = find(panel, JButton.class);
            // Whatever is left in order are the panel's minus and plus buttons.
            found.removeIf(b -> b.getParent() instanceof javax.swing.JSpinner); // the spinner's own arrows
            buttons[0] = found.get(0);
            buttons[1] = found.get(1);
        });
        return buttons;
    }

    private static Vector3d translation(Bounds2 box) {
        Vector3d t = new Vector3d();
        // Reads the translation part of the box's 4x4 matrix.
        box.getMatrix().get(t);
        return t;
    }

    @Test
    void plusAndMinusMoveTheSelectionByTheStepAlongTheAxis() throws Exception {
        Bounds2 box = selectBox();
        SceneOverlay.getInstance().mode = Mode.TRANSLATE;
        JButton[] minusPlus = nudgePanel(0.5, 1);
        // Each press adds plus or minus the step along Y: +0.5, then two minus presses end at 0.5
        // − 0.5 − 0.5 = −0.5.
        SwingUtilities.invokeAndWait(minusPlus[1]::doClick);
        assertEquals(0.5, translation(box).y, EPS);
        SwingUtilities.invokeAndWait(minusPlus[0]::doClick);
        SwingUtilities.invokeAndWait(minusPlus[0]::doClick);
        assertEquals(-0.5, translation(box).y, EPS);
        assertEquals(0.0, translation(box).x, EPS);
    }

    @Test
    void inRotateModeTheStepTurnsTheSelectionInDegrees() throws Exception {
        Bounds2 box = selectBox();
        SceneOverlay.getInstance().mode = Mode.ROTATE;
        // Axis index 2 is Z, and in rotate mode the step 90 is read as degrees.
        JButton[] minusPlus = nudgePanel(90, 2);
        SwingUtilities.invokeAndWait(minusPlus[1]::doClick);
        Matrix3d rotation = new Matrix3d();
        box.getMatrix().getRotationScale(rotation);
        // a quarter turn about Z takes X to Y
        Vector3d x = new Vector3d(1, 0, 0);
        rotation.transform(x);
        assertEquals(0.0, x.x, EPS);
        assertEquals(1.0, x.y, EPS);
        // The box turns in place, so its translation stays zero.
        assertEquals(0.0, translation(box).length(), EPS, "turned in place");
    }

    @Test
    void inDefaultModeTheButtonsDoNothing() throws Exception {
        Bounds2 box = selectBox();
        // The mode is DEFAULT here because resetOverlay set it after the previous test.
        JButton[] minusPlus = nudgePanel(0.5, 1);
        SwingUtilities.invokeAndWait(minusPlus[1]::doClick);
        assertEquals(0.0, translation(box).length(), EPS);
        Matrix3d rotation = new Matrix3d();
        box.getMatrix().getRotationScale(rotation);
        Matrix3d identity = new Matrix3d();
        identity.setIdentity();
        // The rotation part still equals the identity, so the press neither moved nor turned the
        // box.
        assertTrue(identity.epsilonEquals(rotation, EPS));
    }

    @Test
    void theCaretBeforeTheDecimalSeparatorStepsTheSpinnerByOne() throws Exception {
        double[] step = new double[1];
        SwingUtilities.invokeAndWait(() -> {
            StepPanel panel = new StepPanel(runner, null, "nudge", 0, 0);
            panel.getStepSpinner().setValue(1.25);
            JFormattedTextField field = panel.getTextField2(panel.getStepSpinner());
            // With "1.25" the separator sits at index 1, so the caret stands just before it, on
            // the units digit.
            field.setCaretPosition(field.getText().indexOf('.'));
            // updateStepSize takes the spinner's step from the digit at the caret: the units digit
            // gives a step of 1.0, not 0.01.
            panel.updateStepSize();
            step[0] = ((javax.swing.SpinnerNumberModel) panel.getStepSpinner().getModel()).getStepSize().doubleValue();
        });
        assertEquals(1.0, step[0], EPS);
    }
}
