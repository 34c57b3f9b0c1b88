/*
 * Tests cover the imaging tools: saving the view's image from a station window's help dialog,
 * reading E57-like layer specs and raw packed fields, calibrated images and their XML form,
 * point-cloud shader uniforms, the OpenCV inpainting helpers, and the sky renderer working under
 * /tmp/sky. The application is started once with user.home on a static temporary folder, and all
 * windows except a SettingsFrame are disposed at the end. station() builds a station with a 64x32
 * colour.png and a Layer2 in the catalog "Hall". help() opens its panorama window and triggers the
 * help action, and saveFromHelp drives the save dialog by finding components by type and text.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import bibliothek.gui.dock.action.DockAction;
import bibliothek.gui.dock.action.DockActionSource;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The imaging tools: the view's image saved from the help, the layer specs and their columns, calibrated images, point clouds. */
class ImageryToolsTest {

    @TempDir
    static Path home;
    static AppContext3 runner;

    @BeforeAll
    static void start() throws Exception {
        // user.home must be set before AppContext3 is created, so any use of that property during
        // start-up points into the temporary folder.
        System.setProperty("user.home", home.toString());
        runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(home.resolve("Quay"), true));
        // finish runs on the event dispatch thread, and invokeAndWait blocks until it is done.
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
    }

    @AfterAll
    static void close() throws Exception {
        // Disposal happens on the event thread. A SettingsFrame is left alone.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                if (!(w instanceof SettingsFrame)) {
                    w.dispose();
                }
            }
        });
    }

    // ---- the view's image, saved from the view's help (InfoDialog3 > Save image...)

    static GeoPosition station(String id) throws Exception {
        // Writes an all-black 64x32 PNG into the station's folder. A Layer2 for that folder gets
        // the catalog, then the station gets the layer, and the station joins the catalog.
        Files.createDirectories(home.resolve(id));
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "png", home.resolve(id).resolve("color.png").toFile());
        GeoPosition station = new GeoPosition(id, id);
        Layer2 layer = new Layer2(station, home.resolve(id));
        Catalog hall = new Catalog("Hall");
        layer.setCatalog(hall);
        station.setLayer(layer);
        hall.getPositions().add(station);
        return station;
    }

    /**
     * Depth-first in component order. A component is tested before its children are searched, so
     * the first match in that order wins. Null when nothing matches.
     */
    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> which) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && which.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, which);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 seconds, for a showing window of the type. Returns
     * null on timeout, so callers assert non-null.
     */
    static <T extends Window> T shown(Class<T> type) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Opens the station's panorama window and its help, as the help button does. */
    static InfoDialog3 help() throws Exception {
        // nanoTime makes each call's station id and folder unique under the shared home.
        GeoPosition station = station("S" + System.nanoTime());
        Object[] made = new Object[1];
        SwingUtilities.invokeAndWait(() -> made[0] = runner.perform(ActionType.CREATE_POV_WINDOW, station));
        ViewDockable window = (ViewDockable) made[0];
        DockActionSource actions = window.getGlobalActionOffers();
        // Looks through the window's global actions for the SimpleButtonAction whose text is the
        // povWindow.help message, and runs it on the event thread. If none matches, shown returns
        // null after its timeout.
        for (int i = 0; i < actions.getDockActionCount(); i++) {
            DockAction action = actions.getDockAction(i);
            if (action instanceof SimpleButtonAction
                    && Messages2.get("povWindow.help").equals(((SimpleButtonAction) action).getText())) {
                SwingUtilities.invokeAndWait(() -> ((SimpleButtonAction) action).action(window));
            }
        }
        return shown(InfoDialog3.class);
    }

    /** Clicks Save image... in the help, then in the save dialog picks the format and target and clicks Save. */
    static void saveFromHelp(InfoDialog3 help, String format, Path target) throws Exception {
        // The button is found by the viewHelp.saveImage message text. A missing button gives null
        // and a NullPointerException on the next line.
        AbstractButton open = find(help.getContentPane(), AbstractButton.class,
                b -> Messages2.get("viewHelp.saveImage").equals(b.getText()));
        SwingUtilities.invokeLater(open::doClick); // modal: it returns when the dialog closes
        // The modal dialog is waited for from the test thread, which the invokeLater click leaves
        // free.
        ImageSaveDialog dialog = shown(ImageSaveDialog.class);
        assertNotNull(dialog);
        // The format button, the path and the Save click run in one event-thread task, in that
        // order, so Save sees the chosen format and target.
        SwingUtilities.invokeAndWait(() -> {
            find(dialog.getContentPane(), AbstractButton.class, b -> format.equals(b.getText())).doClick();
            find(dialog.getContentPane(), PathChooserPanel.class, p -> true).setPath(target.toString());
            find(dialog.getContentPane(), AbstractButton.class, b -> "Save".equals(b.getText())).doClick();
        });
        // Waits up to 5 seconds for the dialog to close after Save.
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(50);
        }
        assertFalse(dialog.isShowing());
    }

    @Test
    void theHelpSavesTheViewsImageIntoAFolderUnderNumberedNames() throws Exception {
        InfoDialog3 help = help();
        assertNotNull(help);
        Path folder = Files.createDirectories(home.resolve("shots"));
        // Two PNG saves into the same folder must give view.png and then view1.png rather than
        // overwrite. The JPG save gets view.jpg, and the help text names that last saved path.
        saveFromHelp(help, "PNG", folder);
        saveFromHelp(help, "PNG", folder);
        saveFromHelp(help, "JPG", folder);
        assertTrue(Files.isRegularFile(folder.resolve("view.png")));
        assertTrue(Files.isRegularFile(folder.resolve("view1.png")));
        assertNotNull(javax.imageio.ImageIO.read(folder.resolve("view.jpg").toFile()));
        assertTrue(help.getText().contains(folder.resolve("view.jpg").toString()), help.getText());
        SwingUtilities.invokeAndWait(help::dispose);
    }

    @Test
    void aNamedFileIsWrittenAsItIsNamed() throws Exception {
        InfoDialog3 help = help();
        Path file = home.resolve("named.jpg");
        saveFromHelp(help, "JPG", file);
        java.awt.image.BufferedImage read = javax.imageio.ImageIO.read(file.toFile());
        assertNotNull(read); // a JPG has no alpha: the view's image is written opaque
        SwingUtilities.invokeAndWait(help::dispose);
    }

    @Test
    void anImageThatCannotBeWrittenIsNotNamedAsSaved() throws Exception {
        InfoDialog3 help = help();
        // None of these folders exist, so the write fails. The help must report the imageNotSaved
        // message and not the imageSaved one.
        Path file = home.resolve("no").resolve("such").resolve("folder").resolve("x.png");
        saveFromHelp(help, "PNG", file);
        assertFalse(Files.exists(file));
        assertTrue(help.getText().contains(Messages2.get("viewHelp.imageNotSaved")), help.getText());
        assertFalse(help.getText().contains(Messages2.get("viewHelp.imageSaved")), help.getText());
        SwingUtilities.invokeAndWait(help::dispose);
    }

    // ---- layer specs (E57-like scan descriptions) and their columns

    static Element xml(String text) throws Exception {
        // Parses the text as UTF-8 bytes and returns the root element. Whitespace between tags
        // would become text nodes, and the strings here contain none.
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        return doc.getDocumentElement();
    }

    /**
     * Nine prototype fields in spherical form, rows 0 to 999 and columns 0 to 1999, and intensity
     * limits 0 to 4095. The pose quaternion has w = z = 0.7071068, which is cos 45° and sin 45°: a
     * 90-degree turn about z. The translation is (10, 20, 1.5).
     */
    static final String SCAN = "<data3D><prototype>"
            + "<sphericalRange type='Float' precision='single'/><sphericalAzimuth type='Float'/><sphericalElevation type='Float'/>"
            + "<rowIndex type='Integer' minimum='0' maximum='999'/><columnIndex type='Integer' minimum='0' maximum='1999'/>"
            + "<intensity type='Integer' minimum='0' maximum='4095'/>"
            + "<colorRed type='Integer' minimum='0' maximum='255'/><colorGreen type='Integer' minimum='0' maximum='255'/>"
            + "<colorBlue type='Integer' minimum='0' maximum='255'/></prototype>"
            + "<intensityLimits><intensityMinimum type='Integer'>0</intensityMinimum>"
            + "<intensityMaximum type='Integer'>4095</intensityMaximum></intensityLimits>"
            + "<indexBounds><rowMaximum>999</rowMaximum><columnMaximum>1999</columnMaximum></indexBounds>"
            + "<pose><rotation><w>0.7071068</w><x>0</x><y>0</y><z>0.7071068</z></rotation>"
            + "<translation><x>10</x><y>20</y><z>1.5</z></translation></pose></data3D>";

    @Test
    void aSpecReadsItsChannelsGridScaleAndPose() throws Exception {
        Element scan = xml(SCAN);
        Element prototype = (Element) scan.getElementsByTagName("prototype").item(0);
        RenderSpec spec = new RenderSpec(new ResourceLoader2(new File("hall.e57")), prototype, scan, "scan0", "pano");
        int[] rgb = new int[3];
        // The spherical prototype makes fillChannels return false and leaves 0 and 2 in rgb[0] and
        // rgb[2].
        assertFalse(spec.fillChannels(rgb)); // no cartesian coordinates: the spherical ones
        assertEquals(0, rgb[0]);
        assertEquals(2, rgb[2]);
        assertTrue(spec.isGridSet());
        // Counts are the index maxima plus one: 1999 + 1 = 2000 columns and 999 + 1 = 1000 rows.
        assertEquals(2000, spec.getColumnCount());
        assertEquals(1000, spec.getRowCount());
        // The values equal the XML's intensity limits, 4095 and 0.
        assertEquals(4095f, spec.scaleX);
        assertEquals(0f, spec.scaleY);
        // a quarter turn about z: x goes to y
        org.jogamp.vecmath.Vector3d x = new org.jogamp.vecmath.Vector3d(1, 0, 0);
        // The pose's quarter turn about z sends (1, 0, 0) to y = 1. The offset's y of 20 is the
        // translation.
        spec.getTransform().transform(x);
        assertEquals(1, x.y, 1e-6);
        assertEquals(20, spec.getOffset().y, 1e-9);
        // The base name is the file name hall.e57 without its extension.
        assertEquals("hall", spec.getFileBaseName());
        assertTrue(spec.smooth); // an intensity channel
        // 5 is the zero-based position of intensity among the prototype's nine fields.
        assertEquals(5, spec.createRenderer(null).intensity);
    }

    @Test
    void aSpecWithoutPoseOrGridIsUnturnedAndUngridded() throws Exception {
        Element scan = xml("<data3D><prototype><cartesianX type='Float'/><cartesianY type='Float'/>"
                + "<cartesianZ type='Float'/></prototype></data3D>");
        // getFirstChild is the prototype element only because the string has no whitespace before
        // it.
        RenderSpec spec = new RenderSpec(new ResourceLoader2(new File("a.e57")), (Element) scan.getFirstChild(), scan, "s", "t");
        int[] rgb = new int[3];
        assertTrue(spec.fillChannels(rgb));
        assertFalse(spec.isGridSet());
        // With no pose the transform stays identity (m11 = 1). With no intensity limits, scaleX is
        // 255.
        assertEquals(1, spec.getTransform().m11, 0);
        assertEquals(255f, spec.scaleX);
    }

    @Test
    void anIntegerFieldDecodesBytesAboveItsMinimum() throws Exception {
        RawField field = new RawField(xml("<level type='Integer' minimum='-100' maximum='155'/>"));
        // The range from -100 to 155 spans 255, so each value takes one byte read unsigned and
        // added to the minimum: -100 + 0 = -100, -100 + 100 = 0 and -100 + 255 = 155.
        ByteBuffer bytes = ByteBuffer.wrap(new byte[] {0, 100, (byte) 255});
        Column column = field.createColumn(bytes, null);
        assertEquals(3, column.size());
        assertEquals(-100.0, column.next().doubleValue());
        assertEquals(0.0, column.next().doubleValue());
        assertEquals(155.0, column.next().doubleValue());
    }

    @Test
    void aSixteenBitFieldReadsValuesAboveHalfItsRangeUnsigned() throws Exception {
        RawField field = new RawField(xml("<intensity type='Integer' minimum='0' maximum='65535'/>"));
        // 0xFFFF gives 65535, not the signed short -1.
        Column column = field.createColumn(ByteBuffer.wrap(new byte[] {(byte) 0xff, (byte) 0xff}), null);
        assertEquals(65535.0, column.next().doubleValue());
    }

    @Test
    void oddWidthsArePackedLowBitsFirstAndCarryOverBuffers() throws Exception {
        RawField field = new RawField(xml("<intensity type='Integer' minimum='0' maximum='4095'/>"));
        // 12-bit values 0xABC, 0x123, 0xFFF, 0x001 packed little end first into 16-bit words: 48 bits, 3 words
        long packed = 0xABCL | 0x123L << 12 | 0xFFFL << 24 | 0x001L << 36;
        ByteBuffer first = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        first.putShort((short) packed).putShort((short) (packed >>> 16)).flip();
        ByteBuffer second = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        second.putShort((short) (packed >>> 32)).flip();
        // Only two whole 12-bit values fit in 32 bits. Passing this column into the next
        // createColumn carries the 8 leftover bits forward.
        Column a = field.createColumn(first, null);
        assertEquals(2, a.size());
        assertEquals(0xABC, a.next().intValue());
        assertEquals(0x123, a.next().intValue());
        Column b = field.createColumn(second, a); // 8 bits of the third value came with the first buffer
        assertEquals(2, b.size());
        assertEquals(0xFFF, b.next().intValue());
        assertEquals(0x001, b.next().intValue());
    }

    @Test
    void aScaledFieldIsScaledAndAFloatFieldKeepsItsPrecision() throws Exception {
        RawField scaled = new RawField(xml("<z type='ScaledInteger' minimum='0' maximum='255' scale='0.5'/>"));
        // The raw byte 200 times the scale 0.5 gives 100.
        assertEquals(100.0, scaled.createColumn(ByteBuffer.wrap(new byte[] {(byte) 200}), null).next().doubleValue());
        RawField single = new RawField(xml("<x type='Float' precision='single'/>"));
        ByteBuffer floats = ByteBuffer.allocate(8);
        // Two single-precision floats fill 8 bytes, so the column has 2 values. ByteBuffer's
        // default order is big-endian, and 1.25 is exact in a float.
        floats.putFloat(1.25f).putFloat(-2f).flip();
        Column column = single.createColumn(floats, null);
        assertEquals(2, column.size());
        assertEquals(1.25, column.next().doubleValue());
    }

    @Test
    void aScaledFieldsConstantIsScaledAndBiased() throws Exception {
        // The element's text is the constant: 200 × 0.5 = 100, and with bias 3 it is 100 + 3 =
        // 103.
        assertEquals(100.0, new RawField(xml("<z type='ScaledInteger' minimum='0' maximum='255' scale='0.5'>200</z>")).getConstant().doubleValue());
        assertEquals(103.0, new RawField(xml("<z type='ScaledInteger' minimum='0' maximum='255' scale='0.5' bias='3'>200</z>")).getConstant().doubleValue());
    }

    // ---- calibrated images

    static final String CALIBRATION = "<image><name>plan</name><index>3</index><path>plan.png</path><state>RAW</state>"
            + "<resolution>0.05</resolution><boundsWidth>40</boundsWidth><boundsHeight>30</boundsHeight>"
            + "<cornerA>0 0 0</cornerA><uvA>0 0</uvA><cornerB>10,  0, 0</cornerB><uvB>0   100</uvB></image>";

    @Test
    void aCalibratedImageMapsPlanePointsToPixelsAndBack() throws Exception {
        // cornerB is written with a comma and extra spaces, and uvB with a run of spaces, so the
        // parser must accept both as separators.
        CalibratedImage image = new CalibratedImage();
        image.readXml(xml(CALIBRATION)); // B lies 10 m along x, 100 px down: a quarter turn, 10 px a metre
        assertTrue(image.isValid());
        assertEquals(10, image.getScale(), 1e-6);
        // At 10 pixels a metre and a quarter turn, plane z = 2 becomes pixel x = -20 and plane x =
        // 1 becomes pixel y = 10. fromImagePoint and toImagePoint reverse that mapping.
        geometry.Point22 pixel = image.toPlanePoint(new geometry.Point3d(1, 0, 2));
        assertEquals(-20, pixel.x, 1e-6);
        assertEquals(10, pixel.y, 1e-6);
        geometry.Point3d back = image.fromImagePoint(pixel);
        assertEquals(1, back.x, 1e-6);
        assertEquals(2, back.z, 1e-6);
        assertEquals(2, image.toImagePoint(-20, 10).z, 1e-6);
    }

    @Test
    void aCopiedCalibratedImageMapsPlanePointsAsItsOriginal() throws Exception {
        CalibratedImage image = new CalibratedImage();
        image.readXml(xml(CALIBRATION));
        // Both copyOf and the copy constructor must keep the calibration that gives scale 10.
        CalibratedImage copy = CalibratedImage.copyOf(image);
        assertEquals(10, copy.getScale(), 1e-6);
        geometry.Point22 pixel = copy.toPlanePoint(new geometry.Point3d(1, 0, 2));
        assertEquals(-20, pixel.x, 1e-6);
        assertEquals(10, pixel.y, 1e-6);
        assertEquals(10, new CalibratedImage(image).getScale(), 1e-6);
    }

    @Test
    void aCalibratedImageRoundTripsThroughXml() throws Exception {
        CalibratedImage image = new CalibratedImage();
        image.readXml(xml(CALIBRATION));
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element written = doc.createElement("image");
        doc.appendChild(written);
        // Written under index 3 into a fresh element, then read back. Every field and the whole
        // object must equal the original.
        image.writeXml(doc, written, 3);
        CalibratedImage read = new CalibratedImage();
        read.readXml(written);
        assertEquals(ImageState.RAW, read.getState()); // written under the key it is read from
        assertEquals("plan", read.getName());
        assertEquals(3, read.getIndex());
        assertEquals(Path.of("plan.png"), read.getPath());
        assertEquals(0.05, read.getResolution(), 1e-12);
        assertEquals(40, read.getBounds().getWidth(), 1e-9);
        assertEquals(30, read.getBounds().getHeight(), 1e-9);
        assertTrue(read.isGeoreferenced());
        assertEquals(image.getCornerB(), read.getCornerB());
        assertEquals(image.getUvB(), read.getUvB());
        assertEquals(image.getScale(), read.getScale(), 1e-9);
        assertEquals(image, read);
    }

    @Test
    void anImagesSizeGivesItsFirstCornersAndAMissingCornerLeavesItInvalid() throws Exception {
        Path file = home.resolve("site.png");
        // A 200x100 image. setPath reads its size, so uvB.x is the last column, 200 − 1 = 199.
        // cornerB.x is -20, which is the 200-pixel width at ten pixels a metre.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(200, 100, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "png", file.toFile());
        Catalog plans = new Catalog("Plans");
        plans.setDirectory(home);
        CalibratedImage image = new CalibratedImage();
        image.setPath(file, plans);
        assertEquals(199, image.getUvB().x, 0);
        assertEquals(-20, image.getCornerB().x, 1e-6); // ten pixels a metre
        assertEquals("site", image.getBaseName());
        CalibratedImage broken = new CalibratedImage();
        // With only corner A and its uv, the image cannot be calibrated and is not valid.
        broken.readXml(xml("<image><cornerA>0 0 0</cornerA><uvA>0 0</uvA></image>"));
        assertFalse(broken.isValid());
    }

    // ---- point clouds

    static Object uniform(PointCloud cloud, String name) {
        // Assumes the cloud's first child is a Shape3D with a ShaderAppearance. Any other layout
        // throws ClassCastException. The uniform is looked up by name in its attribute set.
        org.jogamp.java3d.Shape3D shape = (org.jogamp.java3d.Shape3D) cloud.getChild(0);
        org.jogamp.java3d.ShaderAppearance appearance = (org.jogamp.java3d.ShaderAppearance) shape.getAppearance();
        return ((org.jogamp.java3d.ShaderAttributeValue) appearance.getShaderAttributeSet().get(name)).getValue();
    }

    @Test
    void aCloudOfPointsIsBoxedAndDrawnAsPoints() {
        // Bounds are per axis over all points: min x -4 and min y -1 come from different points,
        // and max z 7 from the third. All three points become vertices.
        java.util.List<Position2> points = java.util.List.of(new Position2(1, 2, 3), new Position2(-4, 5, 0.5),
                new Position2(2, -1, 7));
        PointCloud cloud = new PointCloud(points, null);
        assertEquals(-4, cloud.getPointBounds().getMin().x, 0);
        assertEquals(-1, cloud.getPointBounds().getMin().y, 0);
        assertEquals(7, cloud.getPointBounds().getMax().z, 0);
        org.jogamp.java3d.Shape3D shape = (org.jogamp.java3d.Shape3D) cloud.getChild(0);
        assertEquals(3, ((org.jogamp.java3d.PointArray) shape.getGeometry()).getValidVertexCount());
        // An empty point list gives empty bounds.
        assertTrue(new PointCloud(java.util.List.of(), null).getPointBounds().isEmpty());
    }

    @Test
    void aCloudsSettingsReachItsShaderUniforms() {
        PointCloud cloud = new PointCloud(java.util.List.of(new Position2(0, 0, 0)), null);
        // false reaches the shader as 0.
        cloud.setVisible(false);
        assertEquals(0f, uniform(cloud, "visible"));
        cloud.setEnabled(true); // a boolean reaches the shader as 1
        assertEquals(1f, uniform(cloud, "enabled"));
        cloud.setSize(3f); // the constructor's size uniform, not a second one
        assertEquals(3f, uniform(cloud, "pointSize"));
        // The position is stored as a Vector3f, and the colour index stays an integer.
        cloud.setParameters(new geometry.Vector3(1, 2, 3), 2f, 0.5f, 0.1f, 0.2f, 1);
        assertEquals(new org.jogamp.vecmath.Vector3f(1, 2, 3), uniform(cloud, "position"));
        assertEquals(1, uniform(cloud, "colorIndex"));
        // The first reference point is always taken, and it sets referenceUsed to 1.
        assertTrue(cloud.updateReferencePoint(new geometry.ColorSpec(0, 2, 0)));
        assertEquals(1f, uniform(cloud, "referenceUsed"));
    }

    @Test
    void aLowerPointLeavesTheCloudsReferencePoint() {
        PointCloud cloud = new PointCloud(java.util.List.of(new Position2(0, 0, 0)), null);
        // A point with a lower y than the current reference (1 against 2) is refused with false.
        // The uniform keeps (0, 2, 0) with w = 0.
        assertTrue(cloud.updateReferencePoint(new geometry.ColorSpec(0, 2, 0)));
        assertFalse(cloud.updateReferencePoint(new geometry.ColorSpec(0, 1, 0)));
        assertEquals(new org.jogamp.vecmath.Point4f(0, 2, 0, 0), uniform(cloud, "referencePoint"));
    }

    @Test
    void thePointSizeOfTheSettingsReachesEveryCloud() {
        // The point attributes are shared by every cloud, so runner.setPointSize after a cloud
        // exists must still reach getPointAttributes.
        new PointCloud();
        runner.setPointSize(4f);
        assertEquals(4f, PointCloud.getPointAttributes().getPointSize());
    }

    // ---- the inpainting harness (OpenCV)

    @Test
    void theInpaintingMainLoadsOpenCvAndEnds() {
        // main with no arguments loads the OpenCV natives. Creating a Mat would fail without them.
        app.inpaint.InpaintRunner.main(new String[0]);
        org.opencv.core.Mat mat = new org.opencv.core.Mat(2, 3, org.opencv.core.CvType.CV_8UC1); // natives loaded
        assertEquals(3, mat.cols());
    }

    @Test
    void disparitiesSurviveTheTripThroughAMatrixAndA16BitImage() {
        app.inpaint.InpaintRunner.main(new String[0]);
        // A 3-wide, 2-high image. The values 12.5 and 200.25 must come back exactly after the trip
        // through a Mat and a 16-bit image, and an unset pixel must stay 0.
        imaging.DoubleImage disparity = new imaging.DoubleImage(3, 2);
        disparity.set(0, 0, 12.5);
        disparity.set(2, 1, 200.25);
        java.awt.image.BufferedImage image = app.inpaint.MatConverter.fromMat(app.inpaint.MatConverter.toMat(disparity.getData()));
        imaging.DoubleImage back = imaging.DoubleImage.fromImage(image, imaging.ImageFormat.FORMAT_V1);
        assertEquals(12.5, back.get(0, 0), 1e-9);
        assertEquals(200.25, back.get(2, 1), 1e-9);
        assertEquals(0, back.get(1, 0), 0); // no disparity stays none
    }

    @Test
    void aFramesSceneMeasuresItsCoverageAndWidestHole() {
        app.inpaint.InpaintRunner.main(new String[0]);
        // The Mats are 2 rows by 4 columns, while DoubleImage takes width then height. The mask is
        // all 255.
        org.opencv.core.Mat image = new org.opencv.core.Mat(2, 4, org.opencv.core.CvType.CV_8UC3);
        org.opencv.core.Mat mask = new org.opencv.core.Mat(2, 4, org.opencv.core.CvType.CV_8UC1, new org.opencv.core.Scalar(255));
        imaging.DoubleImage disparity = new imaging.DoubleImage(4, 2);
        disparity.set(0, 0, 1); // row 0: one depth then a hole of 3; row 1: no depth under a masked-out pixel
        for (int x = 0; x < 4; x++) {
            disparity.set(x, 1, 2);
        }
        app.inpaint.Scene3 scene = app.inpaint.DockPanel.createScene(image, mask, disparity);
        // Depth lies at one pixel of row 0 and all four of row 1: 5 of 8 pixels. The gap x = 1 to
        // 3 in row 0 is 3 wide, so a limit of 2 fails and 3 passes.
        assertEquals(5.0 / 8, scene.coverage(), 1e-9);
        assertFalse(scene.isAcceptable(2, 0.5));
        assertTrue(scene.isAcceptable(3, 0.5));
        // Setting mask row 0, column 2 to 0 leaves holes of width 1 at x = 1 and x = 3, so a limit
        // of 1 passes.
        mask.put(0, 2, 0); // a pixel outside the mask splits the hole
        assertTrue(app.inpaint.DockPanel.createScene(image, mask, disparity).isAcceptable(1, 0.5));
    }

    // ---- the sky renderer (render mode: the station its table names, /tmp/sky/station)

    static void deleteSky() throws Exception {
        // Reverse path order deletes files before their folders. Failed deletes are ignored.
        Path sky = Path.of("/tmp/sky");
        if (Files.exists(sky)) {
            try (java.util.stream.Stream<Path> all = Files.walk(sky)) {
                all.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }

    @Test
    void theSkyRendererDrawsTheStationsPanoramaWithTheViewsOutlineTraced() throws Exception {
        deleteSky();
        // SkyRenderer.main takes no arguments and reads its station from this fixed folder. It
        // writes render.jpg into /tmp/sky, so the tree is cleared before and after.
        Path station = Files.createDirectories(Path.of("/tmp/sky/station"));
        Files.writeString(station.resolve("station.properties"), "x=0\ny=0\nz=0\n");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2000, 1000, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "png", station.resolve("color.png").toFile());
        // A 64x32 overlay, blue in the top 16 rows and green in the bottom 16.
        java.awt.image.BufferedImage overlay = new java.awt.image.BufferedImage(64, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = overlay.createGraphics();
        g.setColor(java.awt.Color.BLUE);
        g.fillRect(0, 0, 64, 16); // sky above the horizon, ground green below
        g.setColor(java.awt.Color.GREEN);
        g.fillRect(0, 16, 64, 16);
        g.dispose();
        javax.imageio.ImageIO.write(overlay, "png", station.resolve("overlay.png").toFile());
        try {
            SkyRenderer.main(new String[0]);
            java.awt.image.BufferedImage render = javax.imageio.ImageIO.read(new File("/tmp/sky/render.jpg"));
            assertEquals(2000, render.getWidth());
            assertEquals(1000, render.getHeight());
            // The low byte of getRGB is blue, the next byte green, and the byte above that red.
            assertTrue((render.getRGB(1000, 100) & 0xff) > 200); // up is sky
            assertTrue((render.getRGB(1000, 900) >> 8 & 0xff) > 200); // down is ground
            int marked = 0; // the outline of the view ahead (longitude 0, the panorama's seam) is marked red
            int elsewhere = 0;
            // Rows 300 to 699 around the horizon are scanned. A pixel with red above 150 counts as
            // marked within 120 columns of either edge, since the seam at x = 0 wraps to x = 1999.
            // Anywhere else, such a pixel must not occur.
            for (int y = 300; y < 700; y++) {
                for (int x = 0; x < 2000; x++) {
                    if ((render.getRGB(x, y) >> 16 & 0xff) > 150) {
                        if (x < 120 || x > 1880) {
                            marked++;
                        } else {
                            elsewhere++;
                        }
                    }
                }
            }
            assertTrue(marked > 20, "marked " + marked);
            assertEquals(0, elsewhere);
        } finally {
            // Runs even when an assertion fails, so no output is left for other tests.
            deleteSky();
        }
    }

    @Test
    void withoutItsStationTheSkyRendererWritesNothing() throws Exception {
        deleteSky();
        SkyRenderer.main(new String[0]); // logged: the station has no image layer
        // With no station folder, no render file is written.
        assertFalse(Files.exists(Path.of("/tmp/sky/render.jpg")));
    }
}
