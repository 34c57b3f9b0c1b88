/*
 * Builds four-corner plates by type id, each turned about Y and moved to (1, 2, 3), and checks
 * them. The tests cover measured corners against the nominal sizes, the fitted frame and the
 * reported sizes, layout in turned frames, a drag in a view, and the round trip through saved
 * state and info lines. The corners helper writes measured corners into the "corners" parameter in
 * display coordinates. Points are compared corner by corner, in order, within EPS.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import geometry.Point32;
import geometry.Transform;
import javafx.util.Pair;

/** The four-corner plate (Quadrilateral, type 3501): its measured corners, its fit, its sizes and its lines. */
class Objects3dPlateTest {

    /**
     * 1e-4 m is 0.1 mm, the tolerance for every point and size compared here.
     */
    private static final double EPS = 1.0E-4;

    /** A plate (or panel) made by its type id, as documents make it, of the nominal sizes in metres, placed turned by the angle about the model's Y axis at (1, 2, 3). */
    private static Quadrilateral plate(String type, double width, double height, double degrees) {
        // 3501 is the plate's type id, and the cast fails the test if it makes another class.
        Quadrilateral plate = (Quadrilateral) ModelNode.createByTypeId(3501, null);
        plate.getAttributes().put("name", "P1");
        plate.getAttributes().put("type", type);
        plate.getAttributes().put("width", width);
        plate.getAttributes().put("height", height);
        plate.getAttributes().put("thickness", 0.02);
        // The turn is set before the translation, so the plate turns about its own centre and then
        // moves to (1, 2, 3).
        Transform placement = new Transform();
        placement.rotY(Math.toRadians(degrees));
        placement.setTranslation(new org.jogamp.vecmath.Vector3d(1, 2, 3));
        plate.applyTransform(placement, null, false, true, true, false);
        plate.refresh(null);
        return plate;
    }

    /** The measured corners as the parameters hold them: display coordinates (x mirrored, z up) of model points. */
    private static String corners(double... model) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < model.length; i += 3) {
            // Each model point (x, y, z) is written as −x, z, y, so the model point (0.6, −0.4, 0)
            // becomes "-0.6 0.0 -0.4".
            text.append(-model[i]).append(' ').append(model[i + 2]).append(' ').append(model[i + 1]).append(' ');
        }
        // trim drops the space after the last number.
        return text.toString().trim();
    }

    private static void assertSamePoints(List<Point32> expected, List<Point32> actual) {
        // Points are matched by index, so the corners must agree in order as well as in position.
        assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            assertTrue(expected.get(i).distance(actual.get(i)) < EPS, "corner " + i + ": " + expected.get(i) + " / " + actual.get(i));
        }
    }

    @Test
    void measuredCornersAreCheckedAgainstTheNominalSizes() {
        Quadrilateral plate = plate("plate", 1.2, 0.8, 0);
        plate.getParameters().put("corners", corners(-0.6, -0.4, 0, 0.6, -0.4, 0, 0.6, 0.4, 0, -0.6, 0.4, 0));
        plate.resetGeometry();
        // The four corners span 1.2 by 0.8, exactly the nominal sizes, which gives a validity of
        // 1.
        assertEquals(1, plate.getValidity());

        // The last two corners move to y = 0.5, so the short sides are 0.9 against the nominal
        // 0.8.
        plate.getParameters().put("corners", corners(-0.6, -0.4, 0, 0.6, -0.4, 0, 0.6, 0.5, 0, -0.6, 0.5, 0));
        plate.resetGeometry();
        assertEquals(0, plate.getValidity(), "a side 10 cm longer than the plate");

        Quadrilateral unmeasured = plate("plate", 1.2, 0.8, 0);
        // The link attribute alone, with no corners parameter, gives a validity of −1.
        unmeasured.getAttributes().put("link", 1);
        assertEquals(-1, unmeasured.getValidity(), "a plate that should be measured but has no corners");
    }

    @Test
    void fitLaysThePlateOnItsBaseCornersWithItsFrameAndSizes() {
        Quadrilateral plate = plate("plate", 1.2, 0.8, 30);
        // With no measured corners, the fit lays the plate on its base points.
        assertTrue(plate.computeFit());
        assertSamePoints(plate.getBasePoints(), plate.getPoints());

        Grid frame = plate.getFrame(1);
        assertTrue(frame.getOrigin().distance(new Point32(1, 2, 3)) < EPS, "centre " + frame.getOrigin());
        // A 30 degree turn about Y carries the x axis to (cos 30°, 0, −sin 30°), about (0.866, 0,
        // −0.5).
        assertEquals(Math.cos(Math.toRadians(30)), frame.getXAxis().x, EPS);
        assertEquals(-Math.sin(Math.toRadians(30)), frame.getXAxis().z, EPS);

        DataMap data = plate.createDrawData();
        assertEquals(1.2, (Double) data.get("width"), EPS);
        assertEquals(0.8, (Double) data.get("height"), EPS);

        Pair<String, String> size = plate.getDetails("mm").stream().filter(p -> p.getKey().equals("Size")).findFirst().get();
        // The size row gives width, height and thickness in millimetres: 1.2, 0.8 and 0.02 m
        // become 1200, 800 and 20.
        assertEquals("1200 x 800 x 20", size.getValue());
        assertEquals(Messages.get("quadrilateral.plate.description"), plate.getDescription());
    }

    @Test
    void layoutInAHalfTurnedFrameKeepsTheMeasuredCornerOrder() {
        Quadrilateral plate = plate("plate", 1.2, 0.8, 0);
        Grid turned = new Grid();
        turned.setOrigin(new org.jogamp.vecmath.Point3d(1, 2, 3));
        // The frame's axes point along −x and −y, half a turn in the plate's plane, yet the laid
        // corners must still match the base points in order.
        turned.orient(new geometry.Vector3(-1, 0, 0), new geometry.Vector3(0, -1, 0), false, false);
        plate.layoutPoints(turned, 0.1, 0.1);
        assertSamePoints(plate.getBasePoints(), plate.getPoints());
    }

    @Test
    void aSquarePlateTakesTheBestOfItsFourQuarterTurns() {
        Quadrilateral plate = plate("panel", 0.6, 0.6, 0);
        Grid quarter = new Grid();
        quarter.setOrigin(new org.jogamp.vecmath.Point3d(1, 2, 3));
        // A quarter-turned frame, with x along +y and y along −x; a square panel can take any of
        // four turns, so the one chosen must still match the base points.
        quarter.orient(new geometry.Vector3(0, 1, 0), new geometry.Vector3(-1, 0, 0), false, false);
        plate.layoutPoints(quarter, 0.1, 0.1);
        assertSamePoints(plate.getBasePoints(), plate.getPoints());
        // A square panel's label is its one side in millimetres, while a 0.6 by 0.4 panel is
        // labelled by its smaller side, 400.
        assertEquals("600", plate.getSizeLabel());
        assertEquals("min 400", plate("panel", 0.6, 0.4, 0).getSizeLabel());
    }

    @Test
    void aDragInAViewMovesTheFittedPlateInItsPlane() {
        Quadrilateral plate = plate("plate", 1.2, 0.8, 0);
        plate.computeFit();
        Filter view = new Filter("view");
        ToolHint press = new ToolHint(400, 300);
        // Before the plate is selected, dragTo returns false.
        assertFalse(plate.dragTo(SceneOverlay.getInstance(), view, press, 500, 300, null, false, null), "nothing is being edited");

        // The selection is held by the shared SceneOverlay instance, which the first dragTo call
        // showed must hold the plate before a drag does anything.
        SceneOverlay.getInstance().setSelection(plate);
        // From (400, 300) to (500, 250) pixels the centre moves from (1, 2, 3) to (2, 2.5, 3): 100
        // px right is 1 m and 50 px up is 0.5 m, so this view shows 100 px to a metre.
        assertTrue(plate.dragTo(SceneOverlay.getInstance(), view, press, 500, 250, null, false, null));
        assertTrue(plate.getFrame(1).getOrigin().distance(new Point32(2, 2.5f, 3)) < EPS, "moved 1 m right, 0.5 m up");
        // The box's minimum x is the new centre minus half the 1.2 width: 2 − 0.6 = 1.4.
        assertEquals(1.4, plate.getBounds().getMin().x, EPS, "its box follows");
    }

    @Test
    void aSavedPlateReadsBackWithItsCornersAndThickness() throws Exception {
        Quadrilateral plate = plate("plate", 1.2, 0.8, 30);
        // These corners are 0.9 high against the nominal 0.8, so a validity of 0 must survive the
        // round trip.
        plate.getParameters().put("corners", corners(-0.6, -0.4, 0, 0.6, -0.4, 0, 0.6, 0.5, 0, -0.6, 0.5, 0));
        // Thickness and openness come from info lines, loaded before the fit and the write.
        plate.loadFromLines(List.of("thickness 2", "closed false"), null);
        plate.computeFit();
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        plate.writeState(new StateWriter(new java.io.DataOutputStream(bytes)));

        ModelNode read = ModelNode.createByTypeId(plate.getTypeId(), null);
        // A fresh node of the same type id reads the stream back, and readState returns true on
        // the whole stream.
        assertTrue(read.readState(new java.io.DataInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())), null, null));
        assertSamePoints(plate.getPoints(), read.getPoints());
        assertSamePoints(plate.getBasePoints(), read.getBasePoints());
        assertEquals(plate.getInfoLines(), read.getInfoLines());
        assertEquals("P1", read.getName());
        assertEquals(0, read.getValidity(), "the measured corners came back");

        // With its last 3 bytes cut off the stream ends early, and readState returns false.
        byte[] cut = java.util.Arrays.copyOf(bytes.toByteArray(), bytes.size() - 3);
        assertFalse(ModelNode.createByTypeId(3501, null).readState(new java.io.DataInputStream(new java.io.ByteArrayInputStream(cut)), null, null));
    }

    @Test
    void thicknessAndOpennessReadBackFromTheInfoLines() {
        Quadrilateral plate = plate("plate", 1.2, 0.8, 0);
        plate.loadFromLines(List.of("thickness 3", "closed false"), null);
        List<String> lines = plate.getInfoLines();
        assertTrue(lines.contains("thickness 3"), lines.toString());
        assertTrue(lines.contains("closed false"), lines.toString());

        Quadrilateral copy = plate("plate", 1.2, 0.8, 0);
        // Loading the lines one plate reports reproduces them exactly on another plate.
        copy.loadFromLines(lines, null);
        assertEquals(lines, copy.getInfoLines());
        // A later "closed true" line replaces the earlier openness instead of adding to it.
        copy.loadFromLines(List.of("closed true"), null);
        assertFalse(copy.getInfoLines().contains("closed false"));
    }
}
