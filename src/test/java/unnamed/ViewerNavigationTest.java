/*
 * Builds PovPanel views on the event thread, all tied to one AppContext3 that is finished once for
 * the class, and works their navigation panel. Buttons are found by tooltip text and clicked
 * through invokeAndWait, so their actions have run before the checks. Other tests dispatch mouse
 * events at pixel positions or call the view directly. State such as the overlay flag is shared
 * between tests, so it is compared with what is found rather than with a fixed value.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.Container2;
import ui.ToolButton;
import ui.ToolPanel;
import ui.ToolPanelView;

/** The panorama view's navigation panel: its buttons as the view builds them, behind the licence. */
class ViewerNavigationTest {

    @TempDir
    static Path home;

    static AppContext3 runner;

    @BeforeAll
    static void startBehindTheLicence() throws Exception {
        // Set before the runner is created, so anything it writes under the home folder goes here.
        System.setProperty("user.home", home.toString());
        runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(home.resolve("Quay"), true));
        // finish runs on the event thread, and the setup waits for it to end.
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
        if (runner.getProperties().get("pov.fieldOfView") == null) {
            runner.getProperties().put("pov.fieldOfView", 60.0); // the user's field of view, until the runner gives one
        }
    }

    /**
     * Creates the view on the event thread; the AtomicReference carries it out, since a lambda
     * cannot assign a local variable.
     */
    static PovPanel newView() throws Exception {
        AtomicReference<PovPanel> view = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> view.set(new PovPanel(new GeoPosition("S1", "S1"), runner, false, false)));
        return view.get();
    }

    static ToolPanelView bar(PovPanel view) {
        for (java.awt.Component c : view.getComponents()) {
            if (c instanceof ToolPanelView) {
                return (ToolPanelView) c;
            }
        }
        throw new AssertionError("the view has no navigation panel");
    }

    /** The panel's button whose tooltip is the text of the key. */
    static ToolButton button(ToolPanel panel, String key) {
        for (Container2 child : panel.getChildren()) {
            // String.valueOf lets a button with no tooltip be compared without throwing.
            if (child instanceof ToolButton && Messages.get(key).equals(String.valueOf(((ToolButton) child).getTooltip()))) {
                return (ToolButton) child;
            }
        }
        throw new AssertionError("no button " + key);
    }

    static void click(ToolButton button) throws Exception {
        // Waits for the click's handler to finish, so its effect is visible when this returns.
        SwingUtilities.invokeAndWait(button::doClick);
    }

    @Test
    void zoomAndResetButtonsChangeAndRestoreTheZoom() throws Exception {
        PovPanel view = newView();
        ToolPanel panel = bar(view).getPanel();
        double start = view.getCanvas().getDefaultZoom();
        click(button(panel, "navigation.move.MOVE_FORWARD")); // zoom in: a narrower field of view
        // Zooming in divides by 1.25: a start of 60 would become 48.
        assertEquals(start / 1.25, view.getCanvas().getZoom(), 1e-9);
        click(button(panel, "view.action.reset_view"));
        assertEquals(start, view.getCanvas().getZoom(), 1e-9);
    }

    @Test
    void markersButtonHidesAndShowsTheStationMarkers() throws Exception {
        PovPanel view = newView();
        ToolButton markers = button(bar(view).getPanel(), "view.action.display_stations");
        assertTrue(view.isGridVisible());
        click(markers);
        assertFalse(view.isGridVisible());
        click(markers);
        assertTrue(view.isGridVisible());
    }

    @Test
    void otherStationsButtonShowsTheOtherScansStations() throws Exception {
        PovPanel view = newView();
        // Registered with the runner before the click, the view is expected to follow the shared
        // flag.
        runner.addView(view);
        // The flag is shared and may have been flipped earlier, so only the change is checked.
        boolean before = AppContext2.getInstance().isOverlayEnabled();
        click(button(bar(view).getPanel(), "view.action.foreign_stations"));
        assertEquals(!before, AppContext2.getInstance().isOverlayEnabled());
        assertEquals(!before, view.isOverlayEnabled());
        click(button(bar(view).getPanel(), "view.action.foreign_stations"));
        assertEquals(before, view.isOverlayEnabled());
    }

    @Test
    void showOnTheMapOpensTheSiteMapOfTheStation() throws Exception {
        PovPanel view = newView();
        javax.swing.JFrame frame = new javax.swing.JFrame();
        SwingUtilities.invokeAndWait(() -> {
            frame.add(view);
            frame.setSize(400, 300);
            frame.setVisible(true);
        });
        runner.addView(view);
        try {
            // The locator station's name is expected as the map dialog's title.
            SwingUtilities.invokeAndWait(() -> view.setLocator(new GeoPosition("S1", "S1")));
            click(button(bar(view).getPanel(), "view.action.localize_on_2d"));
            // The dialog is found by its component name among the shown windows; orElseThrow fails
            // the test when none is open.
            javax.swing.JDialog map = (javax.swing.JDialog) java.util.Arrays.stream(java.awt.Window.getWindows())
                    .filter(w -> "map".equals(w.getName()) && w.isVisible()).findFirst().orElseThrow();
            assertEquals("S1", map.getTitle());
            assertTrue(map.getContentPane().getComponent(0) instanceof MapControlPanel);
            map.dispose();
        } finally {
            frame.dispose();
        }
    }

    @Test
    void screenshotButtonSavesThePictureWhereTheUserChooses() throws Exception {
        PovPanel view = newView();
        ToolButton screenshot = button(bar(view).getPanel(), "view.action.screenshot");
        // invokeLater is used because a modal chooser shown by the click would keep invokeAndWait
        // from returning until it closed.
        SwingUtilities.invokeLater(screenshot::doClick);
        javax.swing.JFileChooser chooser = null;
        // Polls every 50 ms, at most 100 times (about 5 s), through the shown dialogs for one that
        // holds a JFileChooser.
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(50);
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w.isVisible() && w instanceof javax.swing.JDialog) {
                    chooser = findChooser(((javax.swing.JDialog) w).getContentPane());
                }
            }
        }
        assertNotNull(chooser, "no file chooser opened");
        javax.swing.JFileChooser shown = chooser;
        SwingUtilities.invokeAndWait(() -> {
            // The name is given without an extension; the file is expected as view.png.
            shown.setSelectedFile(home.resolve("view").toFile());
            shown.approveSelection();
        });
        // An empty task runs after the events queued ahead of it, so the approval's handling is
        // done before the file is checked.
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(java.nio.file.Files.size(home.resolve("view.png")) > 0);
    }

    static javax.swing.JFileChooser findChooser(java.awt.Container root) {
        for (java.awt.Component c : root.getComponents()) {
            if (c instanceof javax.swing.JFileChooser) {
                return (javax.swing.JFileChooser) c;
            }
            if (c instanceof java.awt.Container) {
                javax.swing.JFileChooser found = findChooser((java.awt.Container) c);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void clickOnTheBadgeWithoutUhdShowsARedMessage() throws Exception {
        assertFalse(Feature.UHDMode.isEnabled());
        PovPanel view = newView();
        // The badge is the first direct child carrying a HoverClickListener.
        java.awt.Component badge = java.util.Arrays.stream(view.getComponents())
                .filter(c -> java.util.Arrays.stream(c.getMouseListeners()).anyMatch(l -> l instanceof HoverClickListener))
                .findFirst().orElseThrow();
        StatusBar status = AppContext4.getContext().getStatusBar();
        assertNotNull(status, "the main window has no status line");
        SwingUtilities.invokeAndWait(() -> {
            // The pointer enters before it clicks, as with a real mouse; both events go straight
            // to the badge on the event thread.
            badge.dispatchEvent(new MouseEvent(badge, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false));
            badge.dispatchEvent(new MouseEvent(badge, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        });
        // The feature's own message is expected in the status line, in red.
        assertEquals(Feature.UHDMode.getMessage(), status.getText());
        assertEquals(java.awt.Color.RED, status.getForeground());
    }

    @Test
    void viewDirectionsAndTurnsPointTheCamera() throws Exception {
        PovPanel view = newView();
        org.jogamp.vecmath.Vector3d dir = new org.jogamp.vecmath.Vector3d();
        // Looking right points the camera along +x.
        SwingUtilities.invokeAndWait(() -> view.setViewDirection(ViewDirection.RIGHT));
        // Only the direction is read; the other outputs are passed as null.
        view.getCanvas().readCamera(dir, null, null, null);
        assertEquals(1.0, dir.x, 1e-9);
        // Each turn is followed by its opposite, so the four together leave the direction at +x
        // with no y part.
        SwingUtilities.invokeAndWait(() -> {
            MoveDirection.MOVE_RIGHT.apply(view);
            MoveDirection.MOVE_LEFT.apply(view);
            MoveDirection.MOVE_UP.apply(view);
            MoveDirection.MOVE_DOWN.apply(view);
        });
        view.getCanvas().readCamera(dir, null, null, null);
        assertEquals(1.0, dir.x, 1e-9);
        assertEquals(0.0, dir.y, 1e-9);
    }

    @Test
    void toggleIconFollowsItsState() {
        // The paint reads the state each time it fills, so the same object gives gray while the
        // state is false and green once it is true.
        java.awt.Paint on = java.awt.Color.GREEN;
        java.awt.Paint off = java.awt.Color.GRAY;
        boolean[] state = {false};
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Paint toggle = ui.IconLoader.createToggleIcon(off, on, () -> state[0]);
        java.awt.Graphics2D g = image.createGraphics();
        g.setPaint(toggle);
        g.fillRect(0, 0, 2, 2);
        assertEquals(java.awt.Color.GRAY.getRGB(), image.getRGB(0, 0));
        state[0] = true;
        g.setPaint(toggle);
        g.fillRect(0, 0, 2, 2);
        g.dispose();
        assertEquals(java.awt.Color.GREEN.getRGB(), image.getRGB(0, 0));
    }

    @Test
    void cursorIsAHandOverAButtonOnly() throws Exception {
        PovPanel view = newView();
        ToolPanelView bar = bar(view);
        SwingUtilities.invokeAndWait(() -> {
            // Given its preferred size so the event coordinates fall within its buttons.
            bar.setSize(bar.getPreferredSize());
            // The point (10, 10) is over the first button, so the cursor is expected to become a
            // hand.
            bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_MOVED, 0, 0, 10, 10, 0, false));
        });
        assertEquals(Cursor.HAND_CURSOR, bar.getCursor().getType());
        SwingUtilities.invokeAndWait(() ->
            bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_MOVED, 0, 0, bar.getWidth() + 50, 10, 0, false)));
        assertEquals(Cursor.DEFAULT_CURSOR, bar.getCursor().getType());
    }

    @Test
    void clickOnTheZoomOutButtonZoomsOut() throws Exception {
        PovPanel view = newView();
        ToolPanelView bar = bar(view);
        double start = view.getCanvas().getZoom();
        SwingUtilities.invokeAndWait(() -> {
            bar.setSize(bar.getPreferredSize());
            // the second button: zoom in, then zoom out, each 30 pixels and a padding of 2
            bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_PRESSED, 0, 0, 2 + 32 + 10, 10, 1, false));
        });
        // x = 2 + 32 + 10 = 44 lies 10 pixels into the second button, which starts at 34. A press
        // alone is expected to multiply the zoom by 1.25, for example from 60 to 75.
        assertEquals(start * 1.25, view.getCanvas().getZoom(), 1e-9);
    }

    @Test
    void remappingTheHistoryKeepsItWhenAnEarlierStationIsGone() throws Exception {
        PovPanel view = newView();
        // Three stations visited in turn should leave C current, with B just behind it and A
        // before that.
        GeoPosition a = GeoPosition.create("A"), b = GeoPosition.create("B"), c = GeoPosition.create("C");
        SwingUtilities.invokeAndWait(() -> {
            for (GeoPosition station : List.of(a, b, c)) {
                view.replaceHistoryEntry(view.getHistoryIndex(), null, new HistoryEntry(view, station, null, null));
            }
        });
        // This local home hides the class's temporary folder field inside the test; the catalogue
        // holds B and C but not A.
        Catalog home = new Catalog("home");
        home.getPositions().addAll(List.of(b, c));
        // Remapping without A is expected to succeed, keep C current and leave B as the first back
        // entry.
        assertTrue(view.remapHistory(new ProjectInfo(home)));
        assertEquals("C", view.getHistory().get(view.getHistoryIndex()).getName());
        assertEquals("B", view.getBackNames()[0]);
        assertFalse(view.remapHistory(new ProjectInfo(new Catalog("empty"))));
        assertEquals(0, view.getBackNames().length);
    }
}
