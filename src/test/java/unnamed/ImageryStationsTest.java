/*
 * Tests how panorama stations are read from their folders, patched in a panorama window and
 * imported through the File menu's import dialog. One static temporary home folder, application
 * runner and model are built once in start() and shared by every test. After each test, every
 * panorama window is closed so the next patch opens a fresh layer. The import tests drive the real
 * dialog on the Swing thread and poll with await() until its background work shows up in windows,
 * files or the Hall node. The reopen test replaces runner and model, so any test run after it sees
 * the new ones.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Robot;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Panorama stations read from their folders (SceneSettings' keys), and the patch run on them in a panorama window. */
class ImageryStationsTest {

    /**
     * Shared by every test; start() points user.home at it, and the project, station folders and
     * images are all created below it.
     */
    @TempDir
    static Path home;
    /**
     * Not final: the reopen test assigns a fresh runner and model to these fields.
     */
    static AppContext3 runner;
    static ModelContext model;

    @BeforeAll
    static void start() throws Exception {
        // Set before AppContext3 is constructed, so anything that code resolves against user.home
        // lands in the temporary folder.
        System.setProperty("user.home", home.toString());
        runner = new AppContext3();
        // The project folder Quay gets one node folder, Hall. hall() takes the home node's first
        // child, and fill() picks the catalogue entry ending in "Hall".
        Files.createDirectories(home.resolve("Quay").resolve("Hall"));
        Files.writeString(home.resolve("Quay").resolve("Hall").resolve("index.html"), "<html><body><h1>Hall</h1></body></html>");
        model = new ModelContext(BuildInfo.fromPath(home.resolve("Quay"), true));
        // finish runs on the Swing thread and waits there, so the frame exists before any test
        // looks for its menu.
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
    }

    @AfterEach
    void closeWindows() throws Exception {
        // Runs on the Swing thread because closing a window changes Swing components.
        SwingUtilities.invokeAndWait(() -> {
            for (DockablePanel<?> panel : runner.getPanelHost().getPanels()) {
                if (panel instanceof ViewDockable) {
                    // Each panorama window is closed by the same action the user would trigger,
                    // passing the window's own model.
                    runner.perform(ActionType.CLOSE_POV_WINDOW, ((ViewDockable) panel).getModel());
                }
            }
        });
    }

    @AfterAll
    static void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Every window except the SettingsFrame is disposed once all tests have run.
            for (Window w : Window.getWindows()) {
                if (!(w instanceof SettingsFrame)) {
                    w.dispose();
                }
            }
        });
    }

    /** A station folder: its file with the attributes, a colour image and, when asked, a depth map (2 m everywhere). */
    static Path stationFile(String name, boolean colour, boolean depth, String attributes) throws Exception {
        // Station folders sit under home/stations, outside the Quay project, so they are not nodes
        // of it.
        Path folder = home.resolve("stations").resolve(name);
        Files.createDirectories(folder);
        if (colour) {
            // A 64 by 32 image, the 2:1 shape of an equirectangular panorama, filled with one
            // colour.
            BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(Color.ORANGE);
            g.fillRect(0, 0, 64, 32);
            g.dispose();
            ImageIO.write(image, "png", folder.resolve("color.png").toFile());
        }
        if (depth) {
            // A 16-bit grey map. With 2000 in every sample standing for 2 m, as the doc comment
            // says, one unit is a millimetre.
            BufferedImage map = new BufferedImage(64, 32, BufferedImage.TYPE_USHORT_GRAY);
            for (int y = 0; y < 32; y++) {
                for (int x = 0; x < 64; x++) {
                    map.getRaster().setSample(x, y, 0, 2000);
                }
            }
            ImageIO.write(map, "png", folder.resolve("depth.png").toFile());
        }
        // The attributes are written as key=value lines into the folder's station file. The file
        // path is returned, because GeoPosition is built from the file rather than the folder.
        Path file = folder.resolve(GeoPosition.FILE_NAME);
        Files.writeString(file, attributes, StandardCharsets.UTF_8);
        return file;
    }

    static void await(java.util.function.BooleanSupplier condition) throws Exception {
        // Polls at most 200 times with 50 ms sleeps, about ten seconds. It never fails by itself;
        // callers assert the condition again afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // The empty task waits until the Swing queue has handled everything posted before it,
            // so events queued by the code under test run before the next check.
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    static ImageLayer layerOf(GeoPosition station) {
        for (LayerBase layer : LayerBase.getActiveLayers()) {
            // The station is matched by identity, so a layer built for another GeoPosition object
            // of the same folder does not count.
            if (layer instanceof ImageLayer && layer.getScene() == station) {
                return (ImageLayer) layer;
            }
        }
        // No active layer yet, for example while the window is still opening.
        return null;
    }

    /** Opens the station in a panorama window with auto-patch on and a box one metre from it; the patch's layer. */
    static ImageLayer patchInWindow(GeoPosition station) throws Exception {
        PatchInfo patch = model.getPatchInfo();
        // Patching is switched on with volume mode, and the box list is cleared so boxes from
        // earlier tests do not stay.
        patch.setActive(true);
        patch.setVolume(true);
        patch.getBoundsList().clear();
        // One box spanning x 11 to 12. A station at x=10 sees its nearest face one metre ahead.
        patch.getBoundsList().add(new Bounds2("Box", "Boxes", Color.RED,
                new org.jogamp.vecmath.Point3d(11.0, -0.5, -0.5), new org.jogamp.vecmath.Point3d(12.0, 0.5, 0.5)));
        // With auto-apply on, opening the window starts the patch without a further call.
        PatchManager.getInstance().setAutoApply(true);
        SwingUtilities.invokeAndWait(() -> runner.perform(ActionType.CREATE_POV_WINDOW, station));
        // Waits until the layer exists and its result has left UNKNOWN, meaning the patch ended
        // either way. After a timeout the method returns null or an UNKNOWN layer, and the
        // callers' asserts fail.
        await(() -> layerOf(station) != null && layerOf(station).getResult() != PublishResult.UNKNOWN);
        return layerOf(station);
    }

    @Test
    void theWindowShowsTheStationPatched() throws Exception {
        // Station at (10,0,0) with both images, so the box lies one metre ahead of it.
        GeoPosition station = new GeoPosition(stationFile("P1", true, true, "x=10\ny=0\nz=0\n"), model);
        ImageLayer layer = patchInWindow(station);
        assertNotNull(layer);
        assertEquals(PublishResult.SUCCESS, layer.getResult());
        // The patched image is stored in the layer's cache folder, under the PRIMARY view's file
        // name plus ".png".
        Path patched = layer.getImages().getCacheDirectory().resolve(ViewMode2.PRIMARY.getFileName() + ".png");
        assertTrue(Files.isRegularFile(patched), patched.toString());
        // The busy flag is cleared after the result is set, so the test waits for it.
        await(() -> !station.isBusy());
        assertFalse(station.isBusy());
    }

    @Test
    void withoutDepthThePatchStopsAndFreesTheStation() throws Exception {
        // No depth map is written, so the patch ends with DL_BUFFERS and must still release the
        // station.
        GeoPosition station = new GeoPosition(stationFile("P2", true, false, "x=10\n"), model);
        ImageLayer layer = patchInWindow(station);
        assertNotNull(layer);
        assertEquals(PublishResult.DL_BUFFERS, layer.getResult());
        assertFalse(station.isBusy());
    }

    @Test
    void aPatchModeWithoutBlendLayersIsNoSuccess() throws Exception {
        ImageLayer layer = patchInWindow(new GeoPosition(stationFile("P3", true, true, "x=10\n"), model));
        // The mode is changed only after the window's own patch has run. execute is then called
        // directly with a progress callback that does nothing.
        model.getPatchInfo().setMode(PatchMode.AUGMENT);
        try {
            assertEquals(PublishResult.UNPREPARED, layer.execute((progress, status) -> { }));
        } finally {
            // Runs even if the assertion fails, because the PatchInfo belongs to the shared model
            // that the other tests patch with.
            model.getPatchInfo().setMode(PatchMode.DEMO_PATCH);
        }
    }

    @Test
    void aStationIsReadFromItsFile() throws Exception {
        // The folder name contains a space; the station name comes from the folder, not from a key
        // in the file.
        Path file = stationFile("Hall west", true, false, "x=1.5\ny=2\nz=-3\nheading=90\nscale=0.5\nlabel=West\nnote=kept\n");
        GeoPosition station = new GeoPosition(file);
        assertEquals("Hall west", station.getName());
        assertEquals(new geometry.Point3d(1.5, 2, -3), station.getPosition());
        assertEquals(0.5, station.getScale(), 1e-9);
        assertEquals("West", station.getLabel());
        // A key the station does not know, here note, is kept in its info map.
        assertEquals("kept", station.getInfo().get("note"));
        // The rotation time is added to the info even though the file has no such key.
        assertNotNull(station.getInfo().get(PropertyKey.ROTATION_TIME_PROPERTY));
        assertNotNull(station.getLayer());
        // The layer's directory is the station folder, and the layer points back to this very
        // station.
        assertEquals(file.getParent(), station.getLayer().getDirectory());
        assertSame(station, station.getLayer().getPosition());
    }

    @Test
    void aFolderWithoutColourImageGivesNoLayer() throws Exception {
        // Only the colour image is missing: the station has no layer, yet its coordinates are
        // still read.
        GeoPosition station = new GeoPosition(stationFile("Empty", false, true, "x=1\n"), model);
        assertNull(station.getLayer());
        assertEquals(1.0, station.getPosition().x, 1e-9);
        // This constructor takes the model, and the station keeps it as its context.
        assertSame(model, station.getContext());
    }

    @Test
    void eachCoordinateHasItsOwnKey() throws Exception {
        Map<String, String> attributes = new HashMap<>(Map.of("x", "1", "y", "2", "z", "3"));
        // Built straight from a key map, with home as folder and null for the last argument. The
        // station is read from the scene field.
        GeoPosition station = new SceneSettings(attributes, home, null).scene;
        assertEquals(new geometry.Point3d(1, 2, 3), station.getPosition());
    }

    @Test
    void aBadNumberIsRefused() {
        // "two" for y and "big" for scale are not numbers; each is refused with
        // NumericSettingException. A name is given, so only the number can cause the failure.
        Map<String, String> position = new HashMap<>(Map.of("name", "S", "y", "two"));
        assertThrows(NumericSettingException.class, () -> new SceneSettings(position, home, null));
        Map<String, String> scale = new HashMap<>(Map.of("name", "S", "scale", "big"));
        assertThrows(NumericSettingException.class, () -> new SceneSettings(scale, home, null));
    }

    @Test
    void theHeadingTurnsTheStationAboutItsUp() throws Exception {
        // Heading 90 rotates about the y axis before the station's x=5 is added.
        GeoPosition station = new GeoPosition(stationFile("Turned", true, false, "x=5\nheading=90\n"));
        org.jogamp.vecmath.Point3d ahead = new org.jogamp.vecmath.Point3d(1, 0, 0);
        // Traced: (1,0,0) turned 90 degrees about y becomes (0,0,-1), then moved by x=5 to
        // (5,0,-1).
        station.getTransform().transform(ahead);
        assertEquals(5.0, ahead.x, 1e-9);
        assertEquals(-1.0, ahead.z, 1e-9);
    }

    @Test
    void aMissingFileLeavesTheStationAtTheOrigin() {
        // No folder or file exists at this path; the constructor still returns a station, with no
        // layer.
        GeoPosition station = new GeoPosition(home.resolve("nowhere").resolve(GeoPosition.FILE_NAME));
        assertNull(station.getLayer());
        // load with three nulls reports false, and the position stays the default origin.
        assertFalse(station.load(null, null, null));
        assertEquals(new geometry.Point3d(), station.getPosition());
    }

    // --- Import: File > Import panorama ---

    static <T extends java.awt.Component> java.util.List<T> findAll(java.awt.Container root, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        for (java.awt.Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof java.awt.Container) {
                found.addAll(findAll((java.awt.Container) c, type));
            }
        }
        return found;
    }

    static ImageImportDialog openImport() throws Exception {
        JMenuBar bar = runner.getFrame().getJMenuBar();
        JMenuItem item = java.util.stream.IntStream.range(0, bar.getMenuCount()).mapToObj(bar::getMenu)
                .filter(m -> m.getText().equals("File")).findFirst().get().getItem(2);
        assertEquals("Import panorama...", item.getText());
        // invokeLater rather than invokeAndWait: if the dialog is modal, invokeAndWait would not
        // return until it closed.
        SwingUtilities.invokeLater(item::doClick);
        // A one-element array, because the lambda passed to await may only change captured state
        // through a final reference.
        ImageImportDialog[] shown = new ImageImportDialog[1];
        await(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof ImageImportDialog && w.isShowing()) {
                    shown[0] = (ImageImportDialog) w;
                }
            }
            return shown[0] != null;
        });
        assertNotNull(shown[0]);
        return shown[0];
    }

    static Path panorama(String name, int width, int height) throws Exception {
        Path file = home.resolve("images").resolve(name + ".png");
        Files.createDirectories(file.getParent());
        // A new grey image is all zeros, so the panorama is black; only its size matters to the
        // tests.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY), "png", file.toFile());
        return file;
    }

    /** Takes the panorama (as a drop or the browse button does), sets the position, faces the column and picks the Hall. */
    static void fill(ImageImportDialog dialog, Path image, String x, String y, String z, int column) throws Exception {
        boolean[] accepted = new boolean[1];
        // acceptImage runs on the Swing thread; the result is brought out through the array.
        SwingUtilities.invokeAndWait(() -> accepted[0] = dialog.acceptImage(image));
        assertTrue(accepted[0]);
        SwingUtilities.invokeAndWait(() -> {
            java.util.List<JFormattedTextField> coords = findAll(dialog, JFormattedTextField.class);
            // The first three formatted fields, in findAll's order, are taken as x, y and z.
            coords.get(0).setText(x);
            coords.get(1).setText(y);
            coords.get(2).setText(z);
            PreviewPane preview = findAll(dialog, PreviewPane.class).get(0);
            // There is no real mouse, so every mouse listener of the preview is called with a
            // single click at (column, 10). The heading follows the column: 192 of 256 gives 270
            // degrees, and 64 of 256 gives 90.
            for (java.awt.event.MouseListener l : preview.getMouseListeners()) {
                l.mouseClicked(new java.awt.event.MouseEvent(preview, java.awt.event.MouseEvent.MOUSE_CLICKED,
                        System.currentTimeMillis(), 0, column, 10, 1, false));
            }
            // The node list is the combo whose model is a SourceModel. The last item whose text
            // ends with "Hall" is selected.
            JComboBox<?> catalogues = findAll(dialog, JComboBox.class).stream()
                    .filter(c -> c.getModel() instanceof SourceModel).findFirst().get();
            for (int i = 0; i < catalogues.getItemCount(); i++) {
                if (catalogues.getItemAt(i).toString().endsWith("Hall")) {
                    catalogues.setSelectedIndex(i);
                }
            }
            // Validation is run by hand because setText and the listener calls above may not
            // trigger it; it decides whether Start is enabled.
            dialog.validateInputs();
        });
    }

    static JButton start(ImageImportDialog dialog) {
        // Start is found by its text; get() throws if no such button exists.
        return findAll(dialog, JButton.class).stream().filter(b -> "Start".equals(b.getText())).findFirst().get();
    }

    static Catalog hall() {
        // The home node's first child, which in this project is Hall.
        return AppContext5.getInstance().getProject().getHomeNode().getChildren().get(0);
    }

    /** The dialog's text field that holds the text. */
    static javax.swing.JTextField field(ImageImportDialog dialog, String text) {
        // A text field is found by its current text, so the caller must know what it holds at that
        // moment.
        return findAll(dialog, javax.swing.JTextField.class).stream().filter(f -> text.equals(f.getText())).findFirst().get();
    }

    @Test
    void anImportedPanoramaBecomesAStationOfTheChosenNode() throws Exception {
        ImageImportDialog dialog = openImport();
        // 256 by 128 image, position (1.5, 2, -3), click on column 192.
        fill(dialog, panorama("Entrance", 256, 128), "1.5", "2", "-3", 192);
        JButton start = start(dialog);
        assertTrue(start.isEnabled());
        // the heading label follows the click; the whole dialog, Start included, lies inside the window
        assertEquals(1, findAll(dialog, javax.swing.JLabel.class).stream().filter(l -> "270.00 \u00b0".equals(l.getText())).count());
        // Waits until pending native window events are handled, so validate() below sees the
        // dialog's final size.
        new Robot().waitForIdle(); // the X server's answers to the dialog's pack and its later size both come back
        SwingUtilities.invokeAndWait(dialog::validate);
        // Start's bounds are converted into the content pane's coordinates before its bottom edge
        // is compared with the pane's height.
        java.awt.Rectangle button = SwingUtilities.convertRectangle(start.getParent(), start.getBounds(), dialog.getContentPane());
        assertTrue(button.y + button.height <= dialog.getContentPane().getHeight(), button + " in " + dialog.getContentPane().getSize());
        // an empty name keeps Start off
        javax.swing.JTextField name = field(dialog, "Entrance");
        SwingUtilities.invokeAndWait(() -> {
            name.setText("");
            dialog.validateInputs();
            assertFalse(start.isEnabled());
            // The name is put back so the import below runs with it.
            name.setText("Entrance");
            dialog.validateInputs();
        });
        SwingUtilities.invokeAndWait(start::doClick);
        // A successful import disposes the dialog, so displayability marks its end.
        await(() -> !dialog.isDisplayable());
        assertFalse(dialog.isDisplayable()); // a successful import closes the dialog
        // The station file is written into a folder named after the station, inside the chosen
        // node's folder.
        Path file = home.resolve("Quay").resolve("Hall").resolve("Entrance").resolve(GeoPosition.FILE_NAME);
        GeoPosition station = new GeoPosition(file);
        assertEquals(new geometry.Point3d(1.5, 2, -3), station.getPosition());
        // The angle is moved into 0 to 360 degrees before the comparison, since it may be stored
        // as a negative turn.
        assertEquals(270.0, (Math.toDegrees(station.getAngle()) + 360.0) % 360.0, 1e-6); // column 192 of 256: three quarters of the turn
        assertNotNull(station.getLayer());
        // The layer's size is the imported image's size.
        assertEquals(new java.awt.Dimension(256, 128), station.getLayer().getSize());
        // The Hall node learns of the new station asynchronously, so the test waits for it.
        await(() -> hall().getPositions().stream().anyMatch(p -> p.getId().equals("Entrance")));
        assertTrue(hall().getPositions().stream().anyMatch(p -> p.getId().equals("Entrance")));
    }

    @Test
    void theImportOpensWithTheFirstNodeChosen() throws Exception {
        ImageImportDialog dialog = openImport();
        JComboBox<?> nodes = findAll(dialog, JComboBox.class).stream()
                .filter(c -> c.getModel() instanceof SourceModel).findFirst().get();
        assertEquals(0, nodes.getSelectedIndex());
        SwingUtilities.invokeAndWait(dialog::dispose);
    }

    @Test
    void theOutputFolderIsChosenWithItsButton() throws Exception {
        ImageImportDialog dialog = openImport();
        Path folder = Files.createDirectories(home.resolve("output"));
        JButton choose = findAll(dialog, JButton.class).stream().filter(b -> "\u2026".equals(b.getText())).findFirst().get();
        SwingUtilities.invokeLater(choose::doClick);
        javax.swing.JFileChooser[] chooser = new javax.swing.JFileChooser[1];
        await(() -> (chooser[0] = java.util.Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && w instanceof JDialog && w != dialog)
                .flatMap(w -> findAll((JDialog) w, javax.swing.JFileChooser.class).stream()).findFirst().orElse(null)) != null);
        SwingUtilities.invokeAndWait(() -> {
            findAll(chooser[0], javax.swing.JTextField.class).get(0).setText(folder.toString());
            findAll(chooser[0], JButton.class).stream().filter(b -> chooser[0].getApproveButtonText().equals(b.getText())).findFirst().get().doClick();
        });
        await(() -> findAll(dialog, javax.swing.JTextField.class).stream().anyMatch(f -> folder.toString().equals(f.getText())));
        assertNotNull(field(dialog, folder.toString()));
        SwingUtilities.invokeAndWait(dialog::dispose);
    }

    @Test
    void aTakenNameIsRefused() throws Exception {
        // Only the folder Gate is created, with no station file; the folder alone makes the name
        // taken.
        Path taken = home.resolve("Quay").resolve("Hall").resolve("Gate");
        Files.createDirectories(taken);
        ImageImportDialog dialog = openImport();
        fill(dialog, panorama("Gate", 128, 64), "0", "0", "0", 10);
        assertTrue(start(dialog).isEnabled());
        JButton start = start(dialog);
        SwingUtilities.invokeAndWait(() -> {
            // Click and check run in the same Swing task: Start is already off when doClick
            // returns, so the import goes on off the Swing thread.
            start.doClick();
            assertFalse(start.isEnabled()); // the import runs
        });
        // Start is enabled again once the import has ended and the dialog takes input.
        await(start::isEnabled); // the import ended: the dialog takes input again
        assertTrue(start.isEnabled());
        assertTrue(dialog.isDisplayable()); // the dialog stays open
        JOptionPane[] message = new JOptionPane[1];
        await(() -> {
            for (Window w : Window.getWindows()) {
                // Any other showing JDialog is taken as the message; its first JOptionPane is kept
                // and the dialog disposed.
                if (w instanceof JDialog && w.isShowing() && !(w instanceof ImageImportDialog)) {
                    message[0] = findAll((JDialog) w, JOptionPane.class).get(0);
                    w.dispose();
                }
            }
            return message[0] != null;
        });
        assertEquals("A station of this name exists already.", message[0].getMessage());
        // The refusal leaves the existing folder without a station file.
        assertFalse(Files.exists(taken.resolve(GeoPosition.FILE_NAME)));
        SwingUtilities.invokeAndWait(dialog::dispose);
    }

    @Test
    void theReopenedProjectKeepsTheStationsPlaceAndItsWindow() throws Exception {
        ImageImportDialog dialog = openImport();
        // Column 64 of 256 gives a 90 degree heading, checked after the reopen.
        fill(dialog, panorama("P1", 256, 128), "1", "2", "3", 64);
        SwingUtilities.invokeAndWait(start(dialog)::doClick);
        await(() -> hall().getPositions().stream().anyMatch(p -> p.getId().equals("P1")));
        GeoPosition imported = hall().getPositions().stream().filter(p -> p.getId().equals("P1")).findFirst().get();
        // A panorama window is opened for the imported station, so the reopened project has a
        // window to restore.
        SwingUtilities.invokeAndWait(() -> runner.perform(ActionType.CREATE_POV_WINDOW, imported));
        java.awt.Frame frame = runner.getFrame();
        // WINDOW_CLOSING is sent as a user close would be; afterwards the frame is expected to be
        // disposed.
        SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new java.awt.event.WindowEvent(frame, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        assertFalse(frame.isDisplayable());

        // the next start on the project
        runner = new AppContext3();
        // The fields are replaced, so every later test and the @AfterEach use the new runner and
        // model.
        model = new ModelContext(BuildInfo.fromPath(home.resolve("Quay"), true));
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
        GeoPosition p1 = hall().getPositions().stream().filter(p -> p.getId().equals("P1")).findFirst().get();
        assertEquals(new geometry.Point3d(1, 2, 3), p1.getPosition());
        assertEquals(90.0, Math.toDegrees(p1.getAngle()), 1e-6);
        // The reloaded station's layer belongs to the same Hall object the project now reports.
        assertSame(hall(), p1.getLayer().getCatalog());
        java.util.List<ViewDockable> windows = new java.util.ArrayList<>();
        await(() -> {
            windows.clear();
            // Collects panorama windows whose locator is station P1; exactly one must be restored.
            runner.getPanelHost().getPanels().stream().filter(ViewDockable.class::isInstance).map(ViewDockable.class::cast)
                    .filter(w -> w.getModel().getLocator() != null && "P1".equals(w.getModel().getLocator().getId())).forEach(windows::add);
            return !windows.isEmpty();
        });
        assertEquals(1, windows.size());
    }

    @Test
    void aPanoramaWiderThanTheUhdLimitNeedsUhdMode() throws Exception {
        // UHD mode must be off for the refusal to happen.
        assertFalse(Feature.UHDMode.isEnabled());
        ImageImportDialog dialog = openImport();
        // A 2:1 image as wide as Settings.getUhdWidth().
        Path wide = panorama("Wide", Settings.getUhdWidth(), Settings.getUhdWidth() / 2);
        boolean[] accepted = {true};
        // acceptImage blocks inside invokeAndWait while its message shows. This thread waits for a
        // showing non-import dialog, then disposes it through invokeLater, which the modal loop
        // still runs.
        Thread answer = new Thread(() -> {
            try {
                await(() -> java.util.Arrays.stream(Window.getWindows())
                        .anyMatch(w -> w instanceof JDialog && w.isShowing() && !(w instanceof ImageImportDialog)));
                SwingUtilities.invokeLater(() -> {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing() && !(w instanceof ImageImportDialog)) {
                            assertEquals(1, findAll((JDialog) w, JOptionPane.class).size());
                            w.dispose();
                        }
                    }
                });
            } catch (Exception e) {
                // Runnable cannot throw checked exceptions, so await's exception is wrapped.
                throw new IllegalStateException(e);
            }
        });
        answer.start();
        SwingUtilities.invokeAndWait(() -> accepted[0] = dialog.acceptImage(wide));
        // Waits at most ten seconds, about as long as await polls.
        answer.join(10000);
        assertFalse(accepted[0]);
        assertFalse(start(dialog).isEnabled());
        SwingUtilities.invokeAndWait(dialog::dispose);
    }

    @Test
    void aMatrixFileIsReadRowByRow() throws Exception {
        Path file = home.resolve("placement.txt");
        // Rows are read top to bottom, so the last column (5, 6, 7) is the translation.
        Files.writeString(file, "1 0 0 5\n0 1 0 6\n0 0 1 7\n0 0 0 1\n", StandardCharsets.UTF_8);
        geometry.Transform matrix = ImageImportDialog.readMatrix(file);
        assertNotNull(matrix);
        // The row-by-row order puts 5, 6 and the diagonal's 1 in m03, m13 and m22.
        assertEquals(5.0, matrix.getM03(), 1e-9);
        assertEquals(6.0, matrix.getM13(), 1e-9);
        assertEquals(1.0, matrix.getM22(), 1e-9);
    }
}
