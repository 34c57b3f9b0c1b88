/*
 * Checks PathSolver.createItem and the grid walk beneath it against a synthetic sloped floor with
 * a block. setUp sets the US locale and installs a status bar that records each message in shown.
 * shownDuring clears that list on the event thread, runs the job, then waits for the event queue
 * before copying the list, so messages queued during the job are included. Each test opens its own
 * model under the shared temporary home and reads the items added to its workspace root.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry.Point32;
import geometry.Point3d;
import geometry.Vector3;

/**
 * PathSolver's path over a point cloud's surface: the item it adds from a start and a direction,
 * its status, its failure without a start, and the surface walk it rests on.
 */
class PointCloudPathTest {

    @TempDir
    static Path home;

    /** The status texts that the path search shows, in order. */
    static final List<String> shown = new ArrayList<>();

    @BeforeAll
    static void setUp() {
        // The US locale makes the status texts match the English strings asserted below.
        Locale.setDefault(Locale.US);
        Messages2.setLocale(Locale.US);
        AppContext4.getContext().setStatusBar(new StatusBar() {
            private static final long serialVersionUID = 1L;

            @Override
            public void showMessage(String message, int seconds, Icon icon, java.awt.Color foreground,
                    java.awt.Color background, Runnable onClick) {
                shown.add(message);
            }
        });
    }

    static ModelContext openModel(String name) throws Exception {
        return new ModelContext(BuildInfo.fromPath(home.resolve(name), true));
    }

    static List<ChildSelector> objectsOf(ModelContext context) {
        List<ChildSelector> objects = new ArrayList<>();
        context.getModel().getWorkspace().getRoot().forEachChild(objects::add);
        return objects;
    }

    static List<String> shownDuring(Runnable job) throws Exception {
        // Cleared on the event thread, where the status bar adds its messages.
        SwingUtilities.invokeAndWait(shown::clear);
        job.run();
        // An empty task that returns only after the tasks queued before it have run.
        SwingUtilities.invokeAndWait(() -> { });
        return new ArrayList<>(shown);
    }

    /**
     * A scanned floor rising 10 cm a metre along x, 2 m by 1 m, a point every 2 cm; from x = 1.5 m a
     * block 0.5 m high stands on it (too high a step for the walk).
     */
    static List<Waypoint> floorWithABlock() {
        List<Waypoint> points = new ArrayList<>();
        // A grid of points 2 cm apart with z = 0.1·x, plus 0.5 m where x ≥ 1.5. For example, x =
        // 1.0 gives z = 0.1, and x = 1.6 gives z = 0.66.
        for (double x = 0.0; x <= 2.0; x += 0.02) {
            for (double y = 0.0; y <= 1.0; y += 0.02) {
                points.add(new Waypoint(x, y, 0.1 * x + (x >= 1.5 ? 0.5 : 0.0)));
            }
        }
        return points;
    }

    @Test
    void createItemAddsAPathAlongTheSurfaceUpToTheBlock() throws Exception {
        ModelContext context = openModel("Path");
        String[] answer = {"not run"};
        // The start sits on the floor at x = 0.2, where z = 0.02, and heads along +x. The last
        // argument, 1, gives the label "path_1".
        List<String> texts = shownDuring(() -> answer[0] = PathSolver.createItem(floorWithABlock(), new Point3d(0.2, 0.5, 0.02),
                new Vector3(1.0, 0.0, 0.0), context, 0, false, 0, null, null, context.getModel(), 1));
        // null means that no error text is returned.
        assertNull(answer[0]);
        List<ChildSelector> objects = objectsOf(context);
        assertEquals(1, objects.size());
        PathItem path = (PathItem) objects.get(0);
        assertEquals("path_1", path.getLabel());
        List<Point32> points = path.getPoints();
        // from the start along x, on the floor, ending before the block
        assertEquals(0.2, points.get(0).x, 0.05);
        // The path stops where the block begins, since the 0.5 m step is too high.
        assertEquals(1.5, points.get(points.size() - 1).x, 0.06);
        for (Point32 p : points) {
            assertEquals(0.5, p.y, 0.05);
            // Within 1 cm of z = 0.1·x, so the path follows the slope.
            assertEquals(0.1 * p.x, p.z, 0.01, "on the floor at x " + p.x);
        }
        assertTrue(texts.size() >= 3, texts.toString());
        assertTrue(texts.get(0).startsWith("3D: propagation"), texts.toString());
        assertTrue(texts.contains("3D: detection in progress"), texts.toString());
        assertTrue(texts.get(texts.size() - 1).startsWith("3D: detection done"), texts.toString());
    }

    @Test
    void createItemWithoutAModelAddsThePathToTheContextsModel() throws Exception {
        ModelContext context = openModel("NoModel");
        // With no model passed, the path goes into the context's model; the number 5 becomes the
        // label.
        assertNull(PathSolver.createItem(floorWithABlock(), new Point3d(0.2, 0.5, 0.02), new Vector3(1.0, 0.0, 0.0),
                context, 0, false, 0, null, null, null, 5));
        assertEquals("path_5", ((PathItem) objectsOf(context).get(0)).getLabel());
    }

    @Test
    void withoutAStartItFailsAndAnswersTheErrorTextWhenThePresetAsks() throws Exception {
        ModelContext context = openModel("NoStart");
        String[] answer = {"not run"};
        List<String> texts = shownDuring(() -> answer[0] = PathSolver.createItem(floorWithABlock(), null,
                new Vector3(1.0, 0.0, 0.0), context, 0, false, 0, null, null, context.getModel(), 2));
        assertNull(answer[0]);
        assertTrue(objectsOf(context).isEmpty());
        // Without a preset, a failure shows a single status message and returns null.
        assertEquals(List.of("3D: detection failed."), texts);
        // the preset's flag "true" (the lost literal) asks for the failure's text
        PropertyMap preset = new PropertyMap();
        preset.put("reportErrors", "true");
        PresetStore.put("errors", preset);
        assertEquals("no start point or no surface round it", PathSolver.createItem(floorWithABlock(), null,
                new Vector3(1.0, 0.0, 0.0), context, 0, false, 0, null, "errors", context.getModel(), 3));
    }

    @Test
    void aTexturingPresetDrapesThePathCloselyAndSaysSo() throws Exception {
        ModelContext context = openModel("Draped");
        PropertyMap preset = new PropertyMap();
        preset.put("texturing", "true");
        PresetStore.put("draped", preset);
        List<String> texts = shownDuring(() -> PathSolver.createItem(floorWithABlock(), new Point3d(0.2, 0.5, 0.02),
                new Vector3(1.0, 0.0, 0.0), context, 0, false, 0, null, "draped", context.getModel(), 4));
        List<Point32> points = ((PathItem) objectsOf(context).get(0)).getPoints();
        for (int i = 1; i < points.size(); i++) {
            // Under the texturing preset, consecutive points are at most Epsilon.PRECISION apart,
            // plus a float slack.
            assertTrue(points.get(i - 1).distance(points.get(i)) <= Epsilon.PRECISION + 1e-4);
        }
        assertTrue(texts.contains("3D: texturing in progress"), texts.toString());
    }

    @Test
    void theFitModelOfAPathMeasuresHeightsFromItsLevel() {
        List<Position2> points = List.of(new Position2(0.0, 0.0, 1.1), new Position2(2.0, 1.0, 0.9));
        FitModel level = PathSolver.create(new Point3d(0.0, 0.0, 1.0), new Vector3(1.0, 0.0, 0.0), points, null);
        // Both points lie 0.1 from the level z = 1.0, and the score is 0.1.
        assertEquals(0.1, level.getScore(), 1e-9);
        // Only height counts: a point at z = 1.5 is 0.5 away whatever its x and y.
        assertEquals(0.5, level.distance(new org.jogamp.vecmath.Point3d(7.0, -3.0, 1.5)), 1e-9);
    }

    // --- the surface walk the search rests on ---

    @Test
    void theWalkStepsOnlyOverLowSteps() {
        HeightGrid grid = GridBuilder.build(new Point3d(0.2, 0.5, 0.0), new Vector3(1.0, 0.0, 0.0), 0.0, null, 0.05,
                floorWithABlock(), 0, null, false, 0, true, true, 0.0001);
        assertNotNull(grid);
        GridSegment walk = new GridSegment((short) 0, (short) 0, Short.MAX_VALUE, 0.05f, 0.1f, 1.4142f, grid);
        assertTrue(walk.expand(null, null, 0, null, false, 0));
        assertTrue(walk.isDone());
        // Grid cells of a floor point at x = 1.4 and a block point at x = 1.7.
        short[] floor = Trajectory.compute(1.4, 0.9, 0.0, grid, 0.05);
        short[] block = Trajectory.compute(1.7, 0.5, 0.0, grid, 0.05);
        // The walk from the start reaches the floor cell but not the block, which stands 0.5 m
        // above the floor.
        assertNotNull(walk.resolveAt(floor[0], floor[1]));
        assertNull(walk.resolveAt(block[0], block[1]));
        // a walk from the block's top stays on it
        HeightGrid top = GridBuilder.build(new Point3d(1.8, 0.5, 0.7), new Vector3(-1.0, 0.0, 0.0), 0.0, null, 0.05,
                floorWithABlock(), 0, null, false, 0, true, true, 0.0001);
        GridSegment onTop = new GridSegment((short) 0, (short) 0, Short.MAX_VALUE, 0.05f, 0.1f, 1.4142f, top);
        onTop.expand(null, null, 0, null, false, 0);
        assertNull(onTop.resolveAt(floor[0], floor[1]));
    }

    @Test
    void aStartOffThePointsGivesNoGrid() {
        // (5, 5) lies outside the floor's 2 m by 1 m footprint, so no grid is built.
        assertNull(GridBuilder.build(new Point3d(5.0, 5.0, 0.0), new Vector3(1.0, 0.0, 0.0), 0.0, null, 0.05,
                floorWithABlock(), 0, null, false, 0, true, true, 0.0001));
    }
}
