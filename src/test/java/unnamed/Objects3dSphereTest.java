/*
 * Tests for creating spheres by dragging in a 3D view, with their radius, area and volume, plus
 * typed volumes, corner handles drawn over the view, picking, the fit and point tools, and saving
 * and reading the document. Most tests open their own main window on a project folder "Quay"
 * inside a temporary home and close it at the end by disposing the frame. Opening with content,
 * creation mode, mouse events on the canvas and reading the document together make the usual path.
 * The scale used throughout is 100 px per metre, centred on the view, so a drag's length in pixels
 * divided by 100 is the radius in metres. The static tooltip flag set by openWithContent is reset
 * in finally blocks so it does not carry into later tests.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The sphere (type 3408): made by a click and a drag in a 3D view, measured, typed, saved with the project and read back. */
class Objects3dSphereTest {

    /**
     * The caller must set user.home first, because the project path and the settings both depend
     * on it.
     */
    private static AppContext3 open(Path project) throws Exception {
        AppContext3 runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(project, true));
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
        return runner;
    }

    /**
     * The frame is cast to JFrame; disposing it closes the window, and the tests that check saving
     * rely on that close.
     */
    private static void close(AppContext3 runner) throws Exception {
        JFrame frame = (JFrame) runner.getGui().getComponent();
        SwingUtilities.invokeAndWait(frame::dispose);
        // The empty task lets the closed event queued by dispose be handled before the test goes
        // on.
        SwingUtilities.invokeAndWait(() -> { }); // the window's closed event, which stops the runner
    }

    /**
     * Keeps only the sphere children, in the order forEachChild gives them, for the index-based
     * checks below.
     */
    private static List<SphereObject> spheres(ItemBuilder document) {
        List<SphereObject> found = new ArrayList<>();
        document.forEachChild(child -> {
            if (child instanceof SphereObject) {
                found.add((SphereObject) child);
            }
        });
        return found;
    }

    /** Button 3408's mode, then a press at the view's centre and a drag 100 px to the right (1 m at 100 px/m). */
    private static SphereObject drawSphere(AppContext3 runner) {
        runner.perform(ActionType.SET_ITEM_CREATE_MODE_CLASS, SphereObject.TYPE_ID);
        // The creator works on a Filter with no canvas, so press, drag and release are driven by
        // coordinates without any mouse events.
        ItemCreator creator = new ItemCreator(runner, new Filter("view"));
        // press returns non-null only while a creation mode is set; compare
        // withoutACreationModeAPressMakesNothing.
        assertNotNull(creator.press(400, 300));
        creator.drag(450, 300);
        creator.drag(500, 300);
        // release returns the finished item: a 100 px drag gives radius 1.
        return (SphereObject) creator.release(500, 300);
    }

    @Test
    void withButton3408APressAndADragOnA3dViewMakeASphereWithItsMeasures(@TempDir Path dir) throws Exception {
        System.setProperty("user.home", dir.toString());
        AppContext3 runner = open(dir.resolve("Quay"));
        runner.perform(ActionType.SET_ITEM_CREATE_MODE_CLASS, SphereObject.TYPE_ID);
        // A standalone canvas sized 800 x 600, so the press at (400, 300) falls at its centre,
        // which maps to the origin.
        ViewCanvas view = new ViewCanvas(new ViewScene());
        SwingUtilities.invokeAndWait(() -> {
            view.setSize(800, 600);
            long now = System.currentTimeMillis();
            // These events carry no button mask, unlike pressAndDrag's press and drags.
            view.dispatchEvent(new java.awt.event.MouseEvent(view, java.awt.event.MouseEvent.MOUSE_PRESSED, now, 0, 400, 300, 1, false));
            // Nine drags in 20 px steps, from 420 to 600, a 200 px drag in all.
            for (int x = 420; x <= 600; x += 20) {
                view.dispatchEvent(new java.awt.event.MouseEvent(view, java.awt.event.MouseEvent.MOUSE_DRAGGED, now, 0, x, 300, 1, false));
            }
            view.dispatchEvent(new java.awt.event.MouseEvent(view, java.awt.event.MouseEvent.MOUSE_RELEASED, now, 0, 600, 300, 1, false));
        });
        List<SphereObject> made = spheres(AppContext5.getDocument());
        assertEquals(1, made.size());
        SphereObject sphere = made.get(0);
        assertEquals(0.0, sphere.getCenter().distance(new geometry.Point32()), 1e-6);
        // 200 px at 100 px/m gives radius 2 and diameter 4.
        assertEquals(2.0, sphere.computeRadius(false), 1e-6);
        assertTrue(sphere.describeProperties(null, "1", "Sphere").contains("  Diameter: 4.000 m"));
        // Area 4πr² with r = 2 gives 16π; volume 4/3·π·r³ = 4/3·π·8 gives 32π/3.
        assertEquals(16 * Math.PI, ((Number) sphere.getPropertyValue(GeometryProperty.AREA)).doubleValue(), 1e-6);
        assertEquals(32.0 / 3.0 * Math.PI, ((Number) sphere.getPropertyValue(GeometryProperty.VOLUME)).doubleValue(), 1e-6);
        close(runner);
    }

    /** A press at (x, 300) and a drag of the length to the right on the canvas in five moves, as the mouse gives them. */
    private static void pressAndDrag(ViewCanvas canvas, int x, int length) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            long now = System.currentTimeMillis();
            int left = java.awt.event.InputEvent.BUTTON1_DOWN_MASK;
            canvas.dispatchEvent(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_PRESSED, now, left, x, 300, 1, false, 1));
            // Integer steps of length·step/5: for 150 px the moves land 30, 60, 90, 120 and 150 px
            // right of x, and the last one matches the release.
            for (int step = 1; step <= 5; step++) {
                canvas.dispatchEvent(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_DRAGGED, now, left, x + length * step / 5, 300, 1, false));
            }
            // The release carries no button mask because the button is up by then.
            canvas.dispatchEvent(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_RELEASED, now, 0, x + length, 300, 1, false, 1));
        });
    }

    private static void click(java.awt.Component view, int x, int y) throws Exception {
        // Sends only a MOUSE_CLICKED event, with no press or release, so no drag or creation can
        // start.
        SwingUtilities.invokeAndWait(() -> view.dispatchEvent(new java.awt.event.MouseEvent(view, java.awt.event.MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, x, y, 1, false, java.awt.event.MouseEvent.BUTTON1)));
    }

    /** The canvas's overlay as it is drawn over the 3D image. */
    private static java.awt.image.BufferedImage overlay(ViewCanvas canvas) throws Exception {
        // A new TYPE_INT_RGB image starts all black, so any pixel that is not black was painted by
        // the overlay.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(canvas.getWidth(), canvas.getHeight(),
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> {
            java.awt.Graphics2D g = image.createGraphics();
            canvas.getOverlay().paint(g, image.getWidth(), image.getHeight());
            g.dispose();
        });
        return image;
    }

    /** The main window at its opening size on a project with content, whose 3D view shows at a detail level that shows it. */
    private static AppContext3 openWithContent(Path dir) throws Exception {
        System.setProperty("user.home", dir.toString());
        // A static flag; each test that calls this resets it to false in its finally block.
        FeatureFlags.tooltipsEnabled = true;
        AppContext3 runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(dir.resolve("Quay"), true));
        // Adds one item kind, the content the 3D view needs before it shows anything.
        model.getModel().add(new ItemKind("Walls", null), -1);
        // The window is finished on the event thread, as in open.
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
        return runner;
    }

    @Test
    void theToolsTakeTheirPointsFromClicksOnTheDrawnSpheres(@TempDir Path dir) throws Exception {
        AppContext3 runner = openWithContent(dir);
        try {
            ViewCanvas canvas = runner.getViews(ViewMode.VIEW3D).get(0).getCanvas();
            SwingUtilities.invokeAndWait(() -> runner.perform(ActionType.SET_ITEM_CREATE_MODE_CLASS, SphereObject.TYPE_ID));
            pressAndDrag(canvas, 300, 100); // a sphere of radius 1 round the point under (300, 300)
            pressAndDrag(canvas, 520, 50); // and one of 0.5 round the point under (520, 300)
            SwingUtilities.invokeAndWait(() -> runner.perform(ActionType.SET_ITEM_CREATE_MODE_CLASS, null));
            SphereObject sphere = spheres(AppContext5.getDocument()).get(0);
            // A copy of the second sphere's centre, moved below to where the click meets that
            // sphere.
            org.jogamp.vecmath.Point3d other = new org.jogamp.vecmath.Point3d(spheres(AppContext5.getDocument()).get(1).getCenter());
            ToolbarPanel tools = Objects3dBarsTest.find(runner.getFrame().getContentPane(), ToolbarPanel.class);

            tool(tools, "tool.sphereFit");
            // Five clicks, one of them a repeat of (300, 300), leave four distinct points on the
            // first sphere, and the fit reports its diameter of 2.00 m.
            for (int[] at : new int[][] {{300, 300}, {300, 300}, {370, 300}, {300, 230}, {260, 340}}) {
                click(canvas.getCanvas3D(), at[0], at[1]); // the second click on one point is refused
            }
            assertTrue(AppContext4.getContext().getStatusBar().getText().endsWith(": diameter 2.00 m"),
                    AppContext4.getContext().getStatusBar().getText());

            tool(tools, "tool.spherePoint");
            // The first click picks the sphere itself, and the dimension starts at its centre.
            click(canvas.getCanvas3D(), 300, 300); // the sphere
            click(canvas.getCanvas3D(), 520, 300); // the point where the click meets the other sphere's back
            List<ChildSelector> all = new ArrayList<>();
            AppContext5.getDocument().forEachChild(all::add);
            // The dimension the tool made is the last child the document lists.
            RouteResult dimension = (RouteResult) all.get(all.size() - 1);
            // Moves the copy 0.5, the second sphere's radius, along the view direction to the
            // point where the click leaves that sphere.
            other.scaleAdd(0.5, canvas.getFilter().getViewDirection(), other);
            org.jogamp.vecmath.Point3d centre = new org.jogamp.vecmath.Point3d(sphere.getCenter());
            // The dimension's length is the distance from the first centre to that point, minus
            // the first sphere's radius of 1.
            assertEquals(centre.distance(other) - 1, dimension.computeRadius(false), 1e-4); // from its surface to the point
            assertEquals(0, centre.distance(new org.jogamp.vecmath.Point3d(dimension.getStart())), 1e-5);
            // The label is that length with three decimals in US format, then " m".
            assertEquals(String.format(java.util.Locale.US, "%.3f m", centre.distance(other) - 1), dimension.getLabelText());
            java.awt.image.BufferedImage shown = overlay(canvas); // the distance written beside the point, none beside the sphere's centre
            // More than 20 drawn pixels near x = 530 show the label beside the point; none near x
            // = 310 shows no label beside the centre.
            assertTrue(written(shown, 530) > 20, "no distance drawn beside the point");
            assertEquals(0, written(shown, 310));
        } finally {
            FeatureFlags.tooltipsEnabled = false;
            SwingUtilities.invokeAndWait(() -> {
                // Stops any tool still running, so its listeners do not act on events in later
                // tests.
                if (ToolBase.getActive() != null) {
                    ToolBase.getActive().stop();
                }
            });
        }
        close(runner);
    }

    /** The pixels drawn on the overlay in a 50 x 20 px box right of x, above y 300. */
    private static int written(java.awt.image.BufferedImage shown, int left) {
        // Counts the non-black pixels for x in [left, left + 50) and y in [280, 300).
        int written = 0;
        for (int x = left; x < left + 50; x++) {
            for (int y = 280; y < 300; y++) {
                written += shown.getRGB(x, y) != java.awt.Color.BLACK.getRGB() ? 1 : 0;
            }
        }
        return written;
    }

    /** Starts the tool by its button in the main window's tool bar. */
    private static void tool(ToolbarPanel tools, String titleKey) throws Exception {
        for (javax.swing.AbstractButton b : Objects3dBarsTest.findAll(tools, javax.swing.AbstractButton.class)) {
            // Compares each button's tooltip with the localised title for the key; the first match
            // is clicked and the search ends.
            if (Messages.get(titleKey).equals(b.getToolTipText())) {
                SwingUtilities.invokeAndWait(b::doClick);
                return;
            }
        }
        // Fails the test naming the key when no button has that tooltip.
        throw new AssertionError(titleKey);
    }

    @Test
    void theSphereButtonAndA150PxDragDrawASphereOfRadius15InEvery3dView(@TempDir Path dir) throws Exception {
        AppContext3 runner = openWithContent(dir);
        try {
            RadioModePanel modes = Objects3dBarsTest.find(runner.getFrame().getContentPane(), RadioModePanel.class);
            List<javax.swing.JRadioButton> radios = Objects3dBarsTest.findAll(modes, javax.swing.JRadioButton.class);
            List<EngineOptions> views = runner.getViews(ViewMode.VIEW3D);
            ViewCanvas canvas = views.get(0).getCanvas();
            assertTrue(canvas.isShowing());

            // The first radio button is plain selection, and the second is the sphere mode.
            SwingUtilities.invokeAndWait(radios.get(0)::doClick); // select: no creation mode
            pressAndDrag(canvas, 300, 150);
            assertTrue(spheres(AppContext5.getDocument()).isEmpty());
            java.awt.image.BufferedImage blank = overlay(canvas);
            for (int x = 0; x < blank.getWidth(); x += 5) {
                // Samples every fifth pixel of row 300, since that row would cross any sphere
                // drawn from the press.
                assertEquals(0, blank.getRGB(x, 300) & 0xFFFFFF); // nothing drawn
            }

            SwingUtilities.invokeAndWait(radios.get(1)::doClick); // the sphere button
            pressAndDrag(canvas, 300, 150);
            List<SphereObject> made = spheres(AppContext5.getDocument());
            assertEquals(1, made.size());
            SphereObject sphere = made.get(0);
            // 150 px at 100 px/m gives radius 1.5.
            assertEquals(1.5, sphere.computeRadius(false), 1e-6);
            for (EngineOptions view : views) {
                // the corner handles of the sphere's box, 1.5 m off its centre on each axis, as the view's camera shows them
                java.awt.image.BufferedImage drawn = overlay(view.getCanvas());
                Filter filter = view.getCanvas().getFilter();
                geometry.Point32 centre = sphere.getCenter();
                // Bits 0, 1 and 2 of the corner index pick the −1.5 or +1.5 offset on x, y and z;
                // for example, corner 5 (binary 101) is (+1.5, −1.5, +1.5).
                for (int corner = 0; corner < 8; corner++) {
                    geometry.Point22 p = filter.toScreen(new org.jogamp.vecmath.Point3d(centre.x + ((corner & 1) == 0 ? -1.5 : 1.5),
                            centre.y + ((corner & 2) == 0 ? -1.5 : 1.5), centre.z + ((corner & 4) == 0 ? -1.5 : 1.5)));
                    assertTrue((drawn.getRGB((int) Math.round(p.x), (int) Math.round(p.y)) & 0xFFFFFF) != 0, "corner " + corner);
                }
                geometry.Point22 pressed = filter.toScreen(new org.jogamp.vecmath.Point3d(centre));
                // The centre projects back to the press point in each view checked.
                assertEquals(300, pressed.x, 1e-6); // the centre where the press was
                assertEquals(300, pressed.y, 1e-6);
            }

            // on the screen the view's canvas shows the handles over its 3D image (no layer of the dock hides it)
            java.awt.Point onScreen = canvas.getCanvas3D().getLocationOnScreen();
            geometry.Point22 corner = canvas.getFilter().toScreen(new org.jogamp.vecmath.Point3d(sphere.getHandlePoint(2, false)));
            java.awt.Robot robot = new java.awt.Robot();
            int x = onScreen.x + (int) Math.round(corner.x);
            int y = onScreen.y + (int) Math.round(corner.y);
            boolean shown = false;
            // Polls up to 50 times, 100 ms apart, until the screen pixel at the handle differs
            // from the pixel 10 px to its left.
            for (int tries = 0; tries < 50 && !shown; tries++) {
                Thread.sleep(100);
                shown = !robot.getPixelColor(x, y).equals(robot.getPixelColor(x - 10, y)); // the handle on the image beside it
            }
            assertTrue(shown);

            // a click on the sphere selects it, the options bar offers its modes; a click beside it selects nothing
            OptionsPanel3 options = Objects3dBarsTest.find(runner.getFrame().getContentPane(), OptionsPanel3.class);
            // (330, 280) lies within the sphere's 150 px radius around (300, 300); (30, 30) lies
            // well outside it.
            click(canvas.getCanvas3D(), 330, 280);
            assertEquals(sphere, AppContext5.getSelector());
            // With a sphere selected, the grid button of the options bar becomes usable.
            assertTrue(options.getGridButton().isEnabled());
            click(canvas.getCanvas3D(), 30, 30);
            assertNull(AppContext5.getSelector());
        } finally {
            FeatureFlags.tooltipsEnabled = false;
        }
        close(runner);
    }

    @Test
    void dragsAwayFromTheViewsCentreMakeSpheresOfTheDraggedLength(@TempDir Path dir) throws Exception {
        AppContext3 runner = openWithContent(dir);
        try {
            RadioModePanel modes = Objects3dBarsTest.find(runner.getFrame().getContentPane(), RadioModePanel.class);
            SwingUtilities.invokeAndWait(Objects3dBarsTest.findAll(modes, javax.swing.JRadioButton.class).get(1)::doClick);
            ViewCanvas canvas = runner.getViews(ViewMode.VIEW3D).get(0).getCanvas();
            // Three drags of 150 px from different start points, then one of 100 px: the radius
            // depends only on the drag's length, 1.5, 1.5, 1.5 and 1.0.
            for (int x : new int[] {30, 100, 200}) {
                pressAndDrag(canvas, x, 150);
            }
            pressAndDrag(canvas, 50, 100);
            List<SphereObject> made = spheres(AppContext5.getDocument());
            assertEquals(4, made.size());
            for (int i = 0; i < 3; i++) {
                assertEquals(1.5, made.get(i).computeRadius(false), 1e-6, "sphere " + i);
            }
            assertEquals(1.0, made.get(3).computeRadius(false), 1e-6);
        } finally {
            FeatureFlags.tooltipsEnabled = false;
        }
        close(runner);
    }

    @Test
    void withoutACreationModeAPressMakesNothing(@TempDir Path dir) throws Exception {
        System.setProperty("user.home", dir.toString());
        AppContext3 runner = open(dir.resolve("Quay"));
        // Null clears the creation mode.
        runner.perform(ActionType.SET_ITEM_CREATE_MODE_CLASS, null);
        ItemCreator creator = new ItemCreator(runner, new Filter("view"));
        // With no mode, both press and release return null and the document gains no sphere.
        assertNull(creator.press(400, 300));
        assertNull(creator.release(400, 300));
        assertTrue(spheres(AppContext5.getDocument()).isEmpty());
        close(runner);
    }

    @Test
    void aTypedVolumeSetsTheRadius() {
        SphereObject sphere = new SphereObject(null, null);
        sphere.setRadius(1.0, false);
        // 4/3·π·8 is the volume of radius 2, since r³ = 8.
        double volume = 4.0 / 3.0 * Math.PI * 8.0;
        // The final argument is passed as true; the call returns true when the typed value is
        // taken.
        assertTrue(sphere.setPropertyValue(GeometryProperty.VOLUME, new UnitConverter<>(VolumeUnit.METRE3, volume), true));
        assertEquals(2.0, sphere.computeRadius(false), 1e-6);
        // The area follows the new radius: 4π·2² = 16π.
        assertEquals(16 * Math.PI, sphere.getArea(), 1e-6);
        // the area is measured, not typed
        assertTrue(!sphere.setPropertyValue(GeometryProperty.AREA, new UnitConverter<>(AreaUnit.METRE2, 1.0), true));
        assertEquals(Availability.READ_ONLY, sphere.getPropertyAccess(GeometryProperty.AREA, null));
    }

    @Test
    void aScaledSphereMeasuresItsAreaAndVolumeInTheWorld() {
        SphereObject sphere = new SphereObject(null, null);
        geometry.Matrix4 twice = new geometry.Matrix4();
        twice.setIdentity();
        twice.setScale(2.0);
        // The matrix is set before the local radius, so the local value 1 is read through a scale
        // of 2, a world radius of 2.
        sphere.setMatrix(twice);
        sphere.setLocalRadius(1.0, false);
        assertEquals(2.0, sphere.computeRadius(false), 1e-6);
        // Area and volume come from the world radius of 2, not the local radius of 1.
        assertEquals(16 * Math.PI, ((Number) sphere.getPropertyValue(GeometryProperty.AREA)).doubleValue(), 1e-6);
        assertEquals(32.0 / 3.0 * Math.PI, ((Number) sphere.getPropertyValue(GeometryProperty.VOLUME)).doubleValue(), 1e-6);
    }

    @Test
    void aSelectedSphereDrawsItsCornerHandlesOverTheView() {
        SphereObject sphere = new SphereObject(null, null);
        sphere.setRadius(1.0, false);
        Filter view = new Filter("view");
        view.getSelection().add(sphere);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(800, 600, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        // Paints the handles straight onto the image, with no window or canvas involved.
        sphere.paintOverlay(view, g);
        g.dispose();
        // the corner (1, 1, 1) lies 100 px right of and above the centre (400, 300); its handle is filled in the sphere's colour
        assertTrue((image.getRGB(500, 200) & 0xFFFFFF) != 0);
        // (450, 250), halfway between the centre and the corner, stays black because only the
        // handle itself is filled.
        assertEquals(0, image.getRGB(450, 250) & 0xFFFFFF);
    }

    @Test
    void theDocumentIsSavedWhenTheMainWindowClosesAndReadBackAtOpen(@TempDir Path dir) throws Exception {
        Path project = dir.resolve("Quay");
        AppContext3 runner = openWithContent(dir);
        SwingUtilities.invokeAndWait(() -> runner.perform(ActionType.SET_ITEM_CREATE_MODE_CLASS, SphereObject.TYPE_ID));
        // A 100 px drag gives radius 1; the centre is then moved so the saved values differ from
        // the defaults.
        pressAndDrag(runner.getViews(ViewMode.VIEW3D).get(0).getCanvas(), 300, 100);
        SphereObject made = spheres(AppContext5.getDocument()).get(0);
        SwingUtilities.invokeAndWait(() -> made.setCenter(1.5f, -2.0f, 0.25f));
        close(runner);
        // The document file exists once the window has closed.
        assertTrue(Files.isRegularFile(project.resolve(DocumentStore.FILE_NAME)));

        AppContext3 reopened = openWithContent(dir);
        try {
            List<SphereObject> read = spheres(AppContext5.getDocument());
            assertEquals(1, read.size());
            SphereObject sphere = read.get(0);
            assertEquals(made.getCenter(), sphere.getCenter());
            assertEquals(made.computeRadius(false), sphere.computeRadius(false), 1e-6);
            // The saved fields match field for field, not just the centre and radius.
            assertEquals(made.saveFields(), sphere.saveFields());
            // Radius 1 gives a volume of 4/3·π.
            assertEquals(4.0 / 3.0 * Math.PI, ((Number) sphere.getPropertyValue(GeometryProperty.VOLUME)).doubleValue(), 1e-6);

            // the sphere read back is drawn and picked: a click on its centre selects it and shows its corner handles
            ViewCanvas canvas = reopened.getViews(ViewMode.VIEW3D).get(0).getCanvas();
            // Waits up to 100 times 20 ms for the 3D part to exist and have a width, because
            // clicks and projections need it laid out.
            for (int i = 0; i < 100 && (canvas.getCanvas3D() == null || canvas.getCanvas3D().getWidth() == 0); i++) {
                SwingUtilities.invokeAndWait(() -> { }); // the canvas's 3D part, made and laid out once the window shows
                Thread.sleep(20);
            }
            geometry.Point22 centre = canvas.getFilter().toScreen(new org.jogamp.vecmath.Point3d(sphere.getCenter()));
            click(canvas.getCanvas3D(), (int) Math.round(centre.x), (int) Math.round(centre.y));
            assertEquals(sphere, AppContext5.getSelector());
            geometry.Point22 corner = canvas.getFilter().toScreen(new org.jogamp.vecmath.Point3d(sphere.getHandlePoint(2, false)));
            assertTrue((overlay(canvas).getRGB((int) Math.round(corner.x), (int) Math.round(corner.y)) & 0xFFFFFF) != 0);
        } finally {
            FeatureFlags.tooltipsEnabled = false;
        }
        close(reopened);
    }

    @Test
    void aDamagedDocumentIsKeptAsItIsWhenTheWindowCloses(@TempDir Path dir) throws Exception {
        System.setProperty("user.home", dir.toString());
        Path project = dir.resolve("Quay");
        Files.createDirectories(project);
        // Bytes that cannot be read as a document, written as the project's document file before
        // the window opens.
        byte[] damaged = "not a document".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        Files.write(project.resolve(DocumentStore.FILE_NAME), damaged);
        AppContext3 runner = open(project);
        // A change made after opening; closing must still leave the damaged file byte for byte as
        // it was.
        drawSphere(runner);
        close(runner);
        assertTrue(Arrays.equals(damaged, Files.readAllBytes(project.resolve(DocumentStore.FILE_NAME))));
    }

    @Test
    void aCutObjectIsSkippedAndTheOthersAreRead() throws Exception {
        SphereObject first = new SphereObject(null, null);
        first.setCenter(1, 2, 3);
        first.setRadius(0.5, false);
        SphereObject second = new SphereObject(null, null);
        second.setRadius(2.0, false);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Writes both spheres to one byte stream in order, first then second.
        DocumentStore.write(List.of(first, second), bytes);
        byte[] whole = bytes.toByteArray();

        List<ModelNode> read = DocumentStore.read(new ByteArrayInputStream(whole), null);
        assertEquals(2, read.size());
        assertEquals(first.saveFields(), ((SphereObject) read.get(0)).saveFields());

        // Dropping the last 5 bytes cuts into the second object, so only the first is read back,
        // with its centre (1, 2, 3).
        byte[] cut = Arrays.copyOf(whole, whole.length - 5);
        List<ModelNode> partly = DocumentStore.read(new ByteArrayInputStream(cut), null);
        assertEquals(1, partly.size());
        assertEquals(new geometry.Point32(1, 2, 3), ((SphereObject) partly.get(0)).getCenter());
    }
}
