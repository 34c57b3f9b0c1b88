/*
 * Runs File > Import files… end to end on the Swing event thread. It opens the chooser from the
 * menu bar, picks archives written by writeArchive, sets the unit and offset in the import dialog,
 * clicks import, then checks where each group lands and what is logged. Before each test the home
 * folder points at a temporary folder and a main frame is built; after each test every other
 * window is disposed, then the frame. Dialogs open after queued clicks, so waitFor polls the open
 * windows and find walks component trees. Other tests call ImportWorker and ImportTransforms
 * directly, or check format lookups.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import cadex.ModelData_Model;

/** File > Import files…: the chooser, the import of measure archives through ImportWorker, and the transform rule. */
class CadImportTest {

    @TempDir
    Path dir;
    private AppContext3 runner;
    private ModelContext model;
    private JFrame frame;

    @BeforeEach
    void startBehindTheLicence() throws Exception {
        // user.home is redirected before the context is built, so code that reads it during setup
        // works inside the test's temporary folder.
        System.setProperty("user.home", dir.toString());
        runner = new AppContext3();
        model = new ModelContext(BuildInfo.fromPath(dir.resolve("Quay"), true));
        // finish builds the GUI, so it runs on the event thread, and the test waits for it to end
        // before reading the frame.
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new java.util.HashMap<>()));
        frame = (JFrame) runner.getGui().getComponent();
    }

    @AfterEach
    void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Disposes every other displayable window a test left open, such as choosers and
            // dialogs, so none can match waitFor in the next test; the frame goes last.
            for (Window w : Window.getWindows()) {
                if (w != frame && w.isDisplayable()) {
                    w.dispose();
                }
            }
            frame.dispose();
        });
    }

    @Test
    void archivesChosenAreReadIntoTheCurrentFolderScaledByTheUnitThenMovedByTheOffsetAndABrokenOneIsNotRead() throws Exception {
        File first = writeArchive("part.msz", "A", "B");
        File second = writeArchive("pier.msz", "C", "D");
        // Three bytes that are no archive: the import is expected to log this file as not read
        // while still importing the other two.
        File broken = Files.write(dir.resolve("broken.msz"), new byte[] { 1, 2, 3 }).toFile();
        ImportFilesDialog dialog = chooseInTheChooser(first, second, broken);
        // the dialog is packed once its summary is filled: every row is seen whole
        assertTrue(dialog.getWidth() >= dialog.getPreferredSize().width && dialog.getHeight() >= dialog.getPreferredSize().height);
        // The unit box is the combo whose selected item is a Unit; choosing millimetres should
        // give every record a scale of 0.001, as checked below.
        @SuppressWarnings("unchecked")
        JComboBox<Unit> unit = find(dialog.getContentPane(), JComboBox.class, c -> c.getSelectedItem() instanceof Unit);
        SwingUtilities.invokeAndWait(() -> unit.setSelectedItem(Unit.MILLIMETER));
        // The click is queued with invokeLater because it opens a modal dialog, and invokeAndWait
        // would block the test thread until that dialog closed.
        SwingUtilities.invokeLater(find(dialog.getContentPane(), JButton.class, b -> "Offset...".equals(b.getText()))::doClick);
        ImportExportDialog offsets = (ImportExportDialog) waitFor(w -> w instanceof ImportExportDialog && w.isShowing());
        // The offset 12.5, -3, 100 is expected again, unscaled, as each imported record's
        // translation.
        SwingUtilities.invokeAndWait(() -> offsets.setInputVector(new geometry.Vector3(12.5, -3, 100)));
        SwingUtilities.invokeAndWait(() -> CadTransformTest.button(offsets, JButton.class, "OK").doClick());
        JButton importButton = find(dialog.getContentPane(), JButton.class, b -> "import".equals(b.getActionCommand()));
        // All three chosen files are counted, the broken one included, so the button reads Import
        // 3 files.
        assertEquals("Import 3 files", importButton.getText());

        // the progress dialog comes and goes; the dialog is gone; each archive's tree hangs in the current folder
        // (the open model's own tree), each record scaled to millimetres, then moved by the offset in metres; the
        // broken one is logged as not read
        ItemBuilder tree = model.getModel().getWorkspace().getRoot();
        // The log lines asserted at the end are the ones CadPluginTest.logged returns for this
        // block.
        List<String> log = CadPluginTest.logged(() -> {
            try {
                SwingUtilities.invokeLater(importButton::doClick);
                // Waits until the progress dialog named importProgress has closed and the dialog's
                // worker reports done; waitFor gives up after about ten seconds.
                waitFor(w -> w instanceof ProgressDialog && "importProgress".equals(w.getName()) && !w.isShowing()
                        && dialog.worker != null && dialog.worker.isDone());
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        assertFalse(dialog.isShowing());
        for (String group : List.of("A", "B", "C", "D")) {
            // below finds the builder with the group's name anywhere under the tree, and the first
            // Bounds2 among its children is the box writeArchive put into that group.
            Bounds2 record = (Bounds2) children(below(tree, group)).stream().filter(c -> c instanceof Bounds2).findFirst().get();
            // Millimetres give 0.001 per unit, compared with a tolerance of 1e-9.
            assertEquals(0.001, record.getMatrix().getScale(), 1e-9, group);
            Vector3d moved = new Vector3d();
            record.getMatrix().get(moved);
            // The translation equals the offset exactly, so the offset is added after the unit
            // scale and is not scaled by it.
            assertEquals(new Vector3d(12.5, -3, 100), moved, group);
        }
        assertTrue(log.containsAll(List.of("INFO part.msz: read, 2 groups", "INFO pier.msz: read, 2 groups",
                "ERROR broken.msz: nothing could be read")), log.toString());
    }

    @Test
    void theOffsetButtonOpensTheOffsetDialogWhoseOkKeepsAndCancelRevertsThenCancelImportsNothing() throws Exception {
        ImportFilesDialog dialog = chooseInTheChooser(writeArchive("part.msz", "A", "B"));
        JButton offset = find(dialog.getContentPane(), JButton.class, b -> "Offset...".equals(b.getText()));
        for (String close : List.of("OK", "Cancel")) {
            SwingUtilities.invokeLater(offset::doClick);
            ImportExportDialog offsets = (ImportExportDialog) waitFor(w -> w instanceof ImportExportDialog && w.isShowing());
            // The x value is the button label's length: 2 for OK, 6 for Cancel, so an origin of
            // (2, 2, 3) shows that OK stored its vector and Cancel dropped its own.
            SwingUtilities.invokeAndWait(() -> offsets.setInputVector(new geometry.Vector3(close.length(), 2, 3)));
            SwingUtilities.invokeAndWait(() -> CadTransformTest.button(offsets, JButton.class, close).doClick());
            // Either button must dispose the offsets dialog, not just hide it.
            assertFalse(offsets.isDisplayable());
        }
        assertEquals(new geometry.Vector3(2, 2, 3), dialog.getOrigin(), "OK took the vector, Cancel left it");
        int before = children(model.getModel().getWorkspace().getRoot()).size();
        SwingUtilities.invokeAndWait(find(dialog.getContentPane(), JButton.class, b -> "cancel".equals(b.getActionCommand()))::doClick);
        assertFalse(dialog.isDisplayable());
        // The pause gives any import started by mistake time to add children before the counts are
        // compared.
        Thread.sleep(300);
        assertEquals(before, children(model.getModel().getWorkspace().getRoot()).size());
    }

    @Test
    void cancelInTheChooserImportsNothing() throws Exception {
        int before = children(model.getModel().getWorkspace().getRoot()).size();
        JFileChooser chooser = openChooser();
        // Cancelling runs on the event thread, like every other change to Swing components in
        // these tests.
        SwingUtilities.invokeAndWait(chooser::cancelSelection);
        Thread.sleep(300);
        // After the cancel no import dialog may be showing, and the root keeps its number of
        // children.
        assertTrue(Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof ImportFilesDialog && w.isShowing()));
        assertEquals(before, children(model.getModel().getWorkspace().getRoot()).size());
    }

    @Test
    void aFormatTheRegistryDoesNotReadLogsNotSupported() throws Exception {
        File obj = Files.writeString(dir.resolve("pipe.obj"), "v 0 0 0\n").toFile();
        // A context for one OBJ file is imported directly on the test thread, with no chooser or
        // dialog.
        Context task = new Context(runner, obj);
        ImportWorker.importOne(task);
        assertEquals("pipe.obj: this format is not supported", task.getLog().getText());
        // Exactly one ERROR entry is logged, and nothing is counted as imported.
        assertEquals(1, task.getLog().getEntries(Severity.ERROR.getLevel()).size());
        assertEquals(0, task.getEffectiveCount());
    }

    @Test
    void theTransformIsTheUnitScaleThenTheCoordinateSystem() {
        // The site system's grid origin is (10, 20, 30).
        Grid grid = new Grid();
        grid.setOrigin(new Point3d(10, 20, 30));
        CoordinateSystem site = new CoordinateSystem("site", grid, null);
        geometry.Transform t = ImportTransforms.create(Units.MSZ, dir.resolve("a.msz"), site, 0.01, null);
        // x: 100 × 0.01 + 10 = 11; likewise 200 gives 22 and 300 gives 33.
        Point3d p = new Point3d(100, 200, 300);
        t.transform(p);
        // 100 cm = 1 m along each axis, then moved to the system's origin
        assertEquals(new Point3d(11, 22, 33), p);
        // the world's system leaves the scale alone
        geometry.Transform world = ImportTransforms.create(Units.MSZ, dir.resolve("a.msz"), CoordinateSystem.WORLD, 0.001, null);
        // 1000 × 0.001 = 1, with nothing added for an origin.
        Point3d q = new Point3d(1000, 0, 0);
        world.transform(q);
        assertEquals(new Point3d(1, 0, 0), q);
    }

    @Test
    void onlyArchivesGoStraightToTheCurrentFolderAndOnlyMeasureArchivesAreRead() {
        // == checks that the lookup returns the MSZ constant itself; a .vsz name finds no format
        // and gives null.
        assertTrue(Compression.GROUP.find(new EntryFilterImpl("x.msz")) == Units.MSZ);
        assertEquals(null, Compression.GROUP.find(new EntryFilterImpl("x.vsz")));
        // The extension is matched in either case, as x.MSZ shows.
        assertTrue(ReportExporter.isSpecialType(new EntryFilterImpl("x.MSZ")));
        assertFalse(ReportExporter.isSpecialType(new EntryFilterImpl("x.obj")));
        // the program's archives are Z up: no axis swap offered; OBJ may be Y up
        assertFalse(Units.MSZ.allowsReorient());
        assertTrue(Units.OBJ.allowsReorient());
    }

    // --- helpers ---

    File writeArchive(String name, String first, String second) throws Exception {
        // A root model with two groups, A of type group and B of type layer, each holding one box;
        // the two groups become the import's named groups.
        Model root = new Model();
        root.setBuilder(new ItemBuilder("root"));
        Model a = Model.create(null, null, null, first, "group", null, root, true, false, null);
        Model b = Model.create(null, null, null, second, "layer", null, root, true, false, null);
        a.addItem(new Bounds2("a-1", "g", Color.RED, new Point3d(1, 1, 1), new Point3d(0, 0, 0)), -1);
        b.addItem(new Bounds2("b-1", "g", Color.RED, new Point3d(2, 1, 1), new Point3d(1, 0, 0)), -1);
        ModelData_Model cad = new ModelData_Model();
        cad.SetName("part");
        // The serializer writes into memory, and the bytes it produced become the archive file in
        // the temporary folder.
        ModelSerializer serializer = new ModelSerializer(name, null, cad, null);
        serializer.write(name, cad, root, true, true, true, false);
        return Files.write(dir.resolve(name), serializer.output().toByteArray()).toFile();
    }

    /** Chooses the files in File > Import files…' chooser and returns the import dialog it then shows. */
    ImportFilesDialog chooseInTheChooser(File... files) throws Exception {
        // The chooser's filters must include one described as Measure archives.
        JFileChooser chooser = openChooser();
        // the chooser offers the registry's formats: measure archives
        assertTrue(Arrays.stream(chooser.getChoosableFileFilters()).map(FileFilter::getDescription).anyMatch("Measure archives"::equals));
        // Selecting the files and approving them run as a single event-thread task, so approval
        // sees the selection.
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFiles(files);
            chooser.approveSelection();
        });
        // Approving the choice must lead to a showing ImportFilesDialog.
        return (ImportFilesDialog) waitFor(w -> w instanceof ImportFilesDialog && w.isShowing());
    }

    /** Clicks File > Import files… and returns the chooser it shows. */
    private JFileChooser openChooser() throws Exception {
        JMenuItem item = null;
        // Searches every menu of the bar for the item by its text; if several match, the last one
        // found is used.
        for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
            for (Component c : frame.getJMenuBar().getMenu(m).getMenuComponents()) {
                if (c instanceof JMenuItem mi && "Import files...".equals(mi.getText())) {
                    item = mi;
                }
            }
        }
        assertNotNull(item, "File > Import files...");
        // Queued with invokeLater because the chooser it opens is modal.
        SwingUtilities.invokeLater(item::doClick);
        // The chooser's window is the first showing window that holds a JFileChooser at any depth.
        Window shown = waitFor(w -> w.isShowing() && find(w, JFileChooser.class, c -> true) != null);
        return find(shown, JFileChooser.class, c -> true);
    }

    static Window waitFor(Predicate<Window> which) throws InterruptedException {
        // 100 polls 100 ms apart give about ten seconds before the test fails with no such window.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (which.test(w)) {
                    return w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no such window");
    }

    /**
     * Depth-first search: a component is tested before its own children, the first match is
     * returned, and null means none was found.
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

    private static List<ChildSelector> children(ItemBuilder group) {
        List<ChildSelector> all = new ArrayList<>();
        // Collects whatever forEachChild visits, in that order, so the tests can count, filter or
        // stream it.
        group.forEachChild(all::add);
        return all;
    }

    private static ItemBuilder below(ItemBuilder group, String name) {
        ItemBuilder[] found = new ItemBuilder[1];
        // Keeps the first item whose name matches; a one-element array holds it because a lambda
        // cannot assign a local variable. Returns null if nothing matches.
        group.forEachItem(g -> {
            if (found[0] == null && name.equals(g.getName())) {
                found[0] = g;
            }
        });
        return found[0];
    }
}
