/*
 * Tests cover several areas: locations marked on a panorama and turned by a station's heading,
 * their text and binary round trips, the reference-counted image cache, tile export of a station's
 * panorama, and views that show tiled stations. The application is started once, with user.home
 * pointed at a shared temporary folder, and its windows are closed after all tests. Tile tests
 * build a station folder holding a synthetic red, blue and white panorama through station(). They
 * render it with TileExporter, then inspect the files on disk and the station's layer. GUI tests
 * open a view on the event thread through runner.perform and poll with await.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.SwingUtilities;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry.Point32;
import geometry.Point4;
import geometry.Vector32;

/** Panorama tiles, the image cache and the locations marked on a panorama. */
class ImageryTilesTest {

    /**
     * A fresh folder for each test; station() puts its station folders under dir/site, so tests
     * never see each other's tiles.
     */
    @TempDir
    Path dir;

    /**
     * Static so that the single started application shares one home folder across all tests.
     */
    @TempDir
    static Path home;
    static AppContext3 runner;

    @BeforeAll
    static void startBehindTheLicence() throws Exception {
        // user.home is set before AppContext3 is built, so any use of that property during
        // start-up points into the temporary folder.
        System.setProperty("user.home", home.toString());
        runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(home.resolve("Quay"), true));
        // invokeAndWait blocks setup until finish has run on the event dispatch thread, so every
        // test starts with a finished application.
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
    }

    @AfterAll
    static void closeWindows() throws Exception {
        // Points-of-view windows are closed through the CLOSE_POV_WINDOW action with their panel's
        // model first. Every window still open, except a SettingsFrame, is then disposed on the
        // event thread.
        SwingUtilities.invokeAndWait(() -> {
            for (DockablePanel<?> panel : runner.getPanelHost().getPanels()) {
                if (panel instanceof ViewDockable) {
                    runner.perform(ActionType.CLOSE_POV_WINDOW, ((ViewDockable) panel).getModel());
                }
            }
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (!(w instanceof SettingsFrame)) {
                    w.dispose();
                }
            }
        });
    }

    /** The renderer that the view shows now (the one in its scene), or null. */
    private static Defaults rendererOf(PovPanel view) {
        // The first child of the scene root whose user data is a Defaults wins. Other children are
        // skipped.
        org.jogamp.java3d.BranchGroup root = view.scene.getRootGroup();
        for (int i = 0; i < root.numChildren(); i++) {
            if (root.getChild(i).getUserData() instanceof Defaults) {
                return (Defaults) root.getChild(i).getUserData();
            }
        }
        return null;
    }

    /** Waits (up to 20 s) until the condition holds, the event thread having run its work. */
    private static void await(java.util.function.BooleanSupplier condition) throws Exception {
        // Each round sleeps 50 ms, then runs an empty task with invokeAndWait so that work already
        // queued on the event thread is done before the condition is checked again. On timeout it
        // returns silently, so callers assert the condition again afterwards.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    /**
     * Takes four x,y pairs in order and stores them as strings at indices 0 to 3. Fewer than eight
     * ints throws ArrayIndexOutOfBoundsException.
     */
    private static RotatablePointGroup group(int... xy) {
        RotatablePointGroup group = new RotatablePointGroup();
        for (int i = 0; i < 4; i++) {
            group.setX(i, String.valueOf(xy[2 * i]));
            group.setY(i, String.valueOf(xy[2 * i + 1]));
        }
        return group;
    }

    private static void assertSameVertices(Location expected, Location actual) {
        // Counts must match first, then each vertex pair must be equal within 1e-4. The failure
        // message shows both points.
        assertEquals(expected.getVertices().size(), actual.getVertices().size());
        for (int i = 0; i < expected.getVertices().size(); i++) {
            assertTrue(expected.getVertices().get(i).epsilonEquals(actual.getVertices().get(i), 1e-4f),
                    expected.getVertices().get(i) + " / " + actual.getVertices().get(i));
        }
    }

    @Test
    void pointGroupGivesLocationTurnedByHeading() {
        GeoPosition station = GeoPosition.create("North");
        // A heading of 90 degrees, given in radians.
        station.setAngle(Math.toRadians(90));
        // wrapped: x moves by width * (180 + 90) / 360 = 270 of 360 pixels
        Location turned = group(10, 90, 20, 90, 20, 100, 10, 100).copyRotated(true, station, 360);
        // The same corners moved by 270 pixels and taken unwrapped: 10 + 270 = 280 and 20 + 270 =
        // 290. They must give the same vertices as the wrapped, unmoved ones.
        Location shifted = group(280, 90, 290, 90, 290, 100, 280, 100).copyRotated(false, station, 360);
        assertSameVertices(shifted, turned);
        // The location takes its name from the station.
        assertEquals("North", turned.getName());

        // unwrapped, the marked points follow the station: a quarter turn turns their centre direction by 90 degrees
        GeoPosition straight = GeoPosition.create("North");
        // The same corners under a station with no heading set give the reference direction.
        Vector32 before = group(10, 90, 20, 90, 20, 100, 10, 100).copyRotated(false, straight, 360).getShape();
        Vector32 after = group(10, 90, 20, 90, 20, 100, 10, 100).copyRotated(false, station, 360).getShape();
        // atan2(x, z) is the shape vector's direction in the horizontal x-z plane. IEEEremainder
        // folds the difference into the range of -π to π, so a wrap past ±π still reads as a
        // quarter turn. The equal y values show that the heading leaves elevation alone.
        double turn = Math.atan2(after.x, after.z) - Math.atan2(before.x, before.z);
        assertEquals(Math.PI / 2, Math.IEEEremainder(turn, 2 * Math.PI), 1e-4);
        assertEquals(before.y, after.y, 1e-5);
    }

    @Test
    void locationFormsRoundTrip() throws Exception {
        GeoPosition station = GeoPosition.create("Quay");
        // The position is given so that it appears in the written forms.
        station.setPosition(new org.jogamp.vecmath.Point3d(2, 1, 3));
        Catalog home = new Catalog("home");
        home.getPositions().add(station);
        // The station sits in the catalog of a ProjectInfo, so parsing can find it again by its
        // name "Quay".
        ProjectInfo project = new ProjectInfo(home);
        Location location = group(0, 50, 40, 50, 40, 70, 0, 70).copyRotated(false, station, 400);
        location.setLabel("door");
        location.setQuality(Quality.LOC_QUALITY_HIGH);

        String text = location.describe();
        assertTrue(text.startsWith("location=Quay;door;"), text);
        Location parsed = new Location();
        // split("=", 2) gives the key and the rest of the text, however many '=' the rest holds.
        // The project lets parse resolve the station.
        parsed.parse(text.split("=", 2), project);
        // assertSame shows that parse looks up the project's station object itself, not a copy.
        assertSame(station, parsed.getPlace());
        assertEquals(Quality.LOC_QUALITY_HIGH, parsed.getQuality());
        assertEquals(text, parsed.describe());
        // Vertices are compared only after rebuild, which computes them from the parsed values.
        parsed.rebuild();
        assertSameVertices(location, parsed);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The binary form is written with null for both middle arguments and read back the same
        // way, against the same project.
        location.write(new DataOutputStream(bytes), null, null);
        Location read = new Location();
        read.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), null, null, project);
        assertEquals(text, read.describe());
        read.rebuild();
        assertSameVertices(location, read);
    }

    @Test
    void aLocationReadWithoutItsProjectIsDescribedWithoutItsStation() throws Exception {
        Location location = group(0, 50, 40, 50, 40, 70, 0, 70).copyRotated(false, GeoPosition.create("Quay"), 400);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        location.write(new DataOutputStream(bytes), null, null);
        Location read = new Location();
        // With a null project the station cannot be looked up. Its name then drops out of the
        // text, and the rest of the text is unchanged.
        read.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), null, null, null);
        assertEquals(location.describe().replace("Quay", ""), read.describe());
    }

    @Test
    void aLocationThatCannotBeWrittenFailsItsWrite() {
        Location location = group(0, 50, 40, 50, 40, 70, 0, 70).copyRotated(false, GeoPosition.create("Quay"), 400);
        // Every byte written to this stream throws, so the write must pass the IOException on
        // rather than swallow it.
        java.io.OutputStream full = new java.io.OutputStream() {
            @Override
            public void write(int b) throws java.io.IOException {
                throw new java.io.IOException("No space left on device");
            }
        };
        assertThrows(java.io.IOException.class, () -> location.write(new DataOutputStream(full), null, null));
        // a location of no station has no name to write
        assertThrows(java.io.IOException.class, () -> new Location().write(new DataOutputStream(new ByteArrayOutputStream()), null, null));
    }

    @Test
    void locationPointsLieAroundTheStation() {
        GeoPosition station = GeoPosition.create("Quay");
        station.setPosition(new org.jogamp.vecmath.Point3d(5, 0, -2));
        // The corners lie on the same row at x = 0, 100, 200 and 300 of a 400-pixel width, a
        // quarter of the width apart.
        Location location = group(0, 100, 100, 100, 200, 100, 300, 100).copyRotated(false, station, 400);
        // every marked point is one unit from the station; the middle row is level with it
        for (Point32 vertex : location.getVertices()) {
            // The station sits at (5, 0, -2), so each vertex lies on the unit circle around it in
            // its horizontal plane.
            assertEquals(1.0, Dynamics.distance(new org.jogamp.vecmath.Point3d(vertex), station.getPosition()), 1e-5);
            assertEquals(0.0, vertex.y, 1e-5);
        }
        // The location's position is the station's own position.
        assertEquals(new Point32(station.getPosition()), location.getPosition());
    }

    @Test
    void imageCacheCountsItsUsers() throws Exception {
        // The first acquireImage under a key stores its image. The second acquire under "sky"
        // keeps the 4x2 image, ignores the 1x1 one and raises the count to 2, as toString shows.
        // Each release lowers the count, and the entry is gone only after the second release. A
        // path that fails to load returns null and leaves nothing cached. Two acquirePath calls
        // and one release leave "wall" cached, and fetchFromUrl reads the same 4-pixel-wide file.
        ImageCacheManager cache = new ImageCacheManager();
        BufferedImage image = new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB);
        cache.acquireImage("sky", image);
        cache.acquireImage("sky", new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB));
        assertSame(image, cache.getCached("sky"));
        assertEquals("Image cache:\nsky: 2 used, 4x2 px", cache.toString());

        cache.release("sky");
        assertSame(image, cache.getCached("sky"));
        cache.release("sky");
        assertNull(cache.getCached("sky"));

        assertNull(cache.fetchFromPath("gone", dir.resolve("missing.png").toString()));
        assertNull(cache.getCached("gone"));

        Path file = dir.resolve("wall.png");
        ImageIO.write(image, "png", file.toFile());
        assertNotNull(cache.acquirePath("wall", file.toString()));
        assertNotNull(cache.acquirePath("wall", file.toString()));
        cache.release("wall");
        assertNotNull(cache.getCached("wall"));
        assertEquals(4, cache.fetchFromUrl("url", file.toUri().toURL()).getWidth());
    }

    /** A station folder of the site holding a colour panorama: left half red, right half blue, a white mark at the far left. */
    private GeoPosition station(String name, int width) throws Exception {
        // The panorama is width by width/2 pixels: red on the left half, blue on the right half. A
        // white stripe 64 pixels wide runs the full height at the left edge, drawn last so it
        // covers part of the red. Green is the channel that tells the white mark apart from the
        // red and blue.
        Path folder = Files.createDirectories(dir.resolve("site").resolve(name));
        BufferedImage image = new BufferedImage(width, width / 2, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.RED);
        g.fillRect(0, 0, width / 2, width / 2);
        g.setColor(java.awt.Color.BLUE);
        g.fillRect(width / 2, 0, width / 2, width / 2);
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 64, width / 2);
        g.dispose();
        ImageIO.write(image, "png", folder.resolve("color.png").toFile());
        Path file = folder.resolve(GeoPosition.FILE_NAME);
        // The station file gives the position as x, y and z lines. The GeoPosition is read back
        // from this file.
        Files.writeString(file, "x=1\ny=2\nz=3\n");
        return new GeoPosition(file);
    }

    /** A sink that keeps the warnings it is given. */
    private static class Warnings implements StyleSheet2 {
        /**
         * Warnings are kept in the order they arrive; progress reports are dropped.
         */
        final List<String> texts = new ArrayList<>();

        @Override
        public void accept(Float progress, String status) {
        }

        @Override
        public void warn(String text) {
            texts.add(text);
        }
    }

    @Test
    void tilesOfAUhdPanorama() throws Exception {
        // A 2048x1024 panorama gives two tile columns (0_0 and 0_1) in its tiles folder. It also
        // gives an overview twice its size, 4096x2048, and a layer of 2 rows. The progress event
        // ends at 100 percent.
        GeoPosition station = station("North", 2048);
        Event progress = new Event(this);
        assertTrue(new TileExporter(station, null).render(progress));

        Path tiles = dir.resolve("site").resolve("North").resolve("tiles");
        assertTrue(Files.isRegularFile(tiles.resolve("North_tile_0_0.jpg")));
        assertTrue(Files.isRegularFile(tiles.resolve("North_tile_0_1.jpg")));
        BufferedImage overview = ImageIO.read(tiles.resolve("North_overview.png").toFile());
        assertEquals(4096, overview.getWidth());
        assertEquals(2048, overview.getHeight());
        // a station keeps the tiling on itself: no descriptor file
        assertFalse(Files.exists(dir.resolve("site").resolve("North").resolve("North.tiles.xml")));
        assertTrue(station.isTiled());
        assertEquals(2, station.getLayer().getTileRows());
        assertEquals(new java.awt.Dimension(2048, 1024), station.getLayer().getImageSize());
        assertEquals(100, progress.getPercent());
    }

    @Test
    void aStationsTilingCanKeepItsIntermediatePreview() throws Exception {
        TileExporter exporter = new TileExporter(station("Keep", 2048), null);
        // The flag must be set before render; the kept preview is 2048 pixels high.
        exporter.saveIntermediate = true;
        assertTrue(exporter.render(new Event(this)));
        assertEquals(2048, ImageIO.read(dir.resolve("site/Keep/tiles/Keep_preview.jpg").toFile()).getHeight());
    }

    @Test
    void aPanoramaLowerThanATileIsTiledInOneRow() throws Exception {
        // A 1024x512 source still gives a 1024-wide tile 0_1. Its layer reports the same 2 rows
        // and 2048x1024 size as the 2048-wide source.
        GeoPosition station = station("Small", 1024);
        assertTrue(new TileExporter(station, null).render(new Event(this)));
        Path tiles = dir.resolve("site").resolve("Small").resolve("tiles");
        assertEquals(1024, ImageIO.read(tiles.resolve("Small_tile_0_1.jpg").toFile()).getWidth());
        assertEquals(2, station.getLayer().getTileRows());
        assertEquals(new java.awt.Dimension(2048, 1024), station.getLayer().getImageSize());
    }

    @Test
    void tilesCountFromTheRightAndAreMirrored() throws Exception {
        GeoPosition station = station("East", 2048);
        assertTrue(new TileExporter(station, null).render(new Event(this)));
        Path tiles = dir.resolve("site").resolve("East").resolve("tiles");
        BufferedImage first = ImageIO.read(tiles.resolve("East_tile_0_0.jpg").toFile());
        BufferedImage second = ImageIO.read(tiles.resolve("East_tile_0_1.jpg").toFile());
        assertEquals(1024, first.getWidth());
        // column 0 is the image's right half (blue); column 1 the left half (red), its white mark mirrored to the right
        assertTrue(new java.awt.Color(first.getRGB(512, 512)).getBlue() > 200);
        assertTrue(new java.awt.Color(second.getRGB(512, 512)).getRed() > 200);
        assertTrue(new java.awt.Color(second.getRGB(1000, 512)).getGreen() > 200);
        assertTrue(new java.awt.Color(second.getRGB(10, 512)).getGreen() < 60);
    }

    @Test
    void stationWithoutImagesIsNotTiled() throws Exception {
        // a station read from its file in a folder without images: it has no layer, nor a source image
        Path folder = Files.createDirectories(dir.resolve("site").resolve("Empty"));
        Path file = folder.resolve(GeoPosition.FILE_NAME);
        // A station file with only an x line and no image in its folder.
        Files.writeString(file, "x=0\n");
        GeoPosition station = new GeoPosition(file);
        Warnings sink = new Warnings();
        // Render returns false and gives exactly one warning. The station stays untiled.
        assertFalse(new TileExporter(station, sink).render(new Event(this)));
        assertEquals(List.of("The station has no images to tile"), sink.texts);
        assertFalse(station.isTiled());
    }

    @Test
    void tilingJobWritesItsDescriptor() throws Exception {
        Path source = station("West", 2048).getImagePath();
        // The job's first argument, 3, comes back as the descriptor's "page" property. Its name,
        // "West", names both the output folder and the descriptor file under work.
        Flags job = new Flags(3, "West", new Settings(), source.toFile(), ImageFormat.JPG);
        Path work = Files.createDirectories(dir.resolve("work"));
        TileExporter exporter = new TileExporter(job, work);
        assertTrue(exporter.render(new Event(this)));

        assertTrue(Files.isRegularFile(work.resolve("West").resolve("tiles").resolve("West_tile_0_1.jpg")));
        assertEquals(work.resolve("West").resolve("West.tiles.xml"), exporter.getOutputPath());
        java.util.Properties descriptor = new java.util.Properties();
        try (java.io.InputStream in = Files.newInputStream(exporter.getOutputPath())) {
            // The descriptor is a java.util.Properties XML file. Its imageSize is written as width
            // x height.
            descriptor.loadFromXML(in);
        }
        assertEquals("3", descriptor.getProperty("page"));
        assertEquals("2", descriptor.getProperty("tileRows"));
        assertEquals("2048x1024", descriptor.getProperty("imageSize"));
        assertEquals(100, job.getProgress());
        assertEquals("Tiles written", job.getStatus());
    }

    @Test
    void tiledStationsWindowShowsItsTiles() throws Exception {
        GeoPosition station = station("South", 2048);
        assertTrue(new TileExporter(station, null).render(new Event(this)));
        Object[] window = new Object[1];
        // A one-element array carries the result out of the lambda, since a lambda cannot assign a
        // local.
        SwingUtilities.invokeAndWait(() -> window[0] = runner.perform(ActionType.CREATE_POV_WINDOW, station));
        PovPanel view = ((ViewDockable) window[0]).getModel();
        // The renderer is loaded asynchronously, so the test waits until the scene holds a loaded
        // TextureTileGrid. The assertions that follow confirm it, because await does not fail on
        // timeout.
        await(() -> rendererOf(view) instanceof TextureTileGrid && rendererOf(view).isLoaded());

        TextureTileGrid grid = (TextureTileGrid) rendererOf(view);
        assertNotNull(grid);
        assertTrue(grid.isLoaded());
        // six cube faces of 4 x 4 tiles, each with its face's texture
        assertEquals(6 * 16, grid.getTiles().size());
        assertTrue(grid.getTiles().stream().allMatch(Tile::hasTexture));
        // Showing a tiled station leaves it unmodified.
        assertFalse(station.isDirty());
        // the view looks at the image's middle: its red left half shows on the left, its blue right half on the right
        java.awt.Robot robot = new java.awt.Robot();
        java.awt.Color[] seen = new java.awt.Color[2];
        await(() -> {
            BufferedImage shot = robot.createScreenCapture(new java.awt.Rectangle(view.getLocationOnScreen(), view.getSize()));
            seen[0] = new java.awt.Color(shot.getRGB(shot.getWidth() / 5, shot.getHeight() * 2 / 3));
            seen[1] = new java.awt.Color(shot.getRGB(shot.getWidth() * 4 / 5, shot.getHeight() * 2 / 3));
            return seen[0].getRed() > 200 && seen[1].getBlue() > 200;
        });
        assertTrue(seen[0].getRed() > 200 && seen[0].getBlue() < 50, "left: " + seen[0]);
        assertTrue(seen[1].getBlue() > 200 && seen[1].getRed() < 50, "right: " + seen[1]);
    }

    @Test
    void reloadingATiledStationKeepsOneSetOfTiles() throws Exception {
        GeoPosition station = station("Again", 2048);
        assertTrue(new TileExporter(station, null).render(new Event(this)));
        Object[] window = new Object[1];
        SwingUtilities.invokeAndWait(() -> window[0] = runner.perform(ActionType.CREATE_POV_WINDOW, station));
        // The renderer is made directly for the view's model. Each load is awaited with get(), and
        // two loads must still leave 96 tiles, not a second set.
        TextureTileGrid grid = (TextureTileGrid) station.newRenderer(((ViewDockable) window[0]).getModel(), false);
        for (int i = 0; i < 2; i++) {
            grid.load(new TextureLoader(), ViewMode.POV, false, null, 0L).get();
        }
        await(grid::isLoaded);
        assertEquals(6 * 16, grid.getTiles().size());
        assertTrue(grid.getTiles().stream().allMatch(Tile::hasTexture));
    }

    @Test
    void cubeFacesLookAtTheirSideOfThePanorama() throws Exception {
        GeoPosition station = station("Faces", 2048);
        assertTrue(new TileExporter(station, null).render(new Event(this)));
        TileFactory factory = station.getTileFactory();
        // FACE_SIZE / 2 is the pixel at the centre of a face.
        int middle = TileFactory.FACE_SIZE / 2;
        // the front face looks at the image's seam: a little right of its centre lies the white mark at the image's left edge
        assertTrue(new java.awt.Color(factory.faceImage(Face.FRONT).getRGB(middle + 20, middle)).getGreen() > 200);
        // a quarter turn left is the blue right half, a quarter turn right the red left half
        assertTrue(new java.awt.Color(factory.faceImage(Face.LEFT).getRGB(middle, middle)).getBlue() > 200);
        assertTrue(new java.awt.Color(factory.faceImage(Face.RIGHT).getRGB(middle, middle)).getRed() > 200);
        // A station created only by name, with no tiles, has no tile factory.
        assertEquals(null, GeoPosition.create("plain").getTileFactory());
    }
}
