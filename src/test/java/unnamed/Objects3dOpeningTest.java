/*
 * Builds openings and grid planes by their type ids, as a document would, and checks one behaviour
 * at a time: the fit of the outline, tracing in a face image, the cylinder of a tilted round
 * opening, reported details, picks, drags, saved state and reopening a project. The opening helper
 * fills attributes and parameters before init and initFrom run. faceImage writes a PNG into the
 * per-test temporary folder. lift raises each corner, so a successful generate must bring every
 * corner back to z = 0. The reopening test opens the main window twice on one project folder and
 * relies on the window's dispose to save the document in between.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import javafx.util.Pair;

import org.jogamp.vecmath.Matrix4d;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry.Point32;
import geometry.Point3d;
import geometry.Transform;
import geometry.Vector3;

/**
 * The openings in a face (ShapePrimitive, type 3504): laid in the face, traced in the face's image;
 * and the grid planes (GridPrimitive, type 3503) with their two handles.
 */
class Objects3dOpeningTest {

    /** The face image shows 0.2 m across in 200 pixels: a millimetre a pixel. */
    private static final double IMAGE_SIZE = 0.2;

    /**
     * JUnit sets a fresh temporary directory on each test instance; faceImage writes its images
     * here, and the reopening test uses it as the home directory and as the project's parent.
     */
    @TempDir
    Path folder;

    /** An opening of the kind (GRID round, HOLE rectangular) as a document makes it by its type id, set up from its attributes. */
    private static ShapePrimitive opening(String kind, double width, double height, String image) {
        // The cast fails the test with a ClassCastException if the type id makes any other class.
        ShapePrimitive opening = (ShapePrimitive) ModelNode.createByTypeId(ShapePrimitive.TYPE_ID, null);
        opening.getAttributes().put("kind", kind);
        opening.getAttributes().put("name", "Opening 1");
        // Sizes are in metres, so a width of 0.08 matches an 80 px disc at a millimetre a pixel.
        opening.getAttributes().put("width", width);
        opening.getAttributes().put("height", height);
        opening.getAttributes().put("thickness", 0.05);
        // With no image the texture keys are left out entirely; noTracingWithoutTheFaceImage
        // checks this case as a face without an image.
        if (image != null) {
            opening.getAttributes().put("texture", image);
            // A textureSize of 0.2 over the 200 px image gives 0.001 m per pixel.
            opening.getAttributes().put("textureSize", IMAGE_SIZE);
        }
        opening.getParameters().put("measured", Boolean.TRUE);
        // init and initFrom run last, after every attribute and parameter is in place, with null
        // for each argument.
        opening.init(null, null);
        opening.initFrom(null);
        return opening;
    }

    /** A white face image of 200 pixels with a black disc (or square) of the size in pixels at its centre; null for none. */
    private String faceImage(String name, int size, boolean round) throws Exception {
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 200, 200);
        g.setColor(Color.BLACK);
        if (round) {
            // The shape is centred on pixel 100 with half its size either side: a size of 80
            // covers pixels 60 to 140.
            g.fillOval(100 - size / 2, 100 - size / 2, size, size);
        } else if (size > 0) {
            g.fillRect(100 - size / 2, 100 - size / 2, size, size);
        }
        g.dispose();
        File file = folder.resolve(name).toFile();
        ImageIO.write(image, "png", file);
        // The returned path is the value stored in the opening's texture attribute.
        return file.getPath();
    }

    /** Lifts the opening's corners off the face (each a little more), as a rough pick would leave them. */
    private static List<Point32> lift(ShapePrimitive opening) {
        List<Point32> lifted = new ArrayList<>();
        for (int i = 0; i < opening.points.size(); i++) {
            Point32 p = new Point32(opening.points.get(i));
            // Corner i rises by 0.01 × (i + 1) m, so a round opening's three corners sit at 0.01,
            // 0.02 and 0.03 and no two share a height.
            p.z += 0.01f * (i + 1);
            lifted.add(p);
        }
        // The lifted list replaces the opening's points and is also returned, so a test can check
        // that a failed generate leaves the points equal to it.
        opening.points = lifted;
        return lifted;
    }

    @Test
    void aRoundOpeningIsTracedInItsFaceImage() throws Exception {
        // An 80 px disc at a millimetre a pixel is 0.08 m across, the same as the opening's width.
        ShapePrimitive opening = opening("GRID", 0.08, 0.08, faceImage("face.png", 80, true));

        assertTrue(opening.computeFit());
        assertTrue(opening.isComplete());
        // A round opening is fitted through three corners;
        // theCircleThroughThreeCornersGivesTheDiameter shows how three corners give the diameter.
        assertEquals(3, opening.points.size());
        assertEquals(0.08, opening.getLengthU(), 1e-6);

        lift(opening);
        // generate has to trace the disc after lift has moved the corners off the face.
        assertTrue(opening.generate(), "the disc in the face image is traced");
        for (Point32 p : opening.points) {
            assertEquals(0.0, p.z, 1e-6, "each corner is brought onto the traced face");
        }
        // After tracing, the size is checked to 1e-5, looser than the 1e-6 used after the fit.
        assertEquals(0.08, opening.getLengthU(), 1e-5);
    }

    @Test
    void aRoundOpeningInATiltedFaceIsDrawnRoundItsAxis() {
        ShapePrimitive opening = opening("GRID", 0.08, 0.08, null);
        Transform tilt = new Transform();
        // A 45 degree turn about Y tilts the face, whose corners otherwise lie at z = 0, so its
        // normal no longer lies along a model axis.
        tilt.rotY(Math.PI / 4);
        opening.applyTransform(tilt, null, false, true, false, false);
        opening.refresh(null);
        opening.initFrom(null);

        // every corner of the cylinder lies at the radius from the face's normal, between the two faces
        Grid face = opening.getAnchorGrid();
        // The face list is checked to be non-empty first, so the loop below cannot pass by
        // checking nothing.
        assertFalse(opening.getSolid().getFaces().isEmpty());
        for (Point3d[] quad : opening.getSolid().getFaces()) {
            for (Point3d corner : quad) {
                Point3d local = face.toLocal(corner);
                // In the face's own frame each corner lies at radius 0.04, half the 0.08 width,
                // from the local z axis.
                assertEquals(0.04, Math.hypot(local.x, local.y), 1e-6);
                // Local z runs from 0 down to −0.05, the thickness attribute, with a 1e-6 margin
                // at either end.
                assertTrue(local.z > -0.05 - 1e-6 && local.z < 1e-6, "z " + local.z);
            }
        }
    }

    @Test
    void noTracingWithoutTheFaceImage() throws Exception {
        // none.png is never written, so the texture attribute names a file that does not exist;
        // computeFit still succeeds.
        ShapePrimitive missing = opening("GRID", 0.08, 0.08, folder.resolve("none.png").toString());
        assertTrue(missing.computeFit());
        List<Point32> lifted = lift(missing);
        assertFalse(missing.generate(), "a missing image file traces nothing");
        // The points still equal the lifted list, so a failed trace leaves the corners where they
        // were.
        assertEquals(lifted, missing.points);

        ShapePrimitive without = opening("GRID", 0.08, 0.08, null);
        without.computeFit();
        assertFalse(without.generate(), "a face without an image traces nothing");

        // A size of 0 with round false gives an image with no black pixels at all.
        ShapePrimitive blank = opening("GRID", 0.08, 0.08, faceImage("blank.png", 0, false));
        blank.computeFit();
        lifted = lift(blank);
        assertFalse(blank.generate(), "an image without the opening traces nothing");
        assertEquals(lifted, blank.points);
    }

    @Test
    void aRectangularOpeningIsTracedAndReported() throws Exception {
        // A 70 px square is 0.07 m at this image scale, between the opening's 0.06 height and its
        // 0.08 width.
        ShapePrimitive opening = opening("HOLE", 0.08, 0.06, faceImage("square.png", 70, false));

        assertTrue(opening.computeFit());
        // A rectangular opening keeps four corners where the round one kept three; U is its width
        // and V is its height.
        assertEquals(4, opening.points.size());
        assertEquals(0.08, opening.getLengthU(), 1e-6);
        assertEquals(0.06, opening.getLengthV(), 1e-6);
        // With no transform applied, the centre of the opening's frame sits on the model's z axis.
        Point32 centre = opening.getFrame(1).getOrigin();
        assertEquals(0.0, centre.x, 1e-6);
        assertEquals(0.0, centre.y, 1e-6);

        lift(opening);
        assertTrue(opening.generate());
        for (Point32 p : opening.points) {
            assertEquals(0.0, p.z, 1e-6);
        }

        Pair<String, String> size = null;
        // If there are several "Size" rows the last one wins, because the loop does not stop at
        // the first.
        for (Pair<String, String> row : opening.getDetails("P")) {
            if ("Size".equals(row.getKey())) {
                size = row;
            }
        }
        assertNotNull(size);
        // 50 is the 0.05 m thickness and 80 is the 0.08 m width, both in millimetres; the 0.06
        // height does not appear.
        assertEquals("50x80", size.getValue(), "depth and width in millimetres, apart");
        assertEquals("Rectangular opening", opening.getTitle());

        // The ray starts at x = −1 at half the 0.05 depth and runs along +x, first meeting the
        // side at x = −0.04, half the 0.08 width.
        PickResult side = opening.pick(new Point3d(-1, 0, -0.025), new Vector3(1, 0, 0));
        assertNotNull(side, "a ray across the opening's depth meets its side");
        assertEquals(-0.04, side.point.x, 1e-6);
        // A ray straight down the axis meets neither a cap nor a side, so pick returns null.
        assertNull(opening.pick(new Point3d(0, 0, 1), new Vector3(0, 0, -1)), "the opening is open at both ends");
    }

    @Test
    void theCircleThroughThreeCornersGivesTheDiameter() {
        Grid face = new Grid();
        // Three corners on a circle of radius 0.05 in a default grid, the same count a round
        // opening keeps.
        Point32[] corners = CircleBuilder.points(face, 0.05, 3);
        // The centre of the circle through the three corners lies 0.05 from each of them, so twice
        // that distance is the 0.1 diameter.
        assertEquals(0.1, 2 * MathUtil.distance(new Point32(CircleUtil.center(corners[0], corners[1], corners[2])), corners[0]), 1e-6);

        PlaneFit fit = PlaneFit.fit(List.of(corners), ComponentHost.TOLERANCE, true);
        // Only the absolute value of z is checked, so the fitted normal may point either way along
        // z.
        assertEquals(1.0, Math.abs(fit.normal.z), 1e-9, "three corners of a flat face give its normal");
        // With two points PlaneFit still returns a result, but its normal is null.
        assertEquals(null, PlaneFit.fit(List.of(corners[0], corners[1]), ComponentHost.TOLERANCE, true).normal,
                "two points give no plane");
    }

    /** A grid plane as a document makes it by its type id: its source grid at the origin, its own grid at the point. */
    private static GridPrimitive gridPlane(double x, double y, double z) {
        GridPrimitive plane = (GridPrimitive) ModelNode.createByTypeId(GridPrimitive.CLASS_ID, null);
        // Both grids start as default grids; only the local grid is moved to the given point.
        plane.baseGrid = new Grid();
        plane.localGrid = new Grid();
        plane.localGrid.setOrigin(new Point3d(x, y, z));
        // updateShape is called only after both grids are in place.
        plane.updateShape();
        plane.initFrom(new Accessory() {
            @Override
            public Object get(String key) {
                // The accessory answers only the "name" key, with "Plane A"; every other key gives
                // null.
                return "name".equals(key) ? "Plane A" : null;
            }
        });
        return plane;
    }

    @Test
    void theGridPlaneHasItsTwoHandles() {
        GridPrimitive plane = gridPlane(3, 0, 0);

        // getDistance gives −0.5 at both handles, the source grid's centre (0, 0, 0) and the local
        // origin (3, 0, 0), and 1.0 at the midpoint 1.5 between them.
        assertEquals(-0.5, plane.getDistance(0, 0, 0), 1e-6, "the handle at the source grid's centre");
        assertEquals(-0.5, plane.getDistance(3, 0, 0), 1e-6, "the handle at the grid's origin");
        assertEquals(1.0, plane.getDistance(1.5, 0, 0), 1e-6);

        // A ray from (3, 0, 5) straight down through the origin handle meets it at z = 0.5, above
        // the origin at z = 0.
        PickResult hit = plane.pick(new Point3d(3, 0, 5), new Vector3(0, 0, -1));
        assertNotNull(hit, "a ray through the origin handle picks the plane");
        assertEquals(0.5, hit.point.z, 1e-6);
    }

    @Test
    void draggingTheGridPlaneMovesItsOriginHandle() {
        GridPrimitive plane = gridPlane(0, 0, 0);
        Filter top = new Filter("top");
        Matrix4d identity = new Matrix4d();
        identity.setIdentity();
        // The top view uses the identity matrix, a scale of 100 and no offset, so 100 pixels make
        // one model unit.
        top.setView(identity, 100, 0, 0);

        // Dragging from (0, 0) to (150, −200) pixels moves the origin to (1.5, 2.0): 150 / 100 =
        // 1.5, and −200 / 100 becomes +2.0 because screen y runs the other way.
        assertTrue(plane.dragTo(SceneOverlay.getInstance(), top, new ToolHint(0, 0), 150, -200, null, false, null));
        Point32 origin = plane.getCenterPoint();
        assertEquals(1.5, origin.x, 1e-6);
        assertEquals(2.0, origin.y, 1e-6);
        assertEquals(-0.5, plane.getDistance(1.5, 2.0, 0), 1e-6, "the origin handle follows");
        assertEquals(-0.5, plane.getDistance(0, 0, 0), 1e-6, "the centre handle stays");
    }

    /** The project's main window, opened behind the licence as the runner opens it. */
    private static AppContext3 open(Path project) throws Exception {
        // user.home is not set here; the test sets it before it calls open.
        AppContext3 runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(project, true));
        // finish runs on the Swing event thread, and invokeAndWait returns only once the window is
        // built.
        javax.swing.SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new java.util.HashMap<>()));
        return runner;
    }

    @Test
    void anOpeningOfTheDocumentComesBackWhenTheProjectOpensAgain() throws Exception {
        // The home directory is set before the first window opens; the property stays set for the
        // rest of the JVM run.
        System.setProperty("user.home", folder.toString());
        Path project = folder.resolve("Quay");
        AppContext3 runner = open(project);
        ShapePrimitive made = opening("HOLE", 0.08, 0.06, null);
        // The opening is added through the static AppContext5.getDocument(), the same call that
        // reads the reopened document below.
        AppContext5.getDocument().add(made);
        javax.swing.SwingUtilities.invokeAndWait(runner.getFrame()::dispose); // closing the window saves the document
        // The empty task runs only after the events that dispose queued, so their work is done
        // before the project opens again.
        javax.swing.SwingUtilities.invokeAndWait(() -> { });

        AppContext3 reopened = open(project);
        List<ShapePrimitive> read = new ArrayList<>();
        AppContext5.getDocument().forEachChild(child -> {
            if (child instanceof ShapePrimitive) {
                read.add((ShapePrimitive) child);
            }
        });
        // Exactly one ShapePrimitive is expected among the reopened document's children.
        assertEquals(1, read.size());
        // The matrix and the points are compared with equals, so they must come back exactly, with
        // no tolerance.
        assertEquals(made.getMatrix(), read.get(0).getMatrix());
        assertEquals(made.points, read.get(0).points, "its outline on its base frame");
        javax.swing.SwingUtilities.invokeAndWait(reopened.getFrame()::dispose);
    }

    @Test
    void aGridPlaneReadsBackItsGrid() throws Exception {
        GridPrimitive plane = gridPlane(1, 2, 3);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // writeState writes through a StateWriter into an in-memory byte array.
        plane.writeState(new StateWriter(new DataOutputStream(bytes)));

        GridPrimitive read = (GridPrimitive) ModelNode.createByTypeId(GridPrimitive.CLASS_ID, null);
        // A fresh instance of the same type reads the bytes back, and readState returns true on
        // the whole stream.
        assertTrue(read.readState(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), null, null));
        assertEquals(new Point32(1, 2, 3), read.getCenterPoint(), "the grid's origin reads back");
        // The x axes of the two frames are compared as Point32 values, so the grid's direction
        // must survive as well as its origin.
        assertEquals(new Point32(plane.getFrame(1).getXAxis()), new Point32(read.getFrame(1).getXAxis()));

        GridPrimitive cut = (GridPrimitive) ModelNode.createByTypeId(GridPrimitive.CLASS_ID, null);
        byte[] all = bytes.toByteArray();
        // Dropping the last 20 bytes leaves a stream that ends early; readState returns false
        // rather than throwing.
        byte[] half = java.util.Arrays.copyOf(all, all.length - 20);
        assertFalse(cut.readState(new DataInputStream(new ByteArrayInputStream(half)), null, null), "a cut stream is refused");
    }
}
