/*
 * Tests drive a NavigationToolbar built around a Prefs view. They click its buttons with
 * synthesized mouse events on the event thread, then check the view's canvas, grid and lock state
 * and the buttons' own selection and tooltips. Setup runs once per class: it points user.home at a
 * temporary folder and finishes an AppContext3 runner, but only if no scene exists yet. Teardown
 * disposes every open window. Buttons are found by tooltip text in the toolbar's first component,
 * and the grid button by its place after the orthographic one.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The 3D view's navigation toolbar on a Prefs view. */
class ViewerViewTest {

    /**
     * JUnit makes one directory for the static field, shared by every test in the class and used
     * as the user's home.
     */
    @TempDir
    static Path home;

    @BeforeAll
    static void startBehindTheLicence() throws Exception {
        // A scene left by an earlier test class in the same JVM means the application is already
        // running, so the runner is finished at most once.
        if (AppContext2.getScene() == null) {
            // Set before the runner and model are made, so any later read of user.home sees the
            // temporary folder.
            System.setProperty("user.home", home.toString());
            AppContext3 runner = new AppContext3();
            ModelContext model = new ModelContext(BuildInfo.fromPath(home.resolve("Quay"), true));
            // invokeAndWait blocks until finish has run on the event thread, so no test starts
            // before the runner is ready.
            SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
        }
    }

    @AfterAll
    static void closeWindows() throws Exception {
        // Disposal runs on the event thread and covers every window in the JVM, not only the ones
        // these tests opened.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /**
     * Reassigned by build() at the start of each toolbar test; JUnit's default per-method
     * instances keep tests from sharing these fields.
     */
    private Prefs view;
    private NavigationToolbar toolbar;

    /** A Prefs view with its toolbar, built as a view frame builds them. */
    private void build() throws Exception {
        // Both are Swing components, so they are made on the event thread, and the toolbar wraps
        // this same view so tests can read back its state.
        SwingUtilities.invokeAndWait(() -> {
            view = new Prefs(AppContext2.getInstance());
            toolbar = new NavigationToolbar(BoxLayout.X_AXIS, AppContext2.getInstance(), view);
        });
    }

    /** The expanded toolbar's button with the given tooltip key's text. */
    private JButton button(String key) {
        // The toolbar's first child is taken to be the panel of expanded buttons; any other type
        // there throws ClassCastException.
        JPanel expanded = (JPanel) toolbar.getComponent(0);
        // Matching the localized text rather than the key keeps the lookup in step with whatever
        // Messages returns.
        String tip = Messages.get(key);
        for (Component c : expanded.getComponents()) {
            if (c instanceof JButton && tip.equals(((JButton) c).getToolTipText())) {
                return (JButton) c;
            }
        }
        throw new AssertionError("no button " + key);
    }

    /** The grid button: the one after the orthographic button (its tooltip tells the grid's state). */
    private JButton gridButton() {
        JPanel expanded = (JPanel) toolbar.getComponent(0);
        // The grid button's tooltip changes with the grid's state, so no single key finds it, and
        // its neighbour is used instead.
        JButton ortho = button("navigation.orthographic");
        // Stopping one short of the count keeps i + 1 in range; if the orthographic button is
        // last, no grid button is found and the test fails.
        for (int i = 0; i < expanded.getComponentCount() - 1; i++) {
            if (expanded.getComponent(i) == ortho) {
                return (JButton) expanded.getComponent(i + 1);
            }
        }
        throw new AssertionError("no grid button");
    }

    /** A press, release and click on the component, as the mouse gives them. */
    private static void click(Component c) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Press, release and click are sent in the order a real mouse sends them, so a
            // listener on any of the three fires: point (5, 5), one click, no modifiers, not a
            // popup trigger, left button.
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                c.dispatchEvent(new MouseEvent(c, id, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
            }
        });
    }

    @Test
    void collapseHidesTheButtonsAndExpandBringsThemBack() throws Exception {
        build();
        // The collapse button carries no text, so only its tooltip identifies it.
        assertEquals("", button("navigation.collapse").getText());
        // doClick fires the button's action listeners directly, unlike the mouse events used by
        // the other tests.
        SwingUtilities.invokeAndWait(() -> button("navigation.collapse").doClick());
        assertTrue(toolbar.isCollapsed());
        assertFalse(toolbar.isVisible());
        assertTrue(toolbar.getCollapsedPanel().isVisible());
        // The collapsed panel's first child is the control that expands the toolbar again.
        click(toolbar.getCollapsedPanel().getComponent(0));
        assertFalse(toolbar.isCollapsed());
        assertTrue(toolbar.isVisible());
        assertFalse(toolbar.getCollapsedPanel().isVisible());
    }

    @Test
    void moveButtonsStepTheView() throws Exception {
        build();
        double zoom = view.getCanvas().getZoom();
        click(button("navigation.forward"));
        assertTrue(view.getCanvas().getZoom() < zoom); // a narrower field of view
        Vector3d before = new Vector3d();
        // Only the first out-argument is compared, so the other three are passed as null.
        view.getCanvas().readCamera(before, null, null, null);
        click(button("navigation.right"));
        Vector3d after = new Vector3d();
        view.getCanvas().readCamera(after, null, null, null);
        // Vector3d equality is componentwise, so a change in any one coordinate is enough to pass.
        assertNotEquals(before, after);
    }

    @Test
    void viewButtonsTurnTheViewToTheirSide() throws Exception {
        build();
        click(button("navigation.view.right"));
        Vector3d right = new Vector3d();
        view.getCanvas().readCamera(right, null, null, null);
        click(button("navigation.view.front"));
        Vector3d front = new Vector3d();
        view.getCanvas().readCamera(front, null, null, null);
        // A zero dot product means the two vectors are perpendicular, for example (1, 0, 0) and
        // (0, 0, 1) give 0.
        assertEquals(0.0, right.dot(front), 1e-9);
        click(button("navigation.view.up"));
        Vector3d up = new Vector3d();
        view.getCanvas().readCamera(up, null, null, null);
        assertEquals(-1.0, up.y, 1e-9); // the view from above looks down
    }

    @Test
    void orthographicButtonSwitchesTheProjectionBothWays() throws Exception {
        build();
        JButton ortho = button("navigation.orthographic");
        click(ortho);
        assertTrue(view.getCanvas().isOrthographic());
        assertTrue(ortho.isSelected());
        // Choosing the 3D view button is what switches the projection back and clears the
        // orthographic button's selection.
        click(button("navigation.view3d"));
        assertFalse(view.getCanvas().isOrthographic());
        assertFalse(ortho.isSelected());
    }

    @Test
    void gridButtonHidesAndShowsTheGridWithItsTooltip() throws Exception {
        build();
        JButton grid = gridButton();
        // The grid starts shown, so its button starts selected.
        assertTrue(grid.isSelected());
        click(grid);
        assertFalse(view.isGridVisible());
        assertFalse(grid.isSelected());
        click(grid);
        assertTrue(view.isGridVisible());
        assertTrue(grid.isSelected());
    }

    @Test
    void showingTheGridSwitchesGridsBackOn() throws Exception {
        build();
        JButton grid = gridButton();
        // Changing the shared context does not by itself touch the button, so updateButtonStates
        // is run on the event thread to resync it.
        AppContext4.getContext().setGridShown(false);
        SwingUtilities.invokeAndWait(toolbar::updateButtonStates);
        assertFalse(grid.isSelected());
        click(grid);
        assertTrue(AppContext4.getContext().isGridEnabled(true));
        assertTrue(view.isGridVisible());
        assertTrue(grid.isSelected());
    }

    @Test
    void lockButtonLocksTheViewAndSaysHowToUnlock() throws Exception {
        build();
        JButton lock = button("navigation.lock");
        click(lock);
        assertTrue(view.isLocked());
        assertTrue(view.getCanvas().getNavigator().isLocked());
        assertTrue(lock.isSelected());
        // The lock tooltip swaps between the on and off texts, telling the user how to undo the
        // current state.
        assertEquals(Messages.get("navigation.lock.on"), lock.getToolTipText());
        click(lock);
        assertFalse(view.isLocked());
        assertEquals(Messages.get("navigation.lock.off"), lock.getToolTipText());
    }

    /** The settings dialog's sliders show the shown level's settings, the ones its sliders write, not the global ones. */
    @Test
    void settingsDialogShowsTheShownLevelsSettings() throws Exception {
        // The level's zoom step of 2.5 differs from the global 1.0 set next, so the slider's value
        // shows which of the two was loaded.
        Catalog level = new Catalog("Ground floor");
        level.getViewSettings().setZoomStep(2.5f);
        ViewSettings.getInstance().setZoomStep(1.0f);
        // A one-element array lets the lambda hand the dialog back to the test thread.
        ViewSettingsDialog[] dialog = new ViewSettingsDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            PageEditorPanel panel = new PageEditorPanel(null, AppContext2.getInstance());
            panel.getEditor().showNode(level, null, null);
            // The scene accessor supplies the panel now showing the level, which is where the
            // dialog gets the level whose settings it loads.
            AppContext6 context = new AppContext6(AppContext3.getInstance(), null, new SceneAccessor(() -> panel));
            dialog[0] = new ViewSettingsDialog(null, context);
            dialog[0].loadSettings();
        });
        // The slider is picked by its 10 to 300 range; 25 is the level's 2.5 at ten slider units
        // per step, which tells it apart from the global 1.0.
        javax.swing.JSlider wall = sliderFrom(dialog[0].getContentPane(), 10, 300);
        assertEquals(25, wall.getValue());
        SwingUtilities.invokeAndWait(dialog[0]::dispose);
    }

    /** A node that the page panel cannot show, in a project without a home node: the panel shows no node. */
    @Test
    void pagePanelShowsNoNodeWhenTheProjectHasNoHomeNode() throws Exception {
        PageEditorPanel[] panel = new PageEditorPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new PageEditorPanel(null, AppContext2.getInstance());
            Camera camera = new Camera("Quay", "1");
            // The project is given null, so it has no home node for the panel to fall back on.
            camera.setProject(new ProjectInfo(null));
            panel[0].open(camera, new Catalog("Hall"), null);
        });
        assertNull(panel[0].getNode());
    }

    /**
     * A depth-first search that returns the first slider with exactly these bounds, or null if
     * there is none.
     */
    private static javax.swing.JSlider sliderFrom(java.awt.Container root, int min, int max) {
        for (Component c : root.getComponents()) {
            if (c instanceof javax.swing.JSlider && ((javax.swing.JSlider) c).getMinimum() == min
                    && ((javax.swing.JSlider) c).getMaximum() == max) {
                return (javax.swing.JSlider) c;
            }
            // Every container is searched into, including a slider whose bounds did not match.
            if (c instanceof java.awt.Container) {
                javax.swing.JSlider found = sliderFrom((java.awt.Container) c, min, max);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
