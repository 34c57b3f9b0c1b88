/*
 * Tests open panorama windows through the runner's CREATE_POV_WINDOW action, then check their
 * docking, title, back and forward history, colour and overlay toggles, help and close. Setup runs
 * once: it points user.home at a temporary folder, finishes the runner, and builds a Hall catalog
 * with two stations. Each station is backed by a blank PNG in its own folder. After each test,
 * every ViewDockable is closed through CLOSE_POV_WINDOW; after all tests, every window except
 * settings frames is disposed. Swing work goes through invokeAndWait, and await polls for results
 * that the event thread applies later.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Path;
import java.util.HashMap;

import javax.swing.SwingUtilities;

import bibliothek.gui.dock.action.DockAction;
import bibliothek.gui.dock.action.DockActionSource;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The panorama window: opened at a station by the runner (as a station link does), its history, toggles, help and close. */
class ViewerWindowTest {

    @TempDir
    static Path home;
    /**
     * Shared by all tests, so stations added by one test stay in the hall for the others.
     */
    static AppContext3 runner;
    static Catalog hall;
    static GeoPosition first;
    static GeoPosition second;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("user.home", home.toString());
        runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(home.resolve("Quay"), true));
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
        // The hall has to exist before station() runs, because each station's layer is linked to
        // it.
        hall = new Catalog("Hall");
        first = station("S1");
        second = station("S2");
    }

    /**
     * Adds a station to the shared hall; also used by a test to add S3 after setup.
     */
    static GeoPosition station(String id) throws Exception {
        java.nio.file.Files.createDirectories(home.resolve(id));
        // A blank 64 by 32 RGB image is written so that the station's folder holds a color.png.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "png", home.resolve(id).resolve("color.png").toFile());
        GeoPosition station = new GeoPosition(id, id);
        // The layer is tied to the station and its folder, then linked both ways: layer to hall,
        // station to layer, hall to station.
        Layer2 layer = new Layer2(station, home.resolve(id));
        layer.setCatalog(hall);
        station.setLayer(layer);
        hall.getPositions().add(station);
        return station;
    }

    @AfterEach
    void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Only panorama windows are closed, through the same action type the runner uses to
            // open them.
            for (DockablePanel<?> panel : runner.getPanelHost().getPanels()) {
                if (panel instanceof ViewDockable) { // the main window's 3D view stays
                    runner.perform(ActionType.CLOSE_POV_WINDOW, ((ViewDockable) panel).getModel());
                }
            }
        });
    }

    @AfterAll
    static void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                // Every window except SettingsFrame instances is disposed.
                if (!(w instanceof SettingsFrame)) {
                    w.dispose();
                }
            }
        });
    }

    static ViewDockable open(GeoPosition station) throws Exception {
        // The runner returns Object, so the result is handed out through an array and cast; a null
        // result stays null.
        Object[] made = new Object[1];
        SwingUtilities.invokeAndWait(() -> made[0] = runner.perform(ActionType.CREATE_POV_WINDOW, station));
        return (ViewDockable) made[0];
    }

    /** Waits (up to 10 s) until the condition holds, the event thread having run its work. */
    static void await(java.util.function.BooleanSupplier condition) throws Exception {
        // At most 200 rounds of 50 ms, about 10 s; it returns quietly on timeout, so callers
        // assert the condition again afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // An empty invokeAndWait returns only after events queued before it have run, so each
            // check sees the event thread's latest work.
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    static SimpleButtonAction button(ViewDockable window, String key) {
        DockActionSource actions = window.getGlobalActionOffers();
        for (int i = 0; i < actions.getDockActionCount(); i++) {
            DockAction action = actions.getDockAction(i);
            // Actions are matched by their localized text from Messages2; null is returned when
            // none matches.
            if (action instanceof SimpleButtonAction && Messages2.get(key).equals(((SimpleButtonAction) action).getText())) {
                return (SimpleButtonAction) action;
            }
        }
        return null;
    }

    @Test
    void aStationOpensThePanoramaWindowTitledNodeAndStation() throws Exception {
        ViewDockable window = open(first);
        assertNotNull(window);
        assertTrue(runner.getPanelHost().getPanels().contains(window)); // docked in the main window
        assertTrue(runner.getPanelHost().getWindow().isVisible());
        // The title is filled in later on the event thread, so the test waits for it before
        // asserting, and the title is given as the failure message.
        await(() -> window.getTitleText().contains("Hall / S1"));
        assertTrue(window.getTitleText().contains("Hall / S1"), window.getTitleText());
        assertEquals(first, window.getModel().getLocator());
        assertEquals("Station 'S1'", window.getPageTitle());
    }

    @Test
    void theTitleEndsWithTheViewTheStationIsSeenIn() throws Exception {
        GeoPosition seen = station("S3");
        // The station's VIEW property is what shows up in parentheses at the end of the title.
        seen.setProperty(PropertyKey.VIEW, "North");
        ViewDockable window = open(seen);
        await(() -> window.getTitleText().contains("Hall / S3"));
        assertTrue(window.getTitleText().contains("Hall / S3 (North)"), window.getTitleText());
    }

    @Test
    void somethingThatIsNoStationOpensNothing() throws Exception {
        int before = runner.getPanelHost().getPanels().size();
        Object[] made = new Object[1];
        // A plain string is not a station, so the action returns null and no panel is added.
        SwingUtilities.invokeAndWait(() -> made[0] = runner.perform(ActionType.CREATE_POV_WINDOW, "Hall/nowhere"));
        assertNull(made[0]);
        assertEquals(before, runner.getPanelHost().getPanels().size());
    }

    @Test
    void backAndForwardGoThroughTheStationsSeenAndAreDisabledAtTheEnds() throws Exception {
        ViewDockable window = open(first);
        await(() -> first.equals(window.getModel().getLocator()) && window.getTitleText().contains("S1"));
        // Moving from S1 to S2 gives the window a history of two, so back is enabled and forward
        // is not at the newest end.
        SwingUtilities.invokeAndWait(() -> window.getModel().setLocator(second));
        SimpleButtonAction back = button(window, "povWindow.back");
        SimpleButtonAction forward = button(window, "povWindow.next");
        await(() -> window.getTitleText().contains("S2") && back.isEnabled(window));
        assertTrue(back.isEnabled(window));
        assertFalse(forward.isEnabled(window));
        SwingUtilities.invokeAndWait(() -> back.action(window));
        // Going back to S1 reaches the oldest entry, so back turns off and forward turns on.
        await(() -> window.getTitleText().contains("S1") && !back.isEnabled(window));
        assertEquals(first, window.getModel().getLocator());
        assertFalse(back.isEnabled(window));
        assertTrue(forward.isEnabled(window));
    }

    @Test
    void theColourToggleSwitchesTheViewToGreyAndBack() throws Exception {
        ViewDockable window = open(first);
        ViewMode2 before = window.getModel().getPovMode();
        // false selects GRAY and true selects COLOR; the last assertion shows the window started
        // in COLOR.
        SwingUtilities.invokeAndWait(() -> window.applyColorMode(false));
        assertEquals(ColorScheme.GRAY, window.getModel().getPovMode().getColorScheme());
        SwingUtilities.invokeAndWait(() -> window.applyColorMode(true));
        assertEquals(ColorScheme.COLOR, window.getModel().getPovMode().getColorScheme());
        assertEquals(before.getColorScheme(), window.getModel().getPovMode().getColorScheme());
    }

    @Test
    void theColourModeSetToTheShownColoursOrAppliedAgainKeepsTheColours() throws Exception {
        ViewDockable window = open(first);
        SwingUtilities.invokeAndWait(() -> window.applyColorMode(true));
        assertEquals(ColorScheme.COLOR, window.getModel().getPovMode().getColorScheme());
        // Reapplying the current mode leaves the colour scheme as it was.
        SwingUtilities.invokeAndWait(window::reapplyColorMode);
        assertEquals(ColorScheme.COLOR, window.getModel().getPovMode().getColorScheme());
    }

    @Test
    void theVisibleToggleShowsTheOverlayAndHidesItAgain() throws Exception {
        ViewDockable window = open(first);
        await(() -> window.getTitleText().contains("S1"));
        SwingUtilities.invokeAndWait(() -> window.applyVisibleState(true));
        assertTrue(window.getModel().getPovMode().isVisible());
        // Toggling from the visible state set just before turns the overlay off.
        SwingUtilities.invokeAndWait(window::toggleVisibleState);
        assertFalse(window.getModel().getPovMode().isVisible());
    }

    @Test
    void theHelpButtonShowsTheHelpOnTheStationShown() throws Exception {
        ViewDockable window = open(first);
        await(() -> window.getTitleText().contains("S1"));
        // The help dialog is looked up afterwards among all windows; the last visible InfoDialog3
        // in the list is taken.
        SwingUtilities.invokeAndWait(() -> button(window, "povWindow.help").action(window));
        InfoDialog3 help = null;
        for (Window w : Window.getWindows()) {
            if (w instanceof InfoDialog3 && w.isVisible()) {
                help = (InfoDialog3) w;
            }
        }
        assertNotNull(help);
        assertTrue(help.getText().contains("S1"), help.getText());
        InfoDialog3 shown = help;
        SwingUtilities.invokeAndWait(shown::dispose);
    }

    @Test
    void theCloseButtonClosesTheWindow() throws Exception {
        ViewDockable window = open(first);
        // The action is built directly; react returning true shows it applies to this window.
        ClosePovWindowAction close = new ClosePovWindowAction(window, AppContext4.getContext());
        assertTrue(close.react(window));
        SwingUtilities.invokeAndWait(() -> close.action(window));
        // A second empty invokeAndWait lets events queued by the close run before the checks.
        SwingUtilities.invokeAndWait(() -> { });
        assertFalse(runner.getPanelHost().getPanels().stream().anyMatch(ViewDockable.class::isInstance));
        assertFalse(window.getComponent().isShowing());
    }
}
