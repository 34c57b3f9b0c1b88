/*
 * Tests for point-cloud cylinder detection. Every test writes the status bar texts into the shared
 * list shown, through a status bar replaced once in setUp. Synthetic cylinders are sampled as
 * noisy surface points in a local frame built with Grid, then passed to PathSolver2, either
 * directly through createShape or as a job through runJob. Each test opens its project under its
 * own name in the shared temporary home. Presets stored in the static PresetStore change what
 * runJob does and returns. The last tests check the cylinder fit, the grouping of hits into cores,
 * and the axis estimate on their own.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry.Point3d;
import geometry.Vector3;
import unnamed.BaseStatusMessage.Phase;
import unnamed.BaseStatusMessage.State;

/**
 * Point-cloud detection: the status texts of a detection job's phases, PathSolver2's cylinders (its
 * main's synthetic cores, a cylinder found from a seed, the detection job with its catalog, label
 * and status), and the fits they rest on.
 */
class PointCloudDetectionTest {

    /**
     * This folder is static, so it is shared by every test in the class; each test opens its
     * project under a different name inside it.
     */
    @TempDir
    static Path home;

    /** The status texts that the detections show, in order. */
    static final List<String> shown = new ArrayList<>();

    @BeforeAll
    static void setUp() {
        // A US locale gives numbers like "1.50" with a dot and English message texts, which the
        // exact string checks depend on.
        Locale.setDefault(Locale.US);
        Messages2.setLocale(Locale.US);
        // This status bar only records each message, so tests can compare the texts a job showed,
        // in order.
        AppContext4.getContext().setStatusBar(new StatusBar() {
            private static final long serialVersionUID = 1L;

            @Override
            public void showMessage(String message, int seconds, Icon icon, java.awt.Color foreground,
                    java.awt.Color background, Runnable onClick) {
                shown.add(message);
            }
        });
    }

    private static PhaseStatusMessage message(Phase phase, State state) {
        PhaseStatusMessage message = new PhaseStatusMessage();
        message.setPhase(phase);
        message.setState(state);
        return message;
    }

    // --- PhaseStatusMessage ---

    @Test
    void describesARunningPhaseWithItsAmountLevelAndPercent() {
        PhaseStatusMessage message = message(Phase.DETECT, State.ONGOING);
        message.setAmount(1.5);
        message.setLevel(2);
        // progress is set as a field, and it is shown as the trailing percent.
        message.progress = 40;
        // The amount is printed with two decimals and metres, the level follows, and then the
        // percent.
        assertEquals("3D: detection in progress (1.50 m, level 2), 40%", message.describe());
    }

    @Test
    void describesTheEndOfAPhase() {
        PhaseStatusMessage done = message(Phase.PROPAG, State.DONE_SUCCESS);
        done.setAmount(2);
        done.setLevel(1);
        // A finished phase reports its length and level and ends the sentence with a full stop.
        assertEquals("3D: propagation done: length 2.00 m, level 1.", done.describe());
        // the failure word ends its sentence (the lost literal after it)
        assertEquals("3D: texturing failed.", message(Phase.TEXTURING, State.DONE_FAIL).describe());
    }

    @Test
    void eachPhaseNamesOnlyItself() {
        // A failed detection must not mention another phase, so each phase picks only its own
        // word.
        String detect = message(Phase.DETECT, State.DONE_FAIL).describe();
        assertFalse(detect.contains("propagation") || detect.contains("texturing"), detect);
        String propag = message(Phase.PROPAG, State.DONE_FAIL).describe();
        assertFalse(propag.contains("texturing"), propag);
    }

    @Test
    void aRunningPhaseShowsFiguresOnlyWithBothAmountAndLevel() {
        PhaseStatusMessage message = message(Phase.DETECT, State.ONGOING);
        message.setAmount(3);
        // With an amount but no level, the running text leaves out both figures.
        assertEquals("3D: detection in progress", message.describe());
    }

    // --- PathSolver2 ---

    /** The points of a cylinder's surface: rings every 1 cm, a point every 1 cm round each, with noise of 1 mm. */
    static List<Position2> cylinder(Point3d start, Vector3 axis, double radius, double length, long seed) {
        // A fixed seed makes the same points on every run.
        Random random = new Random(seed);
        Grid frame = new Grid();
        frame.setOrigin(start);
        // The frame is placed at the start and turned so its third coordinate runs along the axis;
        // the distance checks in the tests rely on this mapping.
        frame.setNormal(axis, false);
        List<Position2> points = new ArrayList<>();
        // There is one point per 1 cm of circumference. For a radius of 0.1, 2π·0.1/0.01 = 62.8
        // rounds to 63 points per ring.
        int around = (int) Math.round(2.0 * Math.PI * radius / 0.01);
        // Stepping h by 0.01 up to the length gives about 101 rings for 1 m. Because the steps add
        // up floating-point error, the last ring can be dropped.
        for (double h = 0.0; h <= length; h += 0.01) {
            for (int i = 0; i < around; i++) {
                // Each angle is jittered within its own slot, so points never bunch together or
                // swap order around the ring.
                double angle = 2.0 * Math.PI * (i + random.nextDouble()) / around;
                // The radius varies by at most ±0.5 mm, a spread of 1 mm in total.
                double r = radius + (random.nextDouble() - 0.5) * 0.001;
                Point3d p = frame.toWorld(r * Math.cos(angle), r * Math.sin(angle), h);
                points.add(new SegmentRecord(p.x, p.y, p.z));
            }
        }
        return points;
    }

    /** A seed on the cylinder's surface at mid-length. */
    static Point3d seedOn(Point3d start, Vector3 axis, double radius, double length) {
        Grid frame = new Grid();
        frame.setOrigin(start);
        frame.setNormal(axis, false);
        // Local (radius, 0, length/2) lies on the surface, halfway along the axis.
        return frame.toWorld(radius, 0.0, length / 2.0);
    }

    /** The distance from the point to the line through start along the unit axis. */
    static double offAxis(Point3d point, Point3d start, Vector3 axis) {
        Vector3 d = new Vector3(point.x - start.x, point.y - start.y, point.z - start.z);
        Vector3 across = new Vector3();
        // For a unit axis, the cross product's length is |d|·sin θ, which is the distance from the
        // line. For example, (0.1, 0, 0.5) against the z axis from the origin gives 0.1.
        across.cross(d, axis);
        return across.length();
    }

    static Vector3 unit(double x, double y, double z) {
        Vector3 v = new Vector3(x, y, z);
        v.normalize();
        return v;
    }

    /** A project's model as the program opens it (no tree until the first ask). */
    static ModelContext openModel(String name) throws Exception {
        return new ModelContext(BuildInfo.fromPath(home.resolve(name), true));
    }

    static List<ChildSelector> objectsOf(ModelContext context) {
        List<ChildSelector> objects = new ArrayList<>();
        // Only the workspace root's direct children are collected, which is where the jobs add
        // their objects.
        context.getModel().getWorkspace().getRoot().forEachChild(objects::add);
        return objects;
    }

    /** The status texts shown while the job runs (once the event thread showed them). */
    static List<String> shownDuring(Runnable job) throws Exception {
        // The list is cleared on the event thread, where the status bar runs, so the clear cannot
        // interleave with messages being added.
        SwingUtilities.invokeAndWait(shown::clear);
        job.run();
        // An empty task run on the event thread waits until messages queued by the job have been
        // shown. The copy then keeps the result safe from the next clear.
        SwingUtilities.invokeAndWait(() -> { });
        return new ArrayList<>(shown);
    }

    static JobSpec job(ModelContext context, List<Position2> points, Point3d seed) {
        JobSpec job = new JobSpec();
        // All the points go into a single Hazard, which is the job's only obstacle.
        job.obstacles = List.of(new Hazard(points));
        job.start = seed;
        job.context = context;
        job.model = context.getModel();
        return job;
    }

    @Test
    void mainFindsOneCorePerGeneratedCylinder() {
        List<String> lines = new ArrayList<>();
        // The appender captures each formatted log message from Log.log while main runs.
        AbstractAppender appender = new AbstractAppender("detection-test", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                lines.add(event.getMessage().getFormattedMessage());
            }
        };
        appender.start();
        // The log4j core Logger is needed to add and remove appenders.
        Logger logger = (Logger) Log.log;
        logger.addAppender(appender);
        try {
            PathSolver2.main(new String[0]);
        } finally {
            // The appender is removed in finally, so later logging does not keep filling this
            // list.
            logger.removeAppender(appender);
        }
        // From each generated cylinder, this keeps the start's x and y and the radius.
        Pattern generated = Pattern.compile("cylinder from \\((\\S+), (\\S+), \\S+\\) to .*, radius (\\S+)");
        // Each core line gives seven numbers: the start point, the end point and the radius.
        Pattern core = Pattern.compile("core from \\((\\S+), (\\S+), (\\S+)\\) to \\((\\S+), (\\S+), (\\S+)\\), radius (\\S+)");
        List<double[]> cylinders = new ArrayList<>();
        List<double[]> cores = new ArrayList<>();
        for (String line : lines) {
            Matcher g = generated.matcher(line);
            if (g.matches()) {
                cylinders.add(new double[] {Double.parseDouble(g.group(1)), Double.parseDouble(g.group(2)),
                        Double.parseDouble(g.group(3))});
            }
            Matcher c = core.matcher(line);
            if (c.matches()) {
                double[] values = new double[7];
                for (int i = 0; i < 7; i++) {
                    values[i] = Double.parseDouble(c.group(i + 1));
                }
                cores.add(values);
            }
        }
        assertEquals(16, cylinders.size());
        assertEquals(16, cores.size(), String.join("\n", lines));
        for (double[] cylinder : cylinders) {
            // A core matches a cylinder when both of its ends lie within 2 mm of the cylinder's x
            // and y, it rises more than 3 m in z, and its radius is within 1 mm. Each cylinder
            // must have exactly one matching core.
            long matching = cores.stream().filter(c -> Math.abs(c[0] - cylinder[0]) < 0.002
                    && Math.abs(c[1] - cylinder[1]) < 0.002 && Math.abs(c[3] - cylinder[0]) < 0.002
                    && Math.abs(c[4] - cylinder[1]) < 0.002 && c[5] - c[2] > 3.0
                    && Math.abs(c[6] - cylinder[2]) <= 0.001).count();
            assertEquals(1, matching, "cylinder at " + cylinder[0] + ", " + cylinder[1]);
        }
    }

    @Test
    void createShapeFindsTheCylinderThroughTheSeed() throws Exception {
        ModelContext context = openModel("Shape");
        Point3d start = new Point3d(1.0, 2.0, 0.5);
        Vector3 axis = unit(0.3, 0.2, 1.0);
        List<Position2> points = cylinder(start, axis, 0.1, 1.0, 3);
        // The seed lies on the surface at mid-length, which is where the walk starts.
        LineObject line = PathSolver2.createShape(List.of(new Hazard(points)), null, seedOn(start, axis, 0.1, 1.0),
                context, false, 0, false, 0.0, 0.0, false, context, context.getModel(), 0);
        assertNotNull(line);
        // getRadius returns the size across, so half of it is compared with the radius of 0.1,
        // within 2 mm.
        assertEquals(0.1, 0.5 * line.getRadius(false), 0.002);
        // Either sign of the direction is accepted. |cos| > 0.999 means the direction is within
        // about 2.6 degrees of the axis.
        assertTrue(Math.abs(line.getDirection(false).dot(axis)) > 0.999, line.getDirection(false).toString());
        // Both handle points must lie within 3 mm of the true axis line.
        assertTrue(offAxis(line.getHandlePoint(0, false), start, axis) < 0.003);
        assertTrue(offAxis(line.getHandlePoint(1, false), start, axis) < 0.003);
        // a piece of it: the walk stops once further fits no longer improve (the ends search makes it whole)
        double startAlong = new Vector3(line.getHandlePoint(0, false).x - start.x, line.getHandlePoint(0, false).y - start.y,
                line.getHandlePoint(0, false).z - start.z).dot(axis);
        double endAlong = new Vector3(line.getHandlePoint(1, false).x - start.x, line.getHandlePoint(1, false).y - start.y,
                line.getHandlePoint(1, false).z - start.z).dot(axis);
        assertTrue(line.getLength(false) > 0.1, "length " + line.getLength(false));
        // The piece found must stay inside the 0 to 1 m sampled span, with 1 cm of slack at each
        // end.
        assertTrue(Math.min(startAlong, endAlong) > -0.01 && Math.max(startAlong, endAlong) < 1.01);
    }

    /** A pipe scanned from one side: a quarter of its surface, too little for a cross-section, is fitted from the walk. */
    @Test
    void createShapeFindsACylinderSeenOnlyOnAQuarterOfItsSurface() throws Exception {
        ModelContext context = openModel("Quarter");
        List<Position2> points = new ArrayList<>();
        Random random = new Random(11);
        // There are 48 points over a quarter turn about the z axis, at radius 0.1 and heights 0 to
        // 1.
        for (double h = 0.0; h <= 1.0; h += 0.01) {
            for (int i = 0; i < 48; i++) {
                double angle = Math.PI / 2.0 * (i + random.nextDouble()) / 48;
                points.add(new SegmentRecord(0.1 * Math.cos(angle), 0.1 * Math.sin(angle), h));
            }
        }
        // The seed sits on the surface at 45 degrees, in the middle of the visible arc, at half
        // height.
        Point3d seed = new Point3d(0.1 * Math.cos(Math.PI / 4), 0.1 * Math.sin(Math.PI / 4), 0.5);
        LineObject line = PathSolver2.createShape(List.of(new Hazard(points)), null, seed,
                context, false, 0, false, 0.0, 0.0, false, context, context.getModel(), 0);
        assertNotNull(line);
        assertEquals(0.1, 0.5 * line.getRadius(false), 0.002);
        assertTrue(Math.abs(line.getDirection(false).z) > 0.999, line.getDirection(false).toString());
    }

    @Test
    void runJobAddsTheLabelledCylinderAndReportsItsPhases() throws Exception {
        ModelContext context = openModel("Job");
        Point3d start = new Point3d(-2.0, 0.5, 1.0);
        Vector3 axis = unit(1.0, 0.1, 0.0);
        List<Position2> points = cylinder(start, axis, 0.1, 1.0, 5);
        JobSpec job = job(context, points, seedOn(start, axis, 0.1, 1.0));
        String[] answer = new String[1];
        // The job runs inside shownDuring, and the lambda stores runJob's return value so it can
        // be checked after the run.
        List<String> texts = shownDuring(() -> answer[0] = PathSolver2.runJob(job, 1, new HashMap<>(), 0));
        // With no preset asking for the outcome, runJob returns null.
        assertNull(answer[0]);
        List<ChildSelector> objects = objectsOf(context);
        // The job adds exactly one object to the workspace root.
        assertEquals(1, objects.size());
        LineObject line = (LineObject) objects.get(0);
        assertEquals(0.1, 0.5 * line.getRadius(false), 0.002);
        // labelled with its size across in inches: 0.2 m is 7.9 in
        assertEquals("7.9 in", line.getLabel());
        // The job shows exactly two texts: a running one without figures, then the finished one
        // with its length and level.
        assertEquals(2, texts.size(), texts.toString());
        assertEquals("3D: detection in progress", texts.get(0));
        assertTrue(texts.get(1).startsWith("3D: detection done: length "), texts.get(1));
        assertTrue(texts.get(1).endsWith(" m, level 1."), texts.get(1));
    }

    @Test
    void aSeedFarFromThePointsFindsNothing() throws Exception {
        ModelContext context = openModel("Far");
        List<Position2> points = cylinder(new Point3d(0.0, 0.0, 0.0), unit(0.0, 0.0, 1.0), 0.1, 0.5, 7);
        // The seed sits about 17 m from every point, so no cylinder is grown from it.
        JobSpec job = job(context, points, new Point3d(10.0, 10.0, 10.0));
        String[] answer = new String[1];
        List<String> texts = shownDuring(() -> answer[0] = PathSolver2.runJob(job, 2, new HashMap<>(), 0));
        assertNull(answer[0]);
        assertTrue(objectsOf(context).isEmpty());
        assertEquals(List.of("3D: detection in progress", "3D: detection failed."), texts);
        // a preset that asks for the outcome (its flag "true", the lost literal) gets the failure text
        PropertyMap preset = new PropertyMap();
        preset.put("returnstatus_qijwzis", "true");
        // PresetStore is static, so this preset stays stored for the rest of the run; the other
        // tests use different preset names.
        PresetStore.put("answer", preset);
        // job.source names the preset that runJob looks up.
        job.source = "answer";
        // With this preset, runJob returns the failure text instead of null.
        assertEquals("no cylinder found", PathSolver2.runJob(job, 3, new HashMap<>(), 0));
    }

    @Test
    void aPresetAsksForTheEndsToBeSearched() throws Exception {
        ModelContext context = openModel("Ends");
        Point3d start = new Point3d(0.5, 0.5, 0.0);
        Vector3 axis = unit(0.0, 0.0, 1.0);
        List<Position2> points = cylinder(start, axis, 0.08, 1.0, 9);
        JobSpec job = job(context, points, seedOn(start, axis, 0.08, 1.0));
        PropertyMap preset = new PropertyMap();
        preset.put("refineends_cmjyfyu", "true");
        PresetStore.put("ends", preset);
        job.source = "ends";
        job.text = "pipe {0}";
        PathSolver2.runJob(job, 4, new HashMap<>(), 0);
        LineObject line = (LineObject) objectsOf(context).get(0);
        // With the ends searched, the length matches the whole 1 m cylinder within 5 cm, instead
        // of only the piece around the seed.
        assertEquals(1.0, line.getLength(false), 0.05);
        // 0.16 / 0.0254 = 6.30, shown as 6.3 after the text's prefix.
        assertEquals("pipe 6.3 in", line.getLabel());
    }

    // --- the rules the detection rests on ---

    @Test
    void theCylinderFitConvergesFromAnOffStart() {
        Point3d start = new Point3d(0.2, -0.1, 0.0);
        Vector3 axis = unit(0.1, -0.2, 1.0);
        List<Position2> points = cylinder(start, axis, 0.25, 0.8, 11);
        PlaneFitter fit = new PlaneFitter();
        // an axis 0.05 m aside and 5 degrees off, a radius 20 % too large
        Point3d guessStart = new Point3d(start.x + 0.05, start.y, start.z);
        Point3d guessEnd = new Point3d(start.x + 0.05 + 0.8 * axis.x + 0.07, start.y + 0.8 * axis.y,
                start.z + 0.8 * axis.z);
        // The guess lies 0.05 m aside, tilted by 0.07 m over 0.8 m, with a radius of 0.3 instead
        // of 0.25.
        fit.setParameters(PlaneFitter.initialParams(guessStart, guessEnd, 0.3));
        fit.fit(points, null, new double[points.size()]);
        // Parameter 4 holds the radius. It must converge to 0.25 within 1 mm.
        assertEquals(0.25, fit.getParameters()[4], 0.001);
        // |cos| > 0.9999 keeps the fitted axis within about 0.8 degrees of the true one.
        assertTrue(Math.abs(PlaneFitter.normalOf(fit.getParameters()).dot(axis)) > 0.9999);
        assertTrue(offAxis(PlaneFitter.axisPointOf(fit.getParameters()), start, axis) < 0.001);
        // The score is the RMS distance of the points from the fit, and it must stay under 1 mm.
        assertTrue(fit.getScore() < 0.001, "rms " + fit.getScore());
    }

    @Test
    void coresJoinNearHitsOfOneRadiusOnly() {
        Grid frame = new Grid();
        List<List<RayHit>> slices = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            List<RayHit> slice = new ArrayList<>();
            // The four slices lie at z 0, 0.1, 0.2 and 0.3.
            slice.add(new RayHit(0.0, 0.0, 0.1 * i, 0.05, frame));
            // beside it: another radius at 0.2 m, another pipe 2 m away
            slice.add(new RayHit(0.2, 0.0, 0.1 * i, 0.12, frame));
            slice.add(new RayHit(2.0, 0.0, 0.1 * i, 0.05, frame));
            slices.add(slice);
        }
        // A fifth slice holds a lone hit far from all the others; it must not form a core on its
        // own.
        slices.add(List.of(new RayHit(5.0, 5.0, 0.5, 0.05, frame)));
        List<List<RayHit>> cores = Grouping.cluster(slices, 0.01, 0.5, true, true);
        // Three cores of four hits each: the hits 0.2 m aside with another radius stay apart from
        // the first pipe, and the pipe at x 2 forms its own core.
        assertEquals(3, cores.size());
        for (List<RayHit> core : cores) {
            assertEquals(4, core.size());
            // Every hit in a core shares the x and the weight of the core's first hit, so no core
            // mixes pipes or radii.
            assertTrue(core.stream().allMatch(h -> h.getX() == core.get(0).getX() && h.weight == core.get(0).weight));
        }
    }

    @Test
    void theAxisIsSquareToTheSurfaceNormals() {
        Vector3 axis = unit(1.0, 1.0, 0.2);
        // The axis is found from the points alone, as the direction square to their surface
        // normals. Its sign is not fixed, which is why the check uses the absolute value of the
        // dot product.
        Vector3 found = RayCaster.axisFromNormals(cylinder(new Point3d(), axis, 0.15, 0.4, 13));
        assertNotNull(found);
        assertTrue(Math.abs(found.dot(axis)) > 0.999, found.toString());
    }
}
