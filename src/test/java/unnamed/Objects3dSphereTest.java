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

    private static AppContext3 open(Path project) throws Exception {
        AppContext3 runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(project, true));
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
        return runner;
    }

    private static void close(AppContext3 runner) throws Exception {
        JFrame frame = (JFrame) runner.getGui().getComponent();
        SwingUtilities.invokeAndWait(frame::dispose);
        SwingUtilities.invokeAndWait(() -> { }); // the window's closed event, which stops the runner
    }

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
        ItemCreator creator = new ItemCreator(runner, new Filter("view"));
        assertNotNull(creator.press(400, 300));
        creator.drag(450, 300);
        creator.drag(500, 300);
        return (SphereObject) creator.release(500, 300);
    }

    @Test
    void withButton3408APressAndADragOnA3dViewMakeASphereWithItsMeasures(@TempDir Path dir) throws Exception {
        System.setProperty("user.home", dir.toString());
        AppContext3 runner = open(dir.resolve("Quay"));
        runner.perform(ActionType.SET_ITEM_CREATE_MODE_CLASS, SphereObject.TYPE_ID);
        ViewCanvas view = new ViewCanvas(new ViewScene());
        SwingUtilities.invokeAndWait(() -> {
            view.setSize(800, 600);
            long now = System.currentTimeMillis();
            view.dispatchEvent(new java.awt.event.MouseEvent(view, java.awt.event.MouseEvent.MOUSE_PRESSED, now, 0, 400, 300, 1, false));
            for (int x = 420; x <= 600; x += 20) {
                view.dispatchEvent(new java.awt.event.MouseEvent(view, java.awt.event.MouseEvent.MOUSE_DRAGGED, now, 0, x, 300, 1, false));
            }
            view.dispatchEvent(new java.awt.event.MouseEvent(view, java.awt.event.MouseEvent.MOUSE_RELEASED, now, 0, 600, 300, 1, false));
        });
        List<SphereObject> made = spheres(AppContext5.getDocument());
        assertEquals(1, made.size());
        SphereObject sphere = made.get(0);
        assertEquals(0.0, sphere.getCenter().distance(new geometry.Point32()), 1e-6);
        assertEquals(2.0, sphere.computeRadius(false), 1e-6);
        assertTrue(sphere.describeProperties(null, "1", "Sphere").contains("  Diameter: 4.000 m"));
        assertEquals(16 * Math.PI, ((Number) sphere.getPropertyValue(GeometryProperty.AREA)).doubleValue(), 1e-6);
        assertEquals(32.0 / 3.0 * Math.PI, ((Number) sphere.getPropertyValue(GeometryProperty.VOLUME)).doubleValue(), 1e-6);
        close(runner);
    }

    /** A press at (300, 300) and a drag of 150 px to the right on the canvas, as the mouse gives them. */
    private static void pressAndDrag(ViewCanvas canvas) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            long now = System.currentTimeMillis();
            int left = java.awt.event.InputEvent.BUTTON1_DOWN_MASK;
            canvas.dispatchEvent(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_PRESSED, now, left, 300, 300, 1, false, 1));
            for (int x = 330; x <= 450; x += 30) {
                canvas.dispatchEvent(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_DRAGGED, now, left, x, 300, 1, false));
            }
            canvas.dispatchEvent(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_RELEASED, now, 0, 450, 300, 1, false, 1));
        });
    }

    /** The canvas's overlay as it is drawn over the 3D image. */
    private static java.awt.image.BufferedImage overlay(ViewCanvas canvas) throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(canvas.getWidth(), canvas.getHeight(),
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> {
            java.awt.Graphics2D g = image.createGraphics();
            canvas.getOverlay().paint(g, image.getWidth(), image.getHeight());
            g.dispose();
        });
        return image;
    }

    @Test
    void theSphereButtonAndA150PxDragDrawASphereOfRadius15InEvery3dView(@TempDir Path dir) throws Exception {
        System.setProperty("user.home", dir.toString());
        FeatureFlags.tooltipsEnabled = true; // a detail level that shows the 3D view
        AppContext3 runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(dir.resolve("Quay"), true));
        model.getModel().add(new ItemKind("Walls", null), -1); // a project with content: its 3D view shows
        try {
            SwingUtilities.invokeAndWait(() -> {
                runner.finish(AppSession.getCurrent(), model, new HashMap<>());
                runner.getFrame().setSize(1280, 900);
                runner.getFrame().validate();
            });
            RadioModePanel modes = Objects3dBarsTest.find(runner.getFrame().getContentPane(), RadioModePanel.class);
            List<javax.swing.JRadioButton> radios = Objects3dBarsTest.findAll(modes, javax.swing.JRadioButton.class);
            List<EngineOptions> views = runner.getViews(ViewMode.VIEW3D);
            ViewCanvas canvas = views.get(0).getCanvas();
            assertTrue(canvas.isShowing());

            SwingUtilities.invokeAndWait(radios.get(0)::doClick); // select: no creation mode
            pressAndDrag(canvas);
            assertTrue(spheres(AppContext5.getDocument()).isEmpty());
            java.awt.image.BufferedImage blank = overlay(canvas);
            for (int x = 0; x < blank.getWidth(); x += 5) {
                assertEquals(0, blank.getRGB(x, 300) & 0xFFFFFF); // nothing drawn
            }

            SwingUtilities.invokeAndWait(radios.get(1)::doClick); // the sphere button
            pressAndDrag(canvas);
            List<SphereObject> made = spheres(AppContext5.getDocument());
            assertEquals(1, made.size());
            SphereObject sphere = made.get(0);
            assertEquals(1.5, sphere.computeRadius(false), 1e-6);
            for (EngineOptions view : views) {
                // the corner handles of the sphere's box, 1.5 m off its centre on each axis, as the view's camera shows them
                java.awt.image.BufferedImage drawn = overlay(view.getCanvas());
                Filter filter = view.getCanvas().getFilter();
                geometry.Point32 centre = sphere.getCenter();
                for (int corner = 0; corner < 8; corner++) {
                    geometry.Point22 p = filter.toScreen(new org.jogamp.vecmath.Point3d(centre.x + ((corner & 1) == 0 ? -1.5 : 1.5),
                            centre.y + ((corner & 2) == 0 ? -1.5 : 1.5), centre.z + ((corner & 4) == 0 ? -1.5 : 1.5)));
                    assertTrue((drawn.getRGB((int) Math.round(p.x), (int) Math.round(p.y)) & 0xFFFFFF) != 0, "corner " + corner);
                }
                geometry.Point22 pressed = filter.toScreen(new org.jogamp.vecmath.Point3d(centre));
                assertEquals(300, pressed.x, 1e-6); // the centre where the press was
                assertEquals(300, pressed.y, 1e-6);
            }
        } finally {
            FeatureFlags.tooltipsEnabled = false;
        }
        close(runner);
    }

    @Test
    void withoutACreationModeAPressMakesNothing(@TempDir Path dir) throws Exception {
        System.setProperty("user.home", dir.toString());
        AppContext3 runner = open(dir.resolve("Quay"));
        runner.perform(ActionType.SET_ITEM_CREATE_MODE_CLASS, null);
        ItemCreator creator = new ItemCreator(runner, new Filter("view"));
        assertNull(creator.press(400, 300));
        assertNull(creator.release(400, 300));
        assertTrue(spheres(AppContext5.getDocument()).isEmpty());
        close(runner);
    }

    @Test
    void aTypedVolumeSetsTheRadius() {
        SphereObject sphere = new SphereObject(null, null);
        sphere.setRadius(1.0, false);
        double volume = 4.0 / 3.0 * Math.PI * 8.0;
        assertTrue(sphere.setPropertyValue(GeometryProperty.VOLUME, new UnitConverter<>(VolumeUnit.METRE3, volume), true));
        assertEquals(2.0, sphere.computeRadius(false), 1e-6);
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
        sphere.setMatrix(twice);
        sphere.setLocalRadius(1.0, false);
        assertEquals(2.0, sphere.computeRadius(false), 1e-6);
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
        sphere.paintOverlay(view, g);
        g.dispose();
        // the corner (1, 1, 1) lies 100 px right of and above the centre (400, 300); its handle is filled in the sphere's colour
        assertTrue((image.getRGB(500, 200) & 0xFFFFFF) != 0);
        assertEquals(0, image.getRGB(450, 250) & 0xFFFFFF);
    }

    @Test
    void theDocumentIsSavedWhenTheMainWindowClosesAndReadBackAtOpen(@TempDir Path dir) throws Exception {
        System.setProperty("user.home", dir.toString());
        Path project = dir.resolve("Quay");
        AppContext3 runner = open(project);
        SphereObject made = drawSphere(runner);
        made.setCenter(1.5f, -2.0f, 0.25f);
        close(runner);
        assertTrue(Files.isRegularFile(project.resolve(DocumentStore.FILE_NAME)));

        AppContext3 reopened = open(project);
        List<SphereObject> read = spheres(AppContext5.getDocument());
        assertEquals(1, read.size());
        SphereObject sphere = read.get(0);
        assertEquals(made.getCenter(), sphere.getCenter());
        assertEquals(made.computeRadius(false), sphere.computeRadius(false), 1e-6);
        assertEquals(made.saveFields(), sphere.saveFields());
        close(reopened);
    }

    @Test
    void aCutObjectIsSkippedAndTheOthersAreRead() throws Exception {
        SphereObject first = new SphereObject(null, null);
        first.setCenter(1, 2, 3);
        first.setRadius(0.5, false);
        SphereObject second = new SphereObject(null, null);
        second.setRadius(2.0, false);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DocumentStore.write(List.of(first, second), bytes);
        byte[] whole = bytes.toByteArray();

        List<ModelNode> read = DocumentStore.read(new ByteArrayInputStream(whole), null);
        assertEquals(2, read.size());
        assertEquals(first.saveFields(), ((SphereObject) read.get(0)).saveFields());

        byte[] cut = Arrays.copyOf(whole, whole.length - 5);
        List<ModelNode> partly = DocumentStore.read(new ByteArrayInputStream(cut), null);
        assertEquals(1, partly.size());
        assertEquals(new geometry.Point32(1, 2, 3), ((SphereObject) partly.get(0)).getCenter());
    }
}
