/*
 * Starts one runner with an open project, takes the docked 3D view panel from its panel host, and
 * checks where that panel sits, what it shows at each detail level with or without content, and
 * what its title-bar actions do. FeatureFlags set the detail level and the model's groups give
 * content; each test sets what it needs, and the @AfterEach method puts both back and closes the
 * dialogs the actions open. The last test closes the panel and docks it again to check that a new
 * view inherits the old camera.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Path;
import java.util.HashMap;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import bibliothek.gui.dock.action.DockAction;
import bibliothek.gui.dock.action.DockActionSource;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The main window's docked 3D view: beside the pages, why it shows nothing, its title buttons, its camera kept across closing. */
class ViewerPanelTest {

    @TempDir
    static Path home;
    static AppContext3 runner;
    static ModelContext model;
    static ViewPanel panel;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("user.home", home.toString());
        runner = new AppContext3();
        model = new ModelContext(BuildInfo.fromPath(home.resolve("Quay"), true));
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
        // The host's ViewPanel is kept; with several, the last would win, and with none panel
        // stays null, which the first test reports.
        for (DockablePanel<?> docked : runner.getPanelHost().getPanels()) {
            if (docked instanceof ViewPanel) {
                panel = (ViewPanel) docked;
            }
        }
    }

    @AfterEach
    void back() throws Exception {
        // Both flags off is the lowest detail level, the state the tests assume at their start.
        FeatureFlags.tooltipsEnabled = false;
        FeatureFlags.showNames = false;
        // The groups are copied first, so removing them does not change the list being walked.
        for (ItemKind group : new java.util.ArrayList<>(model.getModel().getGroups())) {
            model.getModel().remove(group);
        }
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof InfoDialog3) {
                    w.dispose();
                }
            }
            // Hidden, not disposed: the settings test expects the same dialog instance back from
            // the host.
            runner.getPanelHost().getSettingsDialog().setVisible(false);
        });
    }

    @AfterAll
    static void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                if (!(w instanceof SettingsFrame)) {
                    w.dispose();
                }
            }
        });
    }

    static DockAction action(String key) {
        // Actions are matched by their label from Messages2 among the panel's global action
        // offers; only SimpleButtonAction entries are considered.
        DockActionSource actions = panel.getGlobalActionOffers();
        for (int i = 0; i < actions.getDockActionCount(); i++) {
            DockAction action = actions.getDockAction(i);
            if (action instanceof SimpleButtonAction && Messages2.get(key).equals(((SimpleButtonAction) action).getText())) {
                return action;
            }
        }
        throw new AssertionError("no button " + key);
    }

    static void click(String key) throws Exception {
        // Runs the action on the event thread with the panel as the dockable it acts for, and
        // waits for it.
        SwingUtilities.invokeAndWait(() -> ((SimpleButtonAction) action(key)).action(panel));
    }

    /** The panel as the host docks it: its content brought up to date. */
    static void refresh() throws Exception {
        SwingUtilities.invokeAndWait(() -> panel.refreshPanel());
    }

    /** Lets the event thread run the work queued so far (twice: work queued by that work too). */
    static void settle() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void theMainWindowDocksThe3DViewBesideThePages() {
        // The page area's enclosing split pane must live in the main frame, with the view panel's
        // component in its right half.
        assertNotNull(panel);
        JSplitPane split = (JSplitPane) SwingUtilities.getAncestorOfClass(JSplitPane.class, runner.getGui().getPageArea());
        assertNotNull(split);
        assertSame(runner.getFrame(), SwingUtilities.getWindowAncestor(split));
        assertTrue(SwingUtilities.isDescendingFrom(panel.getComponent(), split.getRightComponent()));
        assertSame(runner.getFrame(), runner.getPanelHost().getWindow());
    }

    @Test
    void atTheLowestDetailTheViewSaysItIsOff() throws Exception {
        refresh();
        // Neither flag set and no group in the model gives the detail message.
        assertTrue(panel.getUnavailableLabel().isShowing());
        assertTrue(panel.getUnavailableLabel().getText().contains(Messages.get("view3d.unavailable.detail")),
                panel.getUnavailableLabel().getText());
    }

    @Test
    void withoutContentOrLicensedEditionTheViewNamesTheSupport() throws Exception {
        FeatureFlags.tooltipsEnabled = true; // the LOW detail level
        refresh();
        String text = panel.getUnavailableLabel().getText();
        // At the LOW level with no content, the label names the support address instead.
        assertTrue(text.contains(Messages.format("view3d.unavailable.support", Messages.get("support.address"))), text);
        assertFalse(text.contains(Messages.get("view3d.unavailable.detail")));
    }

    @Test
    void withContentAboveTheLowestDetailTheViewShowsAndItsTitleSaysSo() throws Exception {
        FeatureFlags.tooltipsEnabled = true;
        // One group is enough content for the view to replace the label.
        model.getModel().add(new ItemKind("Walls", null), -1);
        refresh();
        assertFalse(panel.getUnavailableLabel().isShowing());
        assertTrue(SwingUtilities.isDescendingFrom(panel.getView(), panel.getContentPane()));
        assertEquals(Messages.get("view3d.title") + " - " + Messages.get("view3d.perspective") + ", -", panel.getTitleText());
    }

    @Test
    void theSettingsButtonOpensTheViewSettingsDialogAndClosesItAgain() throws Exception {
        // The same button opens the dialog and, clicked again, hides it; the dialog is owned by
        // the main frame and kept for reuse.
        click("view3d.settings");
        ViewSettingsDialog dialog = runner.getPanelHost().getSettingsDialog();
        assertTrue(dialog.isVisible());
        assertSame(runner.getFrame(), dialog.getOwner());
        click("view3d.settings");
        assertFalse(dialog.isVisible());
        assertSame(dialog, runner.getPanelHost().getSettingsDialog());
    }

    @Test
    void theResetButtonTurnsTheCameraBackToItsStart() throws Exception {
        ViewCanvas canvas = panel.getView().getCanvas();
        SwingUtilities.invokeAndWait(() -> {
            // The camera looks along +x from (1, 2, 3) at zoom 0.5; after the reset the direction
            // must be +z again and the zoom the default.
            canvas.setCamera(new Point3d(1, 2, 3), new Vector3d(1, 0, 0), null);
            canvas.setZoom(0.5);
        });
        click("view3d.reset");
        Vector3d dir = new Vector3d();
        canvas.readCamera(dir, null, null, null);
        assertEquals(1.0, dir.z, 1e-9);
        assertEquals(canvas.getDefaultZoom(), canvas.getZoom(), 1e-9);
    }

    @Test
    void theToggleMakesTheViewFollowTheModelOrNot() throws Exception {
        // Selecting the toggle turns auto refresh on and relabels it; deselecting does the
        // reverse.
        SwingUtilities.invokeAndWait(() -> panel.toggleAction.setSelected(true));
        assertTrue(panel.getView().isAutoRefresh());
        assertEquals(Messages2.get("view3d.autoRefresh.on"), panel.toggleAction.getText());
        SwingUtilities.invokeAndWait(() -> panel.toggleAction.setSelected(false));
        assertFalse(panel.getView().isAutoRefresh());
        assertEquals(Messages2.get("view3d.autoRefresh.off"), panel.toggleAction.getText());
    }

    @Test
    void theDetailsButtonShowsTheHelpOverTheMainWindow() throws Exception {
        click("view3d.details");
        InfoDialog3 help = null;
        // The last visible InfoDialog3 found is the one checked.
        for (Window w : Window.getWindows()) {
            if (w instanceof InfoDialog3 && w.isVisible()) {
                help = (InfoDialog3) w;
            }
        }
        assertNotNull(help);
        assertSame(runner.getFrame(), help.getOwner());
    }

    @Test
    void theReloadButtonDrawsTheModelAnew() throws Exception {
        // Marked up to date first, so the reload must be what clears the mark.
        panel.getView().setUpToDate(true);
        click("reload3d");
        assertFalse(panel.getView().isUpToDate());
    }

    @Test
    void closingAndReopeningThePanelKeepsTheCameraInANewView() throws Exception {
        FeatureFlags.tooltipsEnabled = true;
        model.getModel().add(new ItemKind("Walls", null), -1);
        Prefs before = panel.getView();
        // A distinct camera lets the reopened view be told apart from a default one: eye z 6,
        // direction -z, zoom 0.8.
        SwingUtilities.invokeAndWait(() -> {
            before.getCanvas().setCamera(new Point3d(4, 5, 6), new Vector3d(0, 0, -1), null);
            before.getCanvas().setZoom(0.8);
        });
        // Closing removes the panel from the host; settle lets the queued close work finish before
        // the check.
        SwingUtilities.invokeAndWait(() -> panel.onClose());
        settle();
        assertFalse(runner.getPanelHost().getPanels().contains(panel));
        SwingUtilities.invokeAndWait(() -> runner.getPanelHost().dock(panel));
        settle();
        Prefs after = panel.getView();
        // Docking again builds a new view object, yet it carries the old eye, direction and zoom
        // and is active.
        assertNotSame(before, after);
        assertTrue(runner.getPanelHost().getPanels().contains(panel));
        Point3d eye = new Point3d();
        Vector3d dir = new Vector3d();
        after.getCanvas().readCamera(dir, eye, null, null);
        assertEquals(6.0, eye.z, 1e-6);
        assertEquals(-1.0, dir.z, 1e-6);
        assertEquals(0.8, after.getCanvas().getZoom(), 1e-6);
        assertTrue(after.isActive());
    }
}
