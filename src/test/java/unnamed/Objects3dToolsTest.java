/*
 * Drives the main window's toolbar on the Swing event thread and checks what its tools do to the
 * document, the status bar and the sphere fit underneath. One application is started for the whole
 * class, and its ToolbarPanel is found once and kept in a static field. Each test starts a tool by
 * clicking that tool's button, then feeds it picks built as PlanElement hits that carry a point
 * and either a hit object or a view. It then reads back the document's children, the tool's prompt
 * or the status text. After each test the active tool is stopped and the shared item list is
 * cleared, so no test inherits another's tool or point cloud.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.jogamp.vecmath.Point3d;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The pick tools of the toolbar panel, the sphere fit and its status messages. */
class Objects3dToolsTest {

    /**
     * Static, so one temporary directory serves every test of the class and also serves as the
     * program's home directory.
     */
    @TempDir
    static Path home;

    /**
     * Set once in startBehindTheLicence on the event thread; it stays null if no ToolbarPanel is
     * found, which the first test asserts against.
     */
    private static ToolbarPanel panel;

    @BeforeAll
    static void startBehindTheLicence() throws Exception {
        // Set before any application object is built, so anything the program keeps under the
        // user's home goes into the temporary directory.
        System.setProperty("user.home", home.toString());
        AppContext3 runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(home.resolve("Plant"), true));
        // The window is finished and searched on the event thread, and invokeAndWait returns only
        // after that, so panel is set before any test runs.
        SwingUtilities.invokeAndWait(() -> {
            runner.finish(AppSession.getCurrent(), model, new HashMap<>());
            // the main window's tool bar above its views
            panel = findPanel(runner.getFrame().getContentPane());
        });
    }

    @AfterAll
    static void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Disposes every window the JVM still knows of, including any that a tool opened, not
            // just the main frame.
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    @AfterEach
    void stopTheTool() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // getActive is null when no tool runs. Stopping the current tool means the next test's
            // start reads the tool of its own click.
            if (ToolBase.getActive() != null) {
                ToolBase.getActive().stop();
            }
        });
        // Items are shared state: the sphere fit test adds its cloud here, and clearing it keeps
        // that cloud out of later fits.
        AppContext4.getItems().clear();
    }

    /**
     * Depth-first search in component order. It returns the first ToolbarPanel met, or null when
     * the tree has none.
     */
    private static ToolbarPanel findPanel(Container root) {
        for (Component c : root.getComponents()) {
            if (c instanceof ToolbarPanel) {
                return (ToolbarPanel) c;
            }
            if (c instanceof Container) {
                ToolbarPanel found = findPanel((Container) c);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The panel's button of the tool whose title key is given. */
    private static AbstractButton button(String titleKey) {
        // Tooltips hold the localized title, so the key is looked up through Messages before
        // comparing.
        String tip = Messages.get(titleKey);
        List<AbstractButton> found = new ArrayList<>();
        collect(panel, found);
        // Takes the first match in depth-first order. A missing button fails the test with an
        // AssertionError that names the key.
        return found.stream().filter(b -> tip.equals(b.getToolTipText())).findFirst()
                .orElseThrow(() -> new AssertionError("no button " + titleKey));
    }

    private static void collect(Container root, List<AbstractButton> found) {
        for (Component c : root.getComponents()) {
            // Buttons are treated as leaves: a button's own children are never searched, so the
            // count of 13 covers only buttons that are not nested inside other buttons.
            if (c instanceof AbstractButton) {
                found.add((AbstractButton) c);
            } else if (c instanceof Container) {
                collect((Container) c, found);
            }
        }
    }

    /** Starts the tool by its button, as the user clicks it. */
    private static ToolBase start(String titleKey) throws Exception {
        // doClick fires the button's action as a real click would. The tool it activates is then
        // read back, and the test fails here if none became active.
        SwingUtilities.invokeAndWait(() -> button(titleKey).doClick());
        ToolBase tool = ToolBase.getActive();
        assertNotNull(tool);
        return tool;
    }

    /** A pick in a view at the point, hitting the object (or nothing). */
    private static boolean pick(ToolBase tool, Point3d point, Object source) throws Exception {
        // A one-element array carries the result out of the lambda, which runs on the event
        // thread.
        boolean[] taken = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            // The hit carries only the point. With a null source it stands for a pick on empty
            // space, and with an object it stands for a pick on that object.
            PlanElement hit = new PlanElement(new RouteFilter(point));
            hit.setSource(source, HitKind.OBJECT);
            taken[0] = tool.pick(hit, false);
        });
        return taken[0];
    }

    private static String status() throws Exception {
        String[] text = new String[1];
        // The status bar is read on the event thread, after any updates that earlier picks queued.
        SwingUtilities.invokeAndWait(() -> text[0] = AppContext4.getContext().getStatusBar().getText());
        return text[0];
    }

    private static List<SphereObject> spheres() {
        List<SphereObject> found = new ArrayList<>();
        // Only direct children of the document are collected, so a sphere nested under another
        // object would not be counted.
        AppContext5.getDocument().forEachChild(c -> {
            if (c instanceof SphereObject) {
                found.add((SphereObject) c);
            }
        });
        return found;
    }

    private static Point3d onSphere(Point3d centre, double r, double theta, double phi) {
        // Spherical coordinates: theta is measured from +z and phi turns around z. For example,
        // theta 0 gives centre + (0, 0, r), and r 0 gives the centre itself.
        return new Point3d(centre.x + r * Math.sin(theta) * Math.cos(phi), centre.y + r * Math.sin(theta) * Math.sin(phi),
                centre.z + r * Math.cos(theta));
    }

    @Test
    void theToolbarPanelHasItsThirteenToolsInThreeRows() {
        assertNotNull(panel);
        List<AbstractButton> found = new ArrayList<>();
        collect(panel, found);
        // 13 buttons anywhere under the panel, and exactly three ToolRow among the panel's direct
        // children.
        assertEquals(13, found.size());
        assertEquals(3, java.util.Arrays.stream(panel.getComponents()).filter(c -> c instanceof ToolRow).count());
    }

    @Test
    void fourPickedPointsGiveTheSphereRefinedFromTheCloud() throws Exception {
        Point3d centre = new Point3d(1, 2, 3);
        double r = 0.5;
        // the cloud: points on the sphere, and others well outside the 0.9r-1.1r shell
        List<Position2> cloud = new ArrayList<>();
        Random random = new Random(7);
        // acos(2u - 1) makes cos theta uniform, so the 300 points spread evenly over the surface
        // instead of bunching at the poles.
        for (int i = 0; i < 300; i++) {
            Point3d p = onSphere(centre, r, Math.acos(2 * random.nextDouble() - 1), 2 * Math.PI * random.nextDouble());
            cloud.add(new SegmentRecord(p));
        }
        for (int i = 0; i < 50; i++) {
            // Fixed angles (1 + i, 2i) give a repeatable spread at 0.15 m and 1.0 m from the
            // centre, both far from the 0.5 m sphere.
            cloud.add(new SegmentRecord(onSphere(centre, 0.3 * r, 1 + i, 2 * i)));
            cloud.add(new SegmentRecord(onSphere(centre, 2 * r, 1 + i, 2 * i)));
        }
        AppContext4.getItems().add(cloud);
        // Counted first, so spheres left by other tests do not change the expected count.
        int before = spheres().size();

        ToolBase tool = start("tool.sphereFit");
        // picks a little off the sphere, as a user's picks are
        assertTrue(pick(tool, onSphere(centre, 0.52, 0.3, 0.1), null));
        assertTrue(pick(tool, onSphere(centre, 0.49, 1.6, 2.0), null));
        assertTrue(pick(tool, onSphere(centre, 0.51, 1.7, 4.1), null));
        assertTrue(pick(tool, onSphere(centre, 0.50, 2.6, 5.5), null));

        List<SphereObject> after = spheres();
        assertEquals(before + 1, after.size());
        SphereObject sphere = after.get(after.size() - 1);
        assertEquals(r, sphere.computeRadius(false), 1e-6);
        assertEquals(0, centre.distance(new Point3d(sphere.getCenter())), 1e-6);
        // the refined sphere keeps its own score (its points lie on it), not the first fit's
        assertTrue(String.valueOf(sphere.getProperty("fitScore")).startsWith("0.0000/"), String.valueOf(sphere.getProperty("fitScore")));
        // The diameter is formatted with %.2f, so 2 × 0.5 gives "1.00 m" at the end of the done
        // text.
        assertEquals(Messages.get("status.detect.prefix") + Messages.get("status.detect.phase.detect")
                + Messages.get("status.detect.state.done") + ": diameter " + String.format("%.2f", 2 * r) + " m", status());
    }

    @Test
    void aPointPickedTwiceIsRefused() throws Exception {
        ToolBase tool = start("tool.sphereFit");
        Point3d p = new Point3d(1, 1, 1);
        assertTrue(pick(tool, p, null));
        // A new Point3d with the same coordinates is still refused, so the tool compares picked
        // points by value, not by identity.
        assertFalse(pick(tool, new Point3d(1, 1, 1), null));
        assertTrue(pick(tool, new Point3d(2, 1, 1), null));
        // two points taken: the third is asked for
        assertEquals(Messages.get("tool.sphereFit.point.next"), tool.getPrompt());
    }

    @Test
    void aRadiusOverTheLargestFails() throws Exception {
        int before = spheres().size();
        Point3d centre = new Point3d(0, 0, 0);
        // Twice the largest radius, so all four picks lie on a sphere too big to be accepted.
        double r = Epsilon.maxRadius * 2;
        ToolBase tool = start("tool.sphereFit");
        // The picks' return values are not checked; only the outcome matters here: no new sphere
        // and a failed status.
        pick(tool, onSphere(centre, r, 0.3, 0.1), null);
        pick(tool, onSphere(centre, r, 1.6, 2.0), null);
        pick(tool, onSphere(centre, r, 1.7, 4.1), null);
        pick(tool, onSphere(centre, r, 2.6, 5.5), null);
        assertEquals(before, spheres().size());
        assertEquals(Messages.get("status.detect.prefix") + Messages.get("status.detect.phase.detect")
                + Messages.get("status.detect.state.failed") + ".", status());
    }

    /** A sphere of the document, as the sphere tools make them. */
    private static SphereObject sphereAt(Point3d centre, double r) {
        SphereObject sphere = new SphereObject(null, AppContext5.getModelContext());
        sphere.setCenter(centre);
        sphere.setRadius(r, false);
        // applyChange makes the sphere a child of the document, which is where spheres() and the
        // tools' picks find it.
        sphere.applyChange(AppContext5.getDocument(), (String) null);
        return sphere;
    }

    @Test
    void aSphereAndAPointGiveTheirDimension() throws Exception {
        SphereObject sphere = sphereAt(new Point3d(0, 0, 0), 1);
        TargetPoint target = new TargetPoint("P", new Point3d(0, 3, 4));
        List<Object> before = new ArrayList<>();
        // Snapshot of the children before the tool runs, so that the one object the tool adds can
        // be singled out afterwards.
        AppContext5.getDocument().forEachChild(before::add);

        ToolBase tool = start("tool.spherePoint");
        assertTrue(pick(tool, new Point3d(1, 0, 0), sphere));
        // After the sphere is picked, the tool's prompt switches to asking for the point.
        assertEquals(Messages.get("tool.spherePoint.point"), tool.getPrompt());
        assertTrue(pick(tool, new Point3d(0, 3, 4), target));

        List<Object> added = new ArrayList<>();
        AppContext5.getDocument().forEachChild(c -> {
            if (!before.contains(c)) {
                added.add(c);
            }
        });
        assertEquals(1, added.size());
        RouteResult dimension = (RouteResult) added.get(0);
        // from the sphere's surface to the point: 5 - 1
        assertEquals(4, dimension.computeRadius(false), 1e-6);
        // The dimension starts at the sphere's centre (0, 0, 0), while its length of 4 is measured
        // from the surface.
        assertEquals(0, new Point3d(0, 0, 0).distance(dimension.getStart()), 1e-6);
    }

    @Test
    void anUnsetPointIsRefused() throws Exception {
        SphereObject sphere = sphereAt(new Point3d(5, 0, 0), 1);
        ToolBase tool = start("tool.spherePoint");
        assertTrue(pick(tool, new Point3d(5, 1, 0), sphere));
        // A TargetPoint with no position is refused even though the pick itself carries a point.
        assertFalse(pick(tool, new Point3d(9, 9, 9), new TargetPoint("Q", null)));
        // still waiting for the point
        assertEquals(Messages.get("tool.spherePoint.point"), tool.getPrompt());
    }

    /** Runs the tool (by its button) on the picks: the object, then the points. */
    private static void use(String titleKey, Object object, Point3d... points) throws Exception {
        ToolBase tool = start(titleKey);
        if (object != null) {
            // The object pick's own point is the origin. Only the object it names matters here;
            // the following points are picks on empty space.
            assertTrue(pick(tool, new Point3d(), object));
        }
        for (Point3d p : points) {
            assertTrue(pick(tool, p, null));
        }
    }

    private static void assertCentre(double x, double y, double z, RouteResult object) {
        // The centre's text becomes the failure message. Every placement check allows 1e-5.
        assertEquals(0, new Point3d(x, y, z).distance(new Point3d(object.getCenter())), 1e-5, object.getCenter().toString());
    }

    @Test
    void thePlacementToolsMoveTurnScaleMirrorAndSnapThePickedObject() throws Exception {
        SphereObject sphere = sphereAt(new Point3d(2, 0, 0), 1);
        // Translation by (1, 2, 0) − (1, 0, 0) = (0, 2, 0) moves the centre from (2, 0, 0) to (2,
        // 2, 0).
        use("tool.translate", sphere, new Point3d(1, 0, 0), new Point3d(1, 2, 0));
        assertCentre(2, 2, 0, sphere);
        // About the origin, (1, 1, 0) to (−1, 1, 0) is a 90° turn about z, which takes (2, 2, 0)
        // to (−2, 2, 0).
        use("tool.rotate", sphere, new Point3d(0, 0, 0), new Point3d(1, 1, 0), new Point3d(-1, 1, 0));
        assertCentre(-2, 2, 0, sphere);
        // Mirroring across the line through (0, 0, 0) and (0, 5, 0) negates x, which takes (−2, 2,
        // 0) back to (2, 2, 0).
        use("tool.mirror", sphere, new Point3d(0, 0, 0), new Point3d(0, 5, 0));
        assertCentre(2, 2, 0, sphere);
        // About (0, 2, 0), the reference goes from 1 m away to 3 m away, a factor of 3. The centre
        // goes to (0, 2, 0) + 3 × (2, 0, 0) = (6, 2, 0), and the radius goes from 1 to 3.
        use("tool.scale", sphere, new Point3d(0, 2, 0), new Point3d(1, 2, 0), new Point3d(3, 2, 0));
        assertCentre(6, 2, 0, sphere);
        assertEquals(3, sphere.computeRadius(false), 1e-5);
        use("tool.snap", sphere, new Point3d(0.26, -1, 0.5));
        assertCentre(0.26, -1, 0.5, sphere);
        double step = sphere.getStepValue();
        // The grid tool takes no points and rounds each coordinate to the nearest multiple of the
        // step. With a step of 0.1, for instance, 0.26 would become 0.3.
        use("tool.grid", sphere);
        assertCentre(Math.round(0.26 / step) * step, Math.round(-1 / step) * step, Math.round(0.5 / step) * step, sphere);
    }

    @Test
    void fillClosesAndEraseTakesOutThePickedObject() throws Exception {
        SphereObject sphere = sphereAt(new Point3d(0, 7, 0), 1);
        // Opened first, so the fill tool has a change to make.
        sphere.setClosed(false, false);
        use("tool.fill", sphere);
        assertTrue(sphere.isClosed());
        use("tool.erase", sphere);
        assertFalse(spheres().contains(sphere));
    }

    @Test
    void theCameraToolsMoveTheCameraOfTheViewPickedIn() throws Exception {
        Prefs[] view = new Prefs[1];
        // The view is built on the event thread. Its canvas is then driven directly.
        SwingUtilities.invokeAndWait(() -> view[0] = new Prefs(AppContext2.getInstance()));
        ViewCanvas canvas = view[0].getCanvas();
        // The eye is at the origin, looking along +x with +z up.
        canvas.setCamera(new Point3d(0, 0, 0), new org.jogamp.vecmath.Vector3d(1, 0, 0), new org.jogamp.vecmath.Vector3d(0, 0, 1));
        Point3d eye = new Point3d();
        org.jogamp.vecmath.Vector3d direction = new org.jogamp.vecmath.Vector3d();

        ToolBase tool = start("tool.view");
        // The view tool turns the direction toward the pick: from the origin, (0, 5, 0) lies along
        // +y.
        assertTrue(pickIn(tool, new Point3d(0, 5, 0), view[0]));
        canvas.readCamera(direction, eye, null, null);
        assertEquals(0, direction.angle(new org.jogamp.vecmath.Vector3d(0, 1, 0)), 1e-9);

        tool = start("tool.zoom");
        assertTrue(pickIn(tool, new Point3d(0, 10, 0), view[0]));
        canvas.readCamera(direction, eye, null, null);
        // The test expects the eye at (0, 5, 0), halfway from the eye to the pick at (0, 10, 0).
        assertEquals(0, eye.distance(new Point3d(0, 5, 0)), 1e-9);

        tool = start("tool.pan");
        assertTrue(pickIn(tool, new Point3d(1, 10, 0), view[0]));
        assertTrue(pickIn(tool, new Point3d(1, 10, 2), view[0]));
        canvas.readCamera(direction, eye, null, null);
        // Between the two pan picks the point moves +2 in z; the eye is expected to move −2 in z
        // while the direction stays along +y.
        assertEquals(0, eye.distance(new Point3d(0, 5, -2)), 1e-9);
        assertEquals(0, direction.angle(new org.jogamp.vecmath.Vector3d(0, 1, 0)), 1e-9);
    }

    /** A pick at the point in the view. */
    private static boolean pickIn(ToolBase tool, Point3d point, EngineOptions view) throws Exception {
        boolean[] taken = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            PlanElement hit = new PlanElement(new RouteFilter(point));
            // The view is set as the hit's shape and no source is set, so the pick names the view
            // instead of an object.
            hit.shape = view;
            taken[0] = tool.pick(hit, false);
        });
        return taken[0];
    }

    @Test
    void fourPointsInAPlaneFitNoSphere() {
        List<Position2> flat = List.of(new Position2(0, 0, 0), new Position2(1, 0, 0), new Position2(0, 1, 0),
                new Position2(1, 1, 0));
        // Four coplanar points have no unique sphere through them, so the fit must report failure.
        assertFalse(new SphereFit().setFromPoints(flat));
    }

    @Test
    void theRefinedSphereIsTheLeastSquaresOneOfNoisyPoints() {
        Point3d centre = new Point3d(-2, 0.5, 4);
        Random random = new Random(3);
        List<Position2> points = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            // Radial noise within ±0.001 m around the 1.2 m radius.
            double noise = 0.002 * (random.nextDouble() - 0.5);
            points.add(new SegmentRecord(onSphere(centre, 1.2 + noise, Math.acos(2 * random.nextDouble() - 1),
                    2 * Math.PI * random.nextDouble())));
        }
        // started far off, it still lands on the sphere of the points
        RouteCandidate refined = SphereFit.createModel(new Point3d(-1.8, 0.6, 4.1), 1.0, points, null);
        // Parameters are read as centre x, y, z followed by the radius.
        assertEquals(-2, refined.getParameters()[0], 1e-3);
        assertEquals(0.5, refined.getParameters()[1], 1e-3);
        assertEquals(4, refined.getParameters()[2], 1e-3);
        assertEquals(1.2, refined.getParameters()[3], 1e-3);
        assertTrue(refined.getRms() < 0.001);
    }

    @Test
    void aFailedDetectionDoesNotSayTexturing() {
        DetectStatusMessage message = new DetectStatusMessage();
        message.setPhase(BaseStatusMessage.Phase.DETECT);
        message.setState(BaseStatusMessage.State.DONE_FAIL);
        // A failed detection must not mention texturing, while the texturing phase's own text
        // must.
        assertFalse(message.describe().contains(Messages.get("status.detect.phase.texturing")));
        message.setPhase(BaseStatusMessage.Phase.TEXTURING);
        assertTrue(message.describe().contains(Messages.get("status.detect.phase.texturing")));
    }
}
