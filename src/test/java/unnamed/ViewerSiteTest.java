/*
 * Builds a small project site in a temporary home folder, opens the application on it once, and
 * checks from the outside how that site is read and shown. The site holds HTML pages, station
 * folders with colour images, a depth image and position files, and level folders with stations at
 * set heights. All tests share the one running application held in the static fields. They drive
 * it on the Swing event thread through runner actions, synthetic mouse events and button clicks.
 * They judge results from the node tree, window titles, screen captures made by the robot, files
 * written and XML state. Panorama windows are closed after each test, so each test starts with
 * none open.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ui.ToolButton;

/**
 * The site of a project, read as it opens: the main window shows its home page, station links
 * open the panorama window, other links go to other nodes, and the windows' XML state reopens
 * a station.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ViewerSiteTest {

    /**
     * JUnit creates this folder once for the whole class, because the field is static, and every
     * test writes into it.
     */
    @TempDir
    static Path home;
    static Path site;
    /**
     * The application context every test reaches panels, actions and XML state through; it is
     * built once in start.
     */
    static AppContext3 runner;
    /**
     * Used for screen captures; creating it fails without a display, so these tests need a real
     * screen.
     */
    static java.awt.Robot robot;
    /**
     * S1's colour image, filled in start before it is written.
     */
    static final java.awt.image.BufferedImage gradient = new java.awt.image.BufferedImage(256, 128, java.awt.image.BufferedImage.TYPE_INT_RGB);

    /**
     * The order matters: user.home is redirected before the application is created, and every file
     * is on disk before BuildInfo.fromPath reads the site.
     */
    @BeforeAll
    static void start() throws Exception {
        System.setProperty("user.home", home.toString());
        site = home.resolve("Site");
        page(site, "<h1>Welcome</h1><p><a href=\"Hall/index.html\">Hall</a></p>");
        // The three station links use the //pov/ form: S9 has no folder under Hall, and
        // West%20door is the escaped form of a folder name with a space.
        page(site.resolve("Hall"), "<h1>Hall</h1><p><a href=\"//pov/S1\">Entrance</a></p>"
                + "<p><a href=\"//pov/S9\">Nowhere</a></p><p><a href=\"//pov/West%20door\">West door</a></p>");
        // This writes a blank placeholder and creates the folder; the gradient written below
        // replaces the file.
        image(site.resolve("Hall").resolve("S1"), "color.png", "png");
        for (int x = 0; x < 256; x++) { // S1: hues from red (left) to blue (right)
            for (int y = 0; y < 128; y++) {
                // Hue runs from 0 at x 0 to 255/320, about 0.80, at x 255, and brightness from 1
                // at y 0 to 1 - 127/512, about 0.75, at the last row. The darkest row stays above
                // the 0.5 that hue() rejects.
                gradient.setRGB(x, y, java.awt.Color.HSBtoRGB(x / 320f, 1f, 1f - y / 512f)); // darker towards the bottom
            }
        }
        ImageIO.write(gradient, "png", site.resolve("Hall").resolve("S1").resolve("color.png").toFile());
        java.awt.image.BufferedImage depth = new java.awt.image.BufferedImage(256, 128, java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
        // The depth test expects a pixel of exactly opaque white (RGB -1) from this image.
        depth.getGraphics().fillRect(0, 0, 256, 128); // S1's depth image: white
        ImageIO.write(depth, "png", site.resolve("Hall").resolve("S1").resolve("depth.png").toFile());
        // With S2 at the origin, this x of 4 puts the two Hall stations on opposite halves of a
        // reset map plan.
        Files.writeString(site.resolve("Hall").resolve("S1").resolve(GeoPosition.FILE_NAME), "x=4\ny=0\nz=2\n"); // away from the origin
        image(site.resolve("Hall").resolve("S2"), "color.jpg", "jpg");
        // An empty position file; the map test takes S2 to be at the origin.
        Files.writeString(site.resolve("Hall").resolve("S2").resolve(GeoPosition.FILE_NAME), "");
        image(site.resolve("Hall").resolve("West door"), "color.png", "png");
        // A folder with no page and no image: it becomes a child node with no page path, not a
        // station.
        Files.createDirectories(site.resolve("Hall").resolve("Notes"));
        // a level's two stations: the first at (0, y1, 0), the second at (x, y2, z)
        for (String level : new String[] {"Roof 30 3 30 8", "Cellar -15 3 -15 8", "Stair 0 4 25 3"}) {
            String[] name = level.split(" ");
            image(site.resolve(name[0]).resolve(name[0] + "1"), "color.png", "png");
            Files.writeString(site.resolve(name[0]).resolve(name[0] + "1").resolve(GeoPosition.FILE_NAME), "x=0\ny=" + name[1] + "\nz=0\n");
            image(site.resolve(name[0]).resolve(name[0] + "2"), "color.png", "png");
            Files.writeString(site.resolve(name[0]).resolve(name[0] + "2").resolve(GeoPosition.FILE_NAME),
                    "x=" + name[2] + "\ny=" + name[3] + "\nz=" + name[4] + "\n");
        }
        robot = new java.awt.Robot();
        runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(site, true));
        // finish runs on the event thread, as the Swing components it builds require, and
        // invokeAndWait holds the tests back until it returns.
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
    }

    /**
     * Wraps the body in html and body tags and writes it as the folder's index.html in UTF-8,
     * creating the folder first.
     */
    static void page(Path folder, String body) throws Exception {
        Files.createDirectories(folder);
        Files.writeString(folder.resolve("index.html"), "<html><body>" + body + "</body></html>", StandardCharsets.UTF_8);
    }

    /**
     * Writes an all-black image, the default content of a new TYPE_INT_RGB image, in the given
     * ImageIO format, creating the folder first.
     */
    static void image(Path folder, String name, String format) throws Exception {
        Files.createDirectories(folder);
        ImageIO.write(new java.awt.image.BufferedImage(64, 32, java.awt.image.BufferedImage.TYPE_INT_RGB), format,
                folder.resolve(name).toFile());
    }

    /**
     * Closes every panorama window through the same action the user triggers, so the next test's
     * povWindows() starts empty; openS1 relies on this when it expects exactly one window. Tests
     * also call it directly, which works only off the event thread because it uses invokeAndWait.
     */
    @AfterEach
    void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (DockablePanel<?> panel : runner.getPanelHost().getPanels()) {
                if (panel instanceof ViewDockable) {
                    runner.perform(ActionType.CLOSE_POV_WINDOW, ((ViewDockable) panel).getModel());
                }
            }
        });
    }

    /**
     * Disposes every open window except SettingsFrame instances.
     */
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

    /** Waits (up to 10 s) until the condition holds, the event thread having run its work. */
    static void await(java.util.function.BooleanSupplier condition) throws Exception {
        // An empty task first lets work already queued on the event thread finish before the
        // condition is checked.
        SwingUtilities.invokeAndWait(() -> { });
        // 200 checks 50 ms apart give the 10 s limit. A timeout does not fail by itself, so
        // callers assert the condition again afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    static Catalog homeNode() {
        // The project is reached through the active camera of the shared context.
        return AppContext4.getContext().getActiveCamera().getProject().getHomeNode();
    }

    static Catalog hall() {
        return node("Hall");
    }

    static Catalog node(String name) {
        // Looks only among the home node's direct children and throws NoSuchElementException if
        // none has the name.
        return homeNode().getChildren().stream().filter(n -> n.getName().equals(name)).findFirst().orElseThrow();
    }

    static PageEditorPanel pages() {
        return runner.getActiveEditorPanel();
    }

    /**
     * Reads the full text of the page viewer's document; the range 0 to its length is always
     * valid, so the checked exception is only rewrapped.
     */
    static String shownText() {
        javax.swing.text.Document doc = pages().getViewer().getDocument();
        try {
            return doc.getText(0, doc.getLength());
        } catch (javax.swing.text.BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the node's page in the page panel, as a link to it does. */
    static void show(Catalog node) throws Exception {
        SwingUtilities.invokeAndWait(() -> pages().openNode(node, null, null, true));
        // Returns only once the page panel reports the node, or when await's 10 s run out.
        await(() -> pages().getNode() == node);
    }

    /** Moves the mouse onto the link with the text on the shown page and clicks it, as the user does. */
    static void click(String linkText) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            HtmlLinkPane viewer = pages().getViewer();
            try {
                // One character past the start lands inside the link text rather than on its edge;
                // text that is not found gives -1 + 1, the start of the document.
                int offset = shownText().indexOf(linkText) + 1;
                Rectangle at = viewer.modelToView2D(offset).getBounds();
                long now = System.currentTimeMillis();
                // One pixel in from the character's left edge and halfway down its line. The
                // events go move, press, release, click, in the order a real pointer sends them.
                int x = at.x + 1;
                int y = at.y + at.height / 2;
                viewer.dispatchEvent(new MouseEvent(viewer, MouseEvent.MOUSE_MOVED, now, 0, x, y, 0, false));
                viewer.dispatchEvent(new MouseEvent(viewer, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
                viewer.dispatchEvent(new MouseEvent(viewer, MouseEvent.MOUSE_RELEASED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
                viewer.dispatchEvent(new MouseEvent(viewer, MouseEvent.MOUSE_CLICKED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
            } catch (javax.swing.text.BadLocationException e) {
                throw new IllegalStateException(e);
            }
        });
        // Lets work queued by the click run before the caller checks for windows or a new page.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Panels come in host order, and the tests index this list in the order the windows were
     * opened.
     */
    static List<ViewDockable> povWindows() {
        return runner.getPanelHost().getPanels().stream().filter(p -> p instanceof ViewDockable)
                .map(p -> (ViewDockable) p).collect(Collectors.toList());
    }

    @Test
    void theProjectFoldersAreReadAsTheSiteTreeAsTheProjectOpens() {
        Catalog home = homeNode();
        assertEquals("Site", home.getName());
        assertEquals("index.html", home.getPagePath());
        // Children come in name order; station folders such as S1 are not children of Hall, which
        // is why Hall lists only Notes.
        assertEquals(List.of("Cellar", "Hall", "Roof", "Stair"), home.getChildren().stream().map(Catalog::getName).collect(Collectors.toList()));
        Catalog hall = hall();
        assertEquals(List.of("Notes"), hall.getChildren().stream().map(Catalog::getName).collect(Collectors.toList()));
        // Notes has no index.html, so its page path is null.
        assertNull(hall.getChildren().get(0).getPagePath());
        GeoPosition entrance = hall.getPositions().get(0);
        assertEquals("S1", entrance.getId());
        assertSame(hall, entrance.getLayer().getCatalog());
        assertEquals(site.resolve("Hall").resolve("S1"), entrance.getLayer().getDirectory());
        assertSame(AppContext2.getScene(), entrance.getContext());
        assertSame(entrance, AppContext4.getContext().findById("S1"));
    }

    @Test
    void aFolderWithAJpegColourImageIsAStationToo() {
        // S2 has only a JPEG colour image yet is listed as a station, between S1 and West door.
        assertEquals(List.of("S1", "S2", "West door"),
                hall().getPositions().stream().map(GeoPosition::getId).collect(Collectors.toList()));
    }

    /**
     * Tests without an order run after those ordered with 1, so the home page is still the one
     * first shown.
     */
    @Test
    @Order(1) // before the other tests go to other pages
    void theMainWindowShowsTheHomePage() throws Exception {
        await(() -> pages().getNode() == homeNode());
        HtmlLinkPane viewer = pages().getViewer();
        // The viewer must sit inside the main window's page area and be visible there, not just
        // exist.
        assertTrue(SwingUtilities.isDescendingFrom(viewer, runner.getGui().getPageArea()));
        assertTrue(viewer.isShowing());
        assertTrue(shownText().contains("Welcome"), shownText());
    }

    @Test
    void aLinkToAnotherNodeOpensItsPage() throws Exception {
        // The page is reopened first because earlier tests may have left another node shown.
        show(homeNode());
        // The href is relative, Hall/index.html, and must resolve to the Hall node.
        click("Hall");
        await(() -> pages().getNode() == hall());
        assertSame(hall(), pages().getNode());
        assertTrue(shownText().contains("Entrance"), shownText());
    }

    @Test
    void aPagePanelThatShowedNoPageYetOpensAPageFile() throws Exception {
        PageEditorPanel[] panel = new PageEditorPanel[1];
        boolean[] opened = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            // A panel built outside the main window, with a null first argument, that has shown no
            // page yet.
            panel[0] = new PageEditorPanel(null, runner);
            opened[0] = panel[0].openFile(site.resolve("Hall").resolve("index.html"));
        });
        assertTrue(opened[0]);
        javax.swing.text.Document doc = panel[0].getViewer().getDocument();
        assertTrue(doc.getText(0, doc.getLength()).contains("Entrance"));
    }

    /** The hue of the pixel at the share of the image's width, on the row below the view's toolbar; -1 where it shows no colour. */
    static float hue(java.awt.image.BufferedImage image, double x) {
        // Samples the row at two thirds of the height. For the 256-wide gradient, shares 0.2 and
        // 0.8 give x 51 and 204, hues about 0.16 and 0.64.
        java.awt.Color c = new java.awt.Color(image.getRGB((int) (image.getWidth() * x), image.getHeight() * 2 / 3));
        float[] hsb = java.awt.Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
        // Pixels with saturation or brightness under 0.5 count as no colour, so black, grey and
        // white areas return -1.
        return hsb[1] < 0.5f || hsb[2] < 0.5f ? -1f : hsb[0];
    }

    /** The brightness of the pixel in the middle of the image's width, at the share of its height. */
    static float brightness(java.awt.image.BufferedImage image, double y) {
        java.awt.Color c = new java.awt.Color(image.getRGB(image.getWidth() / 2, (int) (image.getHeight() * y)));
        // The largest channel over 255, which is HSB brightness.
        return Math.max(c.getRed(), Math.max(c.getGreen(), c.getBlue())) / 255f;
    }

    /** True when the image shows S1's hues from left to right, brighter above: not empty, black, grey, mirrored or upside down. */
    static boolean showsS1(java.awt.image.BufferedImage image) {
        // A mirrored image fails the rising hue, an upside-down one the brighter top, and a black
        // one the -1 hue. On the gradient, shares 0.4 and 0.95 give rows 51 and 121, brightness
        // about 0.90 against 0.76.
        return hue(image, 0.2) >= 0f && hue(image, 0.2) + 0.02f < hue(image, 0.8) && brightness(image, 0.4) > brightness(image, 0.95) + 0.01f;
    }

    /** The component as it is on the screen. */
    static java.awt.image.BufferedImage onScreen(java.awt.Component c) {
        // Captures what the screen shows at the component's bounds, including anything covering
        // it. getLocationOnScreen throws if the component is not showing.
        return robot.createScreenCapture(new Rectangle(c.getLocationOnScreen(), c.getSize()));
    }

    /** Opens S1 from its link on the Hall page, as the user does, and waits for its panorama. */
    static ViewDockable openS1() throws Exception {
        show(hall());
        click("Entrance");
        // Exactly one window is expected because closeWindows ran after the previous test.
        assertEquals(1, povWindows().size());
        ViewDockable window = povWindows().get(0);
        // Both the title and the loaded content must be ready before tests inspect or capture the
        // view.
        await(() -> window.getTitleText().contains("Hall / S1") && window.getModel().isContentReady());
        return window;
    }

    @Test
    void aClickOnAStationLinkOpensThePanoramaWindowOnItsImage() throws Exception {
        ViewDockable window = openS1();
        GeoPosition entrance = hall().getPositions().get(0);
        // The window must be bound to the very Hall station object, not a copy found by name.
        assertSame(entrance, window.getModel().getLocator());
        assertTrue(window.getTitleText().contains("Hall / S1"), window.getTitleText());
        assertTrue(window.getModel().isContentReady());
        assertTrue(window.getModel().isShowing());
    }

    @Test
    void theWindowShowsTheStationsImageTheRightWayRoundAndSavesItAsSeen() throws Exception {
        ViewDockable window = openS1();
        // The help dialog's view image is read in place of a screen capture.
        SwingUtilities.invokeAndWait(() -> ViewerWindowTest.button(window, "povWindow.help").action(window));
        InfoDialog3 help = ImageryToolsTest.shown(InfoDialog3.class);
        boolean[] seen = new boolean[1];
        // The assignment keeps the last checked result for the assertion that follows.
        await(() -> seen[0] = showsS1(help.viewImage()));
        assertTrue(seen[0], "the view shows no panorama, or a mirrored or upside-down one");
        Path file = home.resolve("seen.png");
        ImageryToolsTest.saveFromHelp(help, "PNG", file);
        // The file is read back, so the check covers what was written, not only what was shown.
        assertTrue(showsS1(ImageIO.read(file.toFile())));
        SwingUtilities.invokeAndWait(help::dispose);
    }

    @Test
    void recordVideoWritesFramesOfThePanoramaAsItShows() throws Exception {
        openS1();
        // Takes the second menu of the main frame's menu bar and clicks each item labelled Record
        // video.
        javax.swing.JMenu tools = ((javax.swing.JFrame) runner.getGui().getComponent()).getJMenuBar().getMenu(1);
        SwingUtilities.invokeAndWait(() -> java.util.Arrays.stream(tools.getMenuComponents())
                .filter(c -> c instanceof javax.swing.JMenuItem && "Record video...".equals(((javax.swing.JMenuItem) c).getText()))
                .forEach(c -> ((javax.swing.JMenuItem) c).doClick()));
        RecordDialog dialog = ImageryToolsTest.shown(RecordDialog.class);
        javax.swing.AbstractButton record = ViewerRecordTest.button(dialog, "Record");
        javax.swing.AbstractButton finish = ViewerRecordTest.button(dialog, "Finish: stop and write the video");
        Path video = home.resolve("walk.mp4");
        SwingUtilities.invokeAndWait(() -> {
            ViewerRecordTest.findAll(dialog.getContentPane(), PathChooserPanel.class).get(0).setPath(video);
            record.doClick();
        });
        // Records for about a second; frame 5 is then read from the file, which needs at least
        // that many frames written.
        Thread.sleep(1000);
        SwingUtilities.invokeAndWait(finish::doClick);
        // The finish button disabled and record enabled again is taken as the end of writing.
        assertTrue(ViewerRecordTest.await(() -> !finish.isEnabled() && record.isEnabled()));
        assertTrue(showsS1(org.jcodec.api.awt.AWTFrameGrab.getFrame(video.toFile(), 5)), "the video's frames miss the panorama");
        SwingUtilities.invokeAndWait(dialog::dispose);
    }

    @Test
    void theViewsScreenshotButtonSavesThePanoramaAsItShows() throws Exception {
        ViewDockable window = openS1();
        // The panorama must be on screen before the screenshot, or the file could be blank.
        await(() -> showsS1(onScreen(window.getModel())));
        ToolButton screenshot = ViewerNavigationTest.button(ViewerNavigationTest.bar(window.getModel()).getPanel(), "view.action.screenshot");
        // invokeLater rather than invokeAndWait, since the click opens a file chooser that may
        // block until answered.
        SwingUtilities.invokeLater(screenshot::doClick);
        JFileChooser[] chooser = new JFileChooser[1];
        // Finds the chooser in any showing JDialog and keeps it through the assignment inside the
        // search.
        await(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && w instanceof JDialog
                && (chooser[0] = ViewerNavigationTest.findChooser(((JDialog) w).getContentPane())) != null));
        Path file = home.resolve("screenshot.png");
        SwingUtilities.invokeAndWait(() -> {
            chooser[0].setSelectedFile(file.toFile());
            chooser[0].approveSelection();
        });
        await(() -> Files.exists(file));
        SwingUtilities.invokeAndWait(() -> { }); // the file written
        assertTrue(showsS1(ImageIO.read(file.toFile())), "the screenshot misses the panorama");
    }

    @Test
    void theMapButtonShowsTheStationsNodeWithItsMarker() throws Exception {
        ViewDockable window = openS1();
        SwingUtilities.invokeAndWait(() -> ViewerWindowTest.button(window, "povWindow.showOnMap").action(window));
        javax.swing.JDialog map = (javax.swing.JDialog) java.util.Arrays.stream(Window.getWindows())
                .filter(w -> "map".equals(w.getName()) && w.isShowing()).findFirst().orElseThrow();
        Level2 plan = ((MapControlPanel) map.getContentPane().getComponent(0)).getMapView();
        assertSame(hall(), plan.getCatalog());
        java.util.function.BooleanSupplier marked = () -> { // the view's orange marker drawn in the middle of the plan, at the station
            java.awt.image.BufferedImage seen = onScreen(plan.getCanvas());
            // The pixel must match the window's own colour exactly, so blended edge pixels do not
            // count.
            return seen.getRGB(seen.getWidth() / 2, seen.getHeight() / 2) == window.getModel().getColor().getRGB();
        };
        await(marked);
        assertTrue(marked.getAsBoolean(), "no marker at the station");
        SwingUtilities.invokeAndWait(map::dispose);
    }

    /** The pixels of the colour in the columns from x0 to x1 (the part of the width) of the component as the screen shows it. */
    static int count(java.awt.Component c, java.awt.Color color, double x0, double x1) {
        java.awt.image.BufferedImage seen = onScreen(c);
        int found = 0;
        for (int x = (int) (x0 * seen.getWidth()); x < x1 * seen.getWidth(); x++) {
            for (int y = 0; y < seen.getHeight(); y++) {
                found += seen.getRGB(x, y) == color.getRGB() ? 1 : 0;
            }
        }
        return found;
    }

    @Test
    void theMapsWheelZoomsADragLeavesItLookingDownAndItsResetShowsEveryStationsMarker() throws Exception {
        ViewDockable first = openS1();
        // A second window, on S2, puts another marker on the plan.
        SwingUtilities.invokeAndWait(() -> runner.perform(ActionType.CREATE_POV_WINDOW, hall().getPositions().get(1))); // S2, at the origin
        await(() -> povWindows().get(1).getModel().isContentReady());
        javax.swing.JDialog map = showOnMap(first);
        Level2 plan = ((MapControlPanel) map.getContentPane().getComponent(0)).getMapView();
        java.awt.Color marker = first.getModel().getColor();
        await(() -> count(plan.getCanvas(), marker, 0, 1) > 0);
        // The one baseline both wheel steps are measured against.
        int centred = count(plan.getCanvas(), marker, 0, 1); // S1's marker in the middle of the plan
        java.awt.Component canvas = plan.getCanvas().getCanvas3D();
        try {
            // The wheel event is sent at (300, 200) on the 3D canvas. -3 notches must grow the
            // marker past the baseline, and then +6 must shrink it below the baseline, not just
            // below the zoomed-in size.
            for (int notches : new int[] {-3, 6}) { // in, then out beyond the first look
                SwingUtilities.invokeAndWait(() -> canvas.dispatchEvent(new java.awt.event.MouseWheelEvent(canvas, MouseEvent.MOUSE_WHEEL,
                        System.currentTimeMillis(), 0, 300, 200, 0, false, java.awt.event.MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, notches)));
                java.util.function.BooleanSupplier zoomed = () -> notches < 0 ? count(plan.getCanvas(), marker, 0, 1) > centred
                        : count(plan.getCanvas(), marker, 0, 1) < centred;
                await(zoomed);
                assertTrue(zoomed.getAsBoolean(), "the marker's size after " + notches + " notches");
            }

            // Each drag moves 60 pixels to the right in two steps, first with the left button,
            // then with the right.
            for (int button : new int[] {InputEvent.BUTTON1_DOWN_MASK, InputEvent.BUTTON3_DOWN_MASK}) { // a drag, then a right drag
                SwingUtilities.invokeAndWait(() -> {
                    long now = System.currentTimeMillis();
                    canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, now, button, 300, 200, 1, false));
                    canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, now, button, 330, 200, 1, false));
                    canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, now, button, 360, 200, 1, false));
                    canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, now, 0, 360, 200, 1, false));
                });
            }
            org.jogamp.vecmath.Vector3d looking = new org.jogamp.vecmath.Vector3d();
            // Only the looking direction is read; the null arguments skip the other outputs.
            plan.getCanvas().readCamera(looking, null, null, null);
            // A y of -1 means the camera still looks straight down after both drags.
            assertEquals(-1.0, looking.y, 1e-9);

            // Reset fits the node's stations: S1 (x 4) on one side of the plan, S2 (x 0) on the other
            reset(map);
            // A marker in each half of the width shows that the reset fitted both stations.
            java.util.function.BooleanSupplier both = () -> count(plan.getCanvas(), marker, 0, 0.5) > 0 && count(plan.getCanvas(), marker, 0.5, 1) > 0;
            await(both);
            assertTrue(both.getAsBoolean(), "the reset plan misses a marker");
        } finally {
            SwingUtilities.invokeAndWait(map::dispose);
        }
    }

    /** The map that the window's Show on the map button opens. */
    static javax.swing.JDialog showOnMap(ViewDockable window) throws Exception {
        // The map dialog is found by its window name among the showing windows; orElseThrow fails
        // if none is shown.
        SwingUtilities.invokeAndWait(() -> ViewerWindowTest.button(window, "povWindow.showOnMap").action(window));
        return (javax.swing.JDialog) java.util.Arrays.stream(Window.getWindows())
                .filter(w -> "map".equals(w.getName()) && w.isShowing()).findFirst().orElseThrow();
    }

    /** Presses the map's Reset button. */
    static void reset(javax.swing.JDialog map) throws Exception {
        // The button is found by its tooltip text, read from the same message key, and orElseThrow
        // fails if none matches.
        SwingUtilities.invokeAndWait(Objects3dBarsTest.findAll(map.getContentPane(), javax.swing.JButton.class).stream()
                .filter(b -> Messages.get("map.reset.tooltip").equals(b.getToolTipText())).findFirst().orElseThrow()::doClick);
    }

    @Test
    void onALevelAboveOrBelowTheGroundOrATallOneTheMapsResetShowsBothStationsWhoseDepthsSpanMoreThanThePlansHeightAndTheWheelZooms() throws Exception {
        for (String level : new String[] {"Roof", "Cellar", "Stair"}) {
            // Roof has both stations at y 30 and Cellar both at -15. Stair has them at y 0 and 25,
            // a span of 25 in depth.
            Catalog node = node(level);
            SwingUtilities.invokeAndWait(() -> node.getPositions().forEach(station -> runner.perform(ActionType.CREATE_POV_WINDOW, station)));
            // allMatch on an empty list is true, so this relies on the invokeAndWait above having
            // created the windows.
            await(() -> povWindows().stream().allMatch(w -> w.getModel().isContentReady()));
            // The map opens from the level's first window, whose colour is the marker counted.
            javax.swing.JDialog map = showOnMap(povWindows().get(0));
            Level2 plan = ((MapControlPanel) map.getContentPane().getComponent(0)).getMapView();
            java.awt.Color marker = povWindows().get(0).getModel().getColor();
            try {
                reset(map);
                java.util.function.BooleanSupplier both = () -> count(plan.getCanvas(), marker, 0, 0.5) > 0 && count(plan.getCanvas(), marker, 0.5, 1) > 0;
                await(both);
                assertTrue(both.getAsBoolean(), level + ": the reset plan misses a marker");
                int fitted = count(plan.getCanvas(), marker, 0, 1);
                java.awt.Component canvas = plan.getCanvas().getCanvas3D();
                // A +3 wheel turn zooms out, so the markers must cover fewer pixels than in the
                // fitted plan.
                SwingUtilities.invokeAndWait(() -> canvas.dispatchEvent(new java.awt.event.MouseWheelEvent(canvas, MouseEvent.MOUSE_WHEEL,
                        System.currentTimeMillis(), 0, 300, 200, 0, false, java.awt.event.MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 3)));
                await(() -> count(plan.getCanvas(), marker, 0, 1) < fitted);
                assertTrue(count(plan.getCanvas(), marker, 0, 1) < fitted, level + ": the wheel leaves the markers' size");
            } finally {
                SwingUtilities.invokeAndWait(map::dispose);
                // Closing the windows here makes the next level's windows the first ones in the
                // list.
                closeWindows();
            }
        }
    }

    @Test
    void aStationReadFromItsFileIsOfTheNodeThatHoldsItsFolder() throws Exception {
        // Builds the station from its position file alone; the node must be found from the folder
        // that holds the file.
        GeoPosition read = new GeoPosition(site.resolve("Hall").resolve("S2").resolve(GeoPosition.FILE_NAME), AppContext2.getScene());
        assertSame(hall(), read.getLayer().getCatalog());
        ViewDockable[] window = new ViewDockable[1];
        // perform returns the window it created, cast here to reach its title.
        SwingUtilities.invokeAndWait(() -> window[0] = (ViewDockable) runner.perform(ActionType.CREATE_POV_WINDOW, read));
        await(() -> window[0].getTitleText().contains("Hall / S2"));
        assertTrue(window[0].getTitleText().contains("Hall / S2"), window[0].getTitleText());
    }

    @Test
    void theWindowLoadsItsStationOnceAndTheColourToggleShowsItsDepthImageWithoutAStep() throws Exception {
        show(hall());
        int[] loads = new int[1];
        // Adding the listener in the same event-thread task as the window's creation puts it in
        // place before any load that the window queues later.
        SwingUtilities.invokeAndWait(() -> { // as the station's link does, the window's loads counted from its start
            runner.perform(ActionType.CREATE_POV_WINDOW, hall().getPositions().get(0));
            povWindows().get(0).getModel().addViewListener((view, type) -> loads[0] += type == EventType.EVT_TYPE_IMAGE_OK ? 1 : 0);
        });
        ViewDockable window = povWindows().get(0);
        await(() -> showsS1(onScreen(window.getModel())));
        // Exactly one image event: the window did not load the station twice.
        assertEquals(1, loads[0]);
        boolean[] seen = new boolean[2]; // the depth image (white), then S1's colours again
        SwingUtilities.invokeAndWait(() -> window.applyColorMode(false));
        // Column 100 at two thirds of the view's height must be exactly opaque white (-1), as S1's
        // depth image is.
        await(() -> seen[0] = onScreen(window.getModel()).getRGB(100, window.getModel().getHeight() * 2 / 3) == -1);
        assertTrue(seen[0], "the view shows no depth image");
        SwingUtilities.invokeAndWait(() -> window.applyColorMode(true));
        await(() -> seen[1] = showsS1(onScreen(window.getModel())));
        assertTrue(seen[1]);
        // The toggle must add no history step: the back list is empty and the back button
        // disabled.
        assertEquals(0, window.getModel().getBackNames().length);
        assertFalse(ViewerWindowTest.button(window, "povWindow.back").isEnabled(window));
    }

    @Test
    void aStationNameWithASpaceIsFoundFromItsEscapedLink() throws Exception {
        show(hall());
        click("West door");
        assertEquals(1, povWindows().size());
        ViewDockable window = povWindows().get(0);
        await(() -> window.getTitleText().contains("Hall / West door"));
        // The link's %20 must be decoded to the space in the folder name; West door is Hall's
        // third station.
        assertSame(hall().getPositions().get(2), window.getModel().getLocator());
    }

    @Test
    void aLinkNamingNoStationOfTheNodeOpensNothing() throws Exception {
        show(hall());
        click("Nowhere");
        // A link naming a station the node lacks opens no window and leaves the page panel on
        // Hall.
        assertTrue(povWindows().isEmpty());
        assertSame(hall(), pages().getNode());
    }

    @Test
    void theWindowsXmlStateReopensEachWindowOnItsStation() throws Exception {
        show(hall());
        GeoPosition first = hall().getPositions().get(0);
        GeoPosition second = hall().getPositions().get(1);
        GeoPosition third = hall().getPositions().get(2);
        SwingUtilities.invokeAndWait(() -> runner.perform(ActionType.CREATE_POV_WINDOW, second));
        await(() -> povWindows().get(0).getTitleText().contains("Hall / S2"));
        SwingUtilities.invokeAndWait(() -> runner.perform(ActionType.CREATE_POV_WINDOW, third));
        await(() -> povWindows().get(1).getTitleText().contains("Hall / West door"));
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("workspace");
        doc.appendChild(root);
        // Writes the state while the S2 and West door windows and the Hall page are shown.
        SwingUtilities.invokeAndWait(() -> runner.writeXml(doc, root));
        closeWindows();
        // another station seen since, the page panel back home
        SwingUtilities.invokeAndWait(() -> runner.perform(ActionType.CREATE_POV_WINDOW, first));
        await(() -> povWindows().get(0).getTitleText().contains("Hall / S1"));
        closeWindows();
        show(homeNode());
        assertTrue(povWindows().isEmpty());

        SwingUtilities.invokeAndWait(() -> runner.applyXml(root));
        // applyXml must create the windows within the same event-thread task, since the count is
        // checked right after it returns.
        assertEquals(2, povWindows().size());
        await(() -> pages().getNode() == hall() && povWindows().stream().allMatch(w -> w.getModel().isContentReady()));
        assertSame(hall(), pages().getNode());
        assertTrue(povWindows().get(0).getTitleText().contains("Hall / S2"), povWindows().get(0).getTitleText());
        // The windows come back in their saved order, bound to the same station objects.
        assertEquals(List.of(second, third), povWindows().stream().map(w -> w.getModel().getLocator()).toList());
        for (ViewDockable window : povWindows()) { // opened on its own station alone: no other one to go back to
            assertEquals(0, window.getModel().getBackNames().length, window.getTitleText());
        }
    }
}
