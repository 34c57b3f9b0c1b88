/*
 * Tests the detection window that the runner's Tools menu opens, each time on a fresh runner in a
 * test's own temporary folder. open builds a model tree of the given shapes under one group,
 * disposes any earlier window and clicks the Detection item. Other helpers find components by
 * predicate, poll for showing windows and drive the modal dialogs from the test thread. They hand
 * files to the private import through reflection, read the result dialog, and tick the export
 * options. The tests check the category tabs and toolbar, the XML import and its log, the separate
 * shape window with its filter and pick, the CSV export, the recalculation job, row picking across
 * tabs and focus changes, and the right-click menu. The PLATINE_DETECTION flag is global, so each
 * test that depends on it sets it first.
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
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.jogamp.vecmath.Point3d;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The detection window (Gui > Tools > Detection): its filtered tabs, its buttons, the import of dropped XML files. */
class ShapeDetectionTest {

    /**
     * Walks root's descendants depth first, but not root itself, and keeps each component that is
     * of the type and passes wanted. Each level builds its own list and adds the children's
     * results to it.
     */
    static <T extends Component> List<T> findAll(Container root, Class<T> type, Predicate<T> wanted) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && wanted.test(type.cast(c))) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(findAll((Container) c, type, wanted));
            }
        }
        return found;
    }

    /**
     * Polls every window up to 200 times, 50 ms apart (about 10 s), and returns the first one that
     * is showing and passes wanted. If none does, it throws an AssertionError. It runs off the
     * event thread, so dialogs opened by queued work can appear meanwhile.
     */
    static Window waitFor(Predicate<Window> wanted) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && wanted.test(w)) {
                    return w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no such window");
    }

    /** A shape of the category with the attributes (key, value, ...). */
    private static ModelNode shape(String name, String category, String... attributes) {
        // Puts the shape in group "Deck", the group open gives to every shape.
        return shapeIn("Deck", name, category, attributes);
    }

    /** A shape of the group (its kind: the GA export takes the shapes of group "gtuppeal"). */
    private static ModelNode shapeIn(String group, String name, String category, String... attributes) {
        // Every shape is a red "box" spanning the unit cube. "category" is put first, then the
        // extra attributes in key, value pairs, so a later "category" pair would overwrite it.
        ModelNode node = new ModelNode(name, group, "box", Color.RED, new Point3d(0, 0, 0), new Point3d(1, 1, 1));
        node.getAttributes().put("category", category);
        for (int i = 0; i < attributes.length; i += 2) {
            node.getAttributes().put(attributes[i], attributes[i + 1]);
        }
        return node;
    }

    /** Opens the program behind the licence on a model of the shapes and the detection window from its menu. */
    static MainFrame2 open(Path dir, ModelNode... shapes) throws Exception {
        // Set before the runner is built so its files land in the test's folder. Any previous
        // detection window is disposed so getInstance below returns the one this click makes.
        System.setProperty("user.home", dir.toString());
        if (MainFrame2.getInstance() != null) {
            SwingUtilities.invokeAndWait(MainFrame2.getInstance()::dispose);
        }
        AppContext3 runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(dir.resolve("Quay"), true));
        // The Quay > Deck builder tree is attached only when shapes are given; otherwise the model
        // keeps its own builder.
        if (shapes.length > 0) {
            ItemBuilder top = new ItemBuilder("Quay");
            ItemBuilder deck = new ItemBuilder("Deck");
            for (ModelNode shape : shapes) {
                deck.add(shape);
            }
            top.add(deck);
            model.getModel().setBuilder(top);
        }
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new java.util.HashMap<>()));
        JFrame gui = (JFrame) runner.getGui().getComponent();
        // The Detection item is found by its text among the Tools popup's items rather than by
        // position.
        JMenuItem item = findAll(gui.getJMenuBar().getMenu(1).getPopupMenu(), JMenuItem.class, i -> "Detection".equals(i.getText())).get(0);
        SwingUtilities.invokeAndWait(item::doClick);
        MainFrame2 frame = MainFrame2.getInstance();
        assertNotNull(frame);
        return frame;
    }

    /** The shapes of the tab's table, in row order. */
    private static List<Object> shapesOf(Container tab) {
        // Rows whose element is not a ModelNode, such as group rows, are skipped, so only shapes
        // are compared.
        ShapeTable table = findAll(tab, ShapeTable.class, t -> true).get(0);
        List<Object> shapes = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            Object element = ((Node3) table.getPathForRow(row).getLastPathComponent()).getItem().getElement();
            if (element instanceof ModelNode) {
                shapes.add(element);
            }
        }
        return shapes;
    }

    @Test
    void detectionShowsFiveFilteredTabsThePropertyTabAndTheViewWithItsButtonsOffWithoutTheFeature(@TempDir Path dir) throws Exception {
        // The feature is off here. Each of the five tabs must show only the shapes of its
        // category. The GA category is split by owner: "self" and "none" go to the GA tab and
        // "partner" to the Partner tab.
        Feature.PLATINE_DETECTION.setEnabled(false);
        ModelNode plate = shape("Plate", "rezugizis");
        ModelNode scan = shape("Scan", "scan");
        ModelNode own = shape("Own", "gtuppeal", "owner", "self");
        ModelNode partner = shape("Partner", "gtuppeal", "owner", "partner");
        ModelNode none = shape("None", "gtuppeal", "owner", "none");
        ModelNode uhd = shape("Uhd", "teudpufe");
        MainFrame2 frame = open(dir, plate, scan, own, partner, none, uhd);
        assertTrue(frame.isShowing());
        assertEquals("Detection", frame.getTitle());

        List<JTabbedPane> panes = findAll(frame.getContentPane(), JTabbedPane.class, p -> true);
        // The two tab panes are told apart by their count: 5 for the shape tabs and 2 for the view
        // and properties.
        JTabbedPane tabs = panes.stream().filter(p -> p.getTabCount() == 5).findFirst().orElseThrow();
        assertEquals(List.of("Platine", "Scan", "GA", "Partner", "UHD"),
                List.of(tabs.getTitleAt(0), tabs.getTitleAt(1), tabs.getTitleAt(2), tabs.getTitleAt(3), tabs.getTitleAt(4)));
        assertEquals(List.of(plate), shapesOf((Container) tabs.getComponentAt(0)));
        assertEquals(List.of(scan), shapesOf((Container) tabs.getComponentAt(1)));
        assertEquals(List.of(own, none), shapesOf((Container) tabs.getComponentAt(2)));
        assertEquals(List.of(partner), shapesOf((Container) tabs.getComponentAt(3)));
        assertEquals(List.of(uhd), shapesOf((Container) tabs.getComponentAt(4)));

        JTabbedPane details = panes.stream().filter(p -> p.getTabCount() == 2).findFirst().orElseThrow();
        assertEquals("Top view", details.getTitleAt(0));
        assertEquals("Properties", details.getTitleAt(1));
        assertEquals(1, findAll(frame.getContentPane(), SceneView.class, v -> true).size());

        // the window's bar: Analyse, Delete, Hide, Show labels and Reset view need the feature; always on top does not
        javax.swing.JToolBar bar = findAll(frame.getContentPane(), javax.swing.JToolBar.class, b -> b.getParent() == frame.getContentPane()).get(0);
        List<AbstractButton> buttons = findAll(bar, AbstractButton.class, b -> !(b instanceof javax.swing.JRadioButton));
        assertEquals(5, buttons.size());
        assertEquals("Analyse", buttons.get(0).getText());
        assertTrue(buttons.stream().noneMatch(Component::isEnabled));
        assertTrue(findAll(bar, javax.swing.JRadioButton.class, b -> true).get(0).isEnabled());
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    /** Hands the files to the window as a drop on its toolbar does; answers the question with the button. */
    private static void drop(MainFrame2 frame, String answer, File... files) throws Exception {
        // importFiles is private, so it is reached through reflection. invokeLater is used instead
        // of invokeAndWait because the import opens a modal question that would block the wait.
        // waitFor then finds the dialog holding a JOptionPane, and the answer button is clicked on
        // the event thread.
        Method importFiles = MainFrame2.class.getDeclaredMethod("importFiles", File[].class);
        importFiles.setAccessible(true);
        SwingUtilities.invokeLater(() -> {
            try {
                importFiles.invoke(frame, (Object) files);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        JDialog question = (JDialog) waitFor(w -> w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
                && !findAll(((JDialog) w).getContentPane(), JOptionPane.class, p -> true).isEmpty());
        SwingUtilities.invokeAndWait(() -> findAll(question.getContentPane(), AbstractButton.class, b -> answer.equals(b.getText())).get(0).doClick());
    }

    /** The result dialog that the import shows: its message, then the lines of its log; it is closed by its OK. */
    private static List<String> resultLines() throws Exception {
        // The first JLabel is taken as the message. The items of each JList follow in order, and
        // OK is clicked in the same event-thread task, so the dialog is gone when this returns.
        ResultDialog dialog = (ResultDialog) waitFor(w -> w instanceof ResultDialog);
        List<String> lines = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            lines.add(findAll(dialog.getContentPane(), javax.swing.JLabel.class, l -> true).get(0).getText());
            for (JList<?> list : findAll(dialog.getContentPane(), JList.class, l -> true)) {
                for (int i = 0; i < list.getModel().getSize(); i++) {
                    lines.add(String.valueOf(list.getModel().getElementAt(i)));
                }
            }
            findAll(dialog.getContentPane(), AbstractButton.class, b -> "OK".equals(b.getText())).get(0).doClick();
        });
        return lines;
    }

    /** The models that imports filed in the open model's tree. */
    private static List<Model> importedModels() {
        // Copies the scene root's children and keeps those whose builder name starts with the
        // DacElements key. Children without a builder are dropped.
        List<Model> models = new ArrayList<>(AppContext2.getScene().getModel().getChildren());
        models.removeIf(m -> m.getBuilder() == null || !m.getBuilder().getName().startsWith(DataType.DacElements.getKey()));
        return models;
    }

    /** The texts of the table's cells, a row a list. */
    static List<List<String>> cells(javax.swing.JTable table) {
        // String.valueOf turns a null cell into "null" rather than failing.
        List<List<String>> rows = new ArrayList<>();
        for (int r = 0; r < table.getRowCount(); r++) {
            List<String> row = new ArrayList<>();
            for (int c = 0; c < table.getColumnCount(); c++) {
                row.add(String.valueOf(table.getValueAt(r, c)));
            }
            rows.add(row);
        }
        return rows;
    }

    @Test
    void droppedXmlBecomesANewModelAndItsLogIsShownWhileATextFileIsSkipped(@TempDir Path dir) throws Exception {
        MainFrame2 frame = open(dir);
        Path xml = dir.resolve("hall.xml");
        Files.writeString(xml, ShapeXmlImportTest.SCENE);
        Path txt = dir.resolve("notes.txt");
        Files.writeString(txt, "not a scene");
        // The text file is dropped together with the XML. The result has only its message line and
        // no log entries, and one model is filed with a Hall child.
        drop(frame, "Yes", txt.toFile(), xml.toFile());
        assertEquals(List.of("The file was imported. Its log:"), resultLines());
        List<Model> models = importedModels();
        assertEquals(1, models.size());
        Model hall = models.get(0).findChild("Hall", null);
        assertNotNull(hall);

        // each tab shows the groups and the box, plane and point, their categories named
        JTabbedPane tabs = findAll(frame.getContentPane(), JTabbedPane.class, p -> p.getTabCount() == 5).get(0);
        String category = AppContext2.getScene().getModel().getBuilder().getName();
        for (int t = 0; t < 5; t++) {
            ShapeTable table = findAll((Container) tabs.getComponentAt(t), ShapeTable.class, x -> true).get(0);
            assertEquals("Category", table.getColumnName(1));
            List<List<String>> rows = cells(table);
            assertEquals(List.of("DacElements", "Hall", "S1", "Racks", "B1", "P1"), rows.stream().map(r -> r.get(0)).toList());
            assertEquals(List.of(category, category), rows.subList(0, 2).stream().map(r -> r.get(1)).toList());
        }

        // broken XML: its error is listed, its model stays empty
        Path broken = dir.resolve("broken.xml");
        // Truncated XML: the first line reports a failed import and some log line names the file.
        // A second model is still filed, and it has no children.
        Files.writeString(broken, "<scene><group");
        drop(frame, "Yes", broken.toFile());
        List<String> lines = resultLines();
        assertEquals("The file was not imported. Its log:", lines.get(0));
        assertTrue(lines.stream().anyMatch(line -> line.contains("broken.xml")), lines.toString());
        models = importedModels();
        assertEquals(2, models.size());
        assertTrue(models.get(1).getChildren().isEmpty());

        // a text file alone: asked, nothing imported
        drop(frame, "Yes", txt.toFile());
        for (int i = 0; i < 10; i++) {
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertEquals(2, importedModels().size());
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    @Test
    void theShapeTableListsTheImportedShapesWithTheirKindsAndDrawsAFilteredPickWithItsGroup(@TempDir Path dir) throws Exception {
        // The Tools item at index 2 opens the separate shape window. Its rows load later, so the
        // loop reads the cells up to 100 times, 100 ms apart, until there are six rows and row 2
        // has cells. read is a one-slot holder because the lambda needs an effectively final
        // variable.
        MainFrame2 detection = open(dir);
        Path xml = Files.writeString(dir.resolve("hall.xml"), ShapeXmlImportTest.SCENE);
        drop(detection, "Yes", xml.toFile());
        resultLines();
        JFrame gui = (JFrame) ((AppContext3) AppContext2.getInstance()).getGui().getComponent();
        SwingUtilities.invokeAndWait(gui.getJMenuBar().getMenu(1).getItem(2)::doClick);
        List<List<List<String>>> read = new ArrayList<>(List.of(List.of()));
        for (int i = 0; i < 100 && (read.get(0).size() < 6 || read.get(0).get(2).isEmpty()); i++) { // the rows and columns come once the window has loaded
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> read.set(0, cells(MainFrame.getInstance().controller.getTable())));
        }
        MainFrame frame = MainFrame.getInstance();
        ShapeTable table = frame.controller.getTable();
        List<List<String>> rows = read.get(0);
        // The columns read here are name, kind and group.
        assertEquals(List.of("S1", "plane", "Hall"), rows.get(2));
        assertEquals(List.of("B1", "box", "Racks"), rows.get(4));
        assertEquals(List.of("P1", "point", "Racks"), rows.get(5));

        // the filter keeps S1 and its groups; its pick draws it and its group's box in the side view
        FilterPanel filter = findAll(frame.getContentPane(), FilterPanel.class, f -> true).get(0);
        // Sets the text and calls onFieldEdited directly on the event thread. The filter keeps S1
        // together with its ancestor rows.
        SwingUtilities.invokeAndWait(() -> {
            filter.textField.setText("S1");
            filter.onFieldEdited();
        });
        assertEquals(List.of("DacElements", "Hall", "S1"), cells(table).stream().map(r -> r.get(0)).toList());
        Model hall = importedModels().get(0).findChild("Hall", null);
        Bounds2 s1 = hall.getItems().get(0);
        // The pick sets the selection to S1 and its parent to Hall's builder bounds. The side view
        // must then hold exactly those two items.
        pick(table, s1);
        assertTrue(frame.getSelection() == s1 && frame.getSelectionParent() == hall.getBuilder().getBounds());
        ShapeSceneView side = findAll(frame.getContentPane(), ShapeSceneView.class, v -> true).get(0);
        assertEquals(java.util.Set.of(s1, hall.getBuilder().getBounds()), java.util.Set.copyOf(side.getItems()));

        // the reload button: its icon, no text
        JButton reload = findAll(frame.getContentPane(), JButton.class,
                b -> java.util.Arrays.stream(b.getActionListeners()).anyMatch(l -> l instanceof ReloadAction)).get(0);
        assertEquals("", reload.getText());
        assertNotNull(reload.getIcon());
        SwingUtilities.invokeAndWait(frame::dispose);
        SwingUtilities.invokeAndWait(detection::dispose);
    }

    /** Clicks Analyse, ticks the boxes of the export options and OK, and saves as the file; waits until the export is over. */
    private static void analyse(MainFrame2 frame, File target, String... boxes) throws Exception {
        // The button must be enabled, so the feature must be on. It is clicked through invokeLater
        // because the options dialog is modal. Each doClick toggles a box, so naming a box that is
        // already ticked unticks it, and the dialog keeps its boxes between calls.
        AbstractButton analyse = findAll(frame.getContentPane(), AbstractButton.class, b -> "Analyse".equals(b.getText())).get(0);
        assertTrue(analyse.isEnabled());
        SwingUtilities.invokeLater(analyse::doClick);
        OptionsDialog options = (OptionsDialog) waitFor(w -> w instanceof OptionsDialog);
        SwingUtilities.invokeAndWait(() -> {
            for (String box : boxes) {
                findAll(options.getContentPane(), AbstractButton.class, b -> box.equals(b.getText())).get(0).doClick();
            }
            findAll(options.getContentPane(), AbstractButton.class, b -> "OK".equals(b.getText())).get(0).doClick();
        });
        // The save chooser is awaited only when a target is given. When no category is ticked, no
        // chooser appears.
        if (target != null) {
            JDialog save = (JDialog) waitFor(w -> w instanceof JDialog && !findAll(((JDialog) w).getContentPane(), javax.swing.JFileChooser.class, c -> true).isEmpty());
            javax.swing.JFileChooser chooser = findAll(save.getContentPane(), javax.swing.JFileChooser.class, c -> true).get(0);
            SwingUtilities.invokeAndWait(() -> {
                chooser.setSelectedFile(target);
                chooser.approveSelection();
            });
        }
        // Twenty empty tasks let the work the export posts on the event thread run before the
        // caller checks the folder.
        for (int i = 0; i < 20; i++) {
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    @Test
    void analyseWritesOneDatedFileOrOneFilePerCategory(@TempDir Path dir) throws Exception {
        // A name of 240 characters plus ".csv" cannot be written. A message says so, and the
        // folder still holds only kept.txt.
        Feature.PLATINE_DETECTION.setEnabled(true);
        ModelNode plate = shape("Plate", "rezugizis");
        ModelNode partner = shapeIn("gtuppeal", "Partner", "gtuppeal", "owner", "partner");
        ModelNode uhd = shape("Uhd", "teudpufe");
        MainFrame2 frame = open(dir, plate, partner, uhd);
        Path out = Files.createDirectories(dir.resolve("out"));

        // a name too long to be written: refused, the folder and what it holds stay
        Path kept = Files.writeString(out.resolve("kept.txt"), "kept");
        // This ticks Platine and UHD; the later calls start from that state.
        analyse(frame, out.resolve("x".repeat(240) + ".csv").toFile(), "Platine shapes", "UHD shapes");
        JDialog message = (JDialog) waitFor(w -> w instanceof JDialog && !findAll(((JDialog) w).getContentPane(), JOptionPane.class, p -> true).isEmpty());
        assertTrue(String.valueOf(findAll(message.getContentPane(), JOptionPane.class, p -> true).get(0).getMessage()).contains(" cannot be written."));
        SwingUtilities.invokeAndWait(() -> findAll(message.getContentPane(), AbstractButton.class, b -> "OK".equals(b.getText())).get(0).doClick());
        assertEquals(List.of(kept), Files.list(out).toList());
        Files.delete(kept);

        // one file for the checked categories, its name dated
        analyse(frame, out.resolve("shapes.csv").toFile());
        List<Path> written;
        try (java.util.stream.Stream<Path> files = Files.list(out)) {
            written = files.toList();
        }
        assertEquals(1, written.size(), written.toString());
        String name = written.get(0).getFileName().toString();
        assertTrue(name.matches("shapes_\\d{8}-\\d{6}\\.csv"), name);
        assertEquals(List.of("name;category;group", "Plate;rezugizis;Deck", "Uhd;teudpufe;Deck"), Files.readAllLines(written.get(0)));
        Files.delete(written.get(0));

        // one file per category
        analyse(frame, out.resolve("part.csv").toFile(), "Platine shapes", "GA shapes", "One file per category");
        assertEquals(List.of("name", "Partner"), Files.readAllLines(out.resolve("part_ga.csv")));
        assertEquals(List.of("name", "Uhd"), Files.readAllLines(out.resolve("part_uhd.csv")));
        assertFalse(Files.exists(out.resolve("part_platine.csv")));

        // none checked (the dialog keeps its boxes): nothing asked, nothing written
        analyse(frame, null, "GA shapes", "UHD shapes");
        assertEquals(2, Files.list(out).count());
        assertTrue(Window.getWindows().length > 0 && java.util.Arrays.stream(Window.getWindows())
                .noneMatch(w -> w.isShowing() && w instanceof JDialog));
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    @Test
    void analyseWithoutShapesSaysSo(@TempDir Path dir) throws Exception {
        // Platine is ticked, but the only shape is of the UHD category, so the export reports that
        // there is nothing to export.
        Feature.PLATINE_DETECTION.setEnabled(true);
        MainFrame2 frame = open(dir, shape("Uhd", "teudpufe"));
        analyse(frame, dir.resolve("none.csv").toFile(), "Platine shapes");
        JDialog message = (JDialog) waitFor(w -> w instanceof JDialog && !findAll(((JDialog) w).getContentPane(), JOptionPane.class, p -> true).isEmpty());
        JOptionPane pane = findAll(message.getContentPane(), JOptionPane.class, p -> true).get(0);
        assertEquals("There are no shapes to export.", pane.getMessage());
        SwingUtilities.invokeAndWait(() -> findAll(message.getContentPane(), AbstractButton.class, b -> "OK".equals(b.getText())).get(0).doClick());
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    @Test
    void aShapeSentToTheJobIsRecalculatedWithItsProgressShownAndTheViewsTold(@TempDir Path dir) throws Exception {
        // The listener collects view events in a copy-on-write list, since the job may report from
        // a thread other than the test's. After loadShapes, the loop waits up to 100 × 50 ms until
        // an event is heard and the progress dialog has closed. Exactly one DETECTION_FINISHED for
        // the plate is expected. The "width" attribute 2.5 becomes sizeX, the status log gains a
        // "Plate: " entry, and the progress bar is back at 0.
        ModelNode plate = shape("Plate", "rezugizis", "width", "2.5");
        MainFrame2 frame = open(dir, plate);
        List<ViewEvent> heard = new java.util.concurrent.CopyOnWriteArrayList<>();
        ExportJobFactory.attach(new SceneListener() {
            @Override
            public void onModelEvent(ChangeEvent2 event) {
            }

            @Override
            public void onViewEvent(ViewEvent event) {
                heard.add(event);
            }

            @Override
            public void onSelectionEvent(ViewChangeEvent event) {
            }
        });
        SwingUtilities.invokeAndWait(() -> frame.loadShapes(List.of(plate)));
        for (int i = 0; i < 100 && (heard.isEmpty() || frame.progressDialog.isVisible()); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertEquals(1, heard.size());
        assertEquals(ViewEvent.Kind.DETECTION_FINISHED, heard.get(0).getKind());
        assertTrue(heard.get(0).getModel() == plate);
        assertEquals(2.5, plate.getSizeX());
        assertTrue(String.valueOf(frame.statusLog.get("Plate")).startsWith("Plate: "));
        assertFalse(frame.progressDialog.isVisible());
        assertEquals(0, frame.progressDialog.getProgressBar().getValue());
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    /** The row of the element in the tab's table, as a click picks it. */
    private static void pick(ShapeTable table, Object element) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                if (((Node3) table.getPathForRow(r).getLastPathComponent()).getItem().getElement() == element) {
                    table.getSelectionModel().setSelectionInterval(r, r);
                }
            }
        });
    }

    @Test
    void aRowPickedAfterAPickInAnotherTabOrAClickInTheFilterFieldIsShownAndNamed(@TempDir Path dir) throws Exception {
        // A pick in the Platine tab sets the view's node. Then the GA tab is selected, its empty
        // filter field is sent a focus gain, Own is picked, and the field is sent a focus loss.
        // Own must stay selected in the table and the view, and the view's toolbar must name it
        // with its id.
        ModelNode plate = shape("Plate", "rezugizis");
        ModelNode own = shape("Own", "gtuppeal", "owner", "self");
        MainFrame2 frame = open(dir, plate, own);
        JTabbedPane tabs = findAll(frame.getContentPane(), JTabbedPane.class, p -> p.getTabCount() == 5).get(0);
        pick(findAll((Container) tabs.getComponentAt(0), ShapeTable.class, x -> true).get(0), plate);
        assertTrue(frame.viewPanel.getSelectedNode() == plate);

        // the GA tab: its empty filter field gets the focus and loses it to the row picked
        Container ga = (Container) tabs.getComponentAt(2);
        javax.swing.JTextField field = findAll(ga, FilterPanel.class, x -> true).get(0).textField;
        java.awt.event.FocusEvent gained = new java.awt.event.FocusEvent(field, java.awt.event.FocusEvent.FOCUS_GAINED);
        java.awt.event.FocusEvent lost = new java.awt.event.FocusEvent(field, java.awt.event.FocusEvent.FOCUS_LOST);
        SwingUtilities.invokeAndWait(() -> {
            tabs.setSelectedIndex(2);
            java.util.Arrays.stream(field.getFocusListeners()).forEach(l -> l.focusGained(gained));
        });
        ShapeTable table = findAll(ga, ShapeTable.class, x -> true).get(0);
        pick(table, own);
        SwingUtilities.invokeAndWait(() -> java.util.Arrays.stream(field.getFocusListeners()).forEach(l -> l.focusLost(lost)));
        assertTrue(table.getSelectedElement() == own);
        assertTrue(frame.viewPanel.getSelectedNode() == own);
        javax.swing.JToolBar bar = findAll(frame.viewPanel, javax.swing.JToolBar.class, t -> true).get(0);
        assertEquals(1, findAll(bar, javax.swing.JLabel.class, l -> ("Own: " + own.getId()).equals(l.getText())).size());
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    @Test
    void aRightClickOnARowOfATabOpensTheShapesMenu(@TempDir Path dir) throws Exception {
        // Finds Left's row and dispatches a right-button press 5 px inside its first cell, marked
        // as a popup trigger. If no row matched, row stays −1. A second task then collects the
        // items of every showing popup, where the partner is offered by name.
        Feature.PLATINE_DETECTION.setEnabled(true);
        ModelNode left = shape("Left", "gtuppeal", "pair", "P1");
        ModelNode right = shape("Right", "gtuppeal", "pair", "P1");
        MainFrame2 frame = open(dir, left, right);
        JTabbedPane tabs = findAll(frame.getContentPane(), JTabbedPane.class, p -> p.getTabCount() == 5).get(0);
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(2));
        ShapeTable table = findAll((Container) tabs.getComponentAt(2), ShapeTable.class, x -> true).get(0);
        List<String> shown = new ArrayList<>();
        List<JMenuItem> add = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            int row = -1;
            for (int r = 0; r < table.getRowCount(); r++) {
                if (((Node3) table.getPathForRow(r).getLastPathComponent()).getItem().getElement() == left) {
                    row = r;
                }
            }
            java.awt.Rectangle cell = table.getCellRect(row, 0, true);
            table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    java.awt.event.InputEvent.BUTTON3_DOWN_MASK, cell.x + 5, cell.y + 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
        });
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                for (javax.swing.JPopupMenu popup : findAll(w, javax.swing.JPopupMenu.class, Component::isShowing)) {
                    for (JMenuItem item : findAll(popup, JMenuItem.class, x -> true)) {
                        shown.add(item.getText());
                        if ("Add to the detection list".equals(item.getText())) {
                            add.add(item);
                        }
                    }
                }
            }
        });
        assertTrue(shown.contains("Open") && shown.contains("Select the partner Right") && shown.contains("Add to the detection list"),
                shown.toString());

        // the shape goes to the window's detection list
        SwingUtilities.invokeAndWait(add.get(0)::doClick);
        for (int i = 0; i < 100 && frame.statusLog.get("Left") == null; i++) {
            Thread.sleep(50);
        }
        assertTrue(String.valueOf(frame.statusLog.get("Left")).startsWith("Left: "));
        SwingUtilities.invokeAndWait(frame::dispose);
        Feature.PLATINE_DETECTION.setEnabled(false);
    }
}
