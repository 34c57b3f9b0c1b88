/*
 * Checks the XML scene importer: small scene files are written to a temporary home, imported into
 * a fresh Model, and the test inspects the resulting tree. The checks cover group nesting, item
 * names and coordinates, the duplicate report on a second import, and the errors logged for bad
 * input. The application is started only when AppContext2 has no scene yet, so a start made by an
 * earlier class in the same JVM is reused. errorsDuring attaches a temporary log4j appender to
 * capture error-level messages while a job runs.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.jogamp.vecmath.Point3d;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** .xml files dropped on the detection window become a new model's groups and items. */
class ShapeXmlImportTest {

    @TempDir
    static Path home;

    @BeforeAll
    static void startBehindTheLicence() throws Exception {
        // A scene is already present when another test class has started the application in this
        // JVM, so the start is skipped.
        if (AppContext2.getScene() == null) {
            System.setProperty("user.home", home.toString());
            AppContext3 runner = new AppContext3();
            ModelContext model = new ModelContext(BuildInfo.fromPath(home.resolve("Quay"), true));
            SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
        }
    }

    @AfterAll
    static void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /** Imports the file into a new model as MainFrame2 does: its project, a log, every entity kind. */
    static boolean importInto(Path file, Model model) {
        // An empty anonymous Accessory serves as the importer's log; the last argument of
        // importFile is passed as null.
        Accessory log = new Accessory() { };
        return new SceneXmlImporter(AppContext2.getInstance(), log).importFile(file.toString(), model, null);
    }

    /** The error lines the program logs while the job runs. */
    static List<String> errorsDuring(Runnable job) {
        List<String> errors = new ArrayList<>();
        // isMoreSpecificThan(ERROR) is true for ERROR itself and for FATAL, so warnings and lower
        // levels are ignored.
        AbstractAppender appender = new AbstractAppender("xml-import-test", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                if (event.getLevel().isMoreSpecificThan(org.apache.logging.log4j.Level.ERROR)) {
                    errors.add(event.getMessage().getFormattedMessage());
                }
            }
        };
        // log4j only hands events to an appender that has been started.
        appender.start();
        // The cast to the core Logger gives access to addAppender, so Log.log must be a log4j core
        // logger.
        Logger logger = (Logger) Log.log;
        logger.addAppender(appender);
        try {
            job.run();
        } finally {
            logger.removeAppender(appender);
        }
        return errors;
    }

    /**
     * Hall (g1) holds Racks (g2) and Empty (g3). Box B 1 and point P1 lie in g2, and plane S1 lies
     * in g1. The box has identity axes, origin (10,20,3) and extent x -1..1, y -2..2. The plane's
     * x axis points along world y, and its y axis along world -x.
     */
    static final String SCENE = "<?xml version=\"1.0\"?>\n"
            + "<scene>\n"
            + "  <group id=\"g1\" name=\"Hall\"/>\n"
            + "  <group id=\"g2\" name=\"Racks\" parent=\"g1\"/>\n"
            + "  <group id=\"g3\" name=\"Empty\" parent=\"g1\"/>\n"
            + "  <entity type=\"box\" id=\"B 1\" group=\"g2\">\n"
            + "    <x_axis>1 0 0</x_axis><y_axis>0 1 0</y_axis><z_axis>0 0 1</z_axis><origin>10 20 3</origin>\n"
            + "    <min_x>-1</min_x><min_y>-2</min_y><max_x>1</max_x><max_y>2</max_y>\n"
            + "  </entity>\n"
            + "  <entity type=\"plane\" id=\"S1\" group=\"g1\">\n"
            + "    <x_axis>0 1 0</x_axis><y_axis>-1 0 0</y_axis><z_axis>0 0 1</z_axis><origin>0 0 5</origin>\n"
            + "    <min_x>0</min_x><min_y>0</min_y><max_x>4</max_x><max_y>1</max_y>\n"
            + "  </entity>\n"
            + "  <entity type=\"point\" id=\"P1\" group=\"g2\">\n"
            + "    <x_axis>1 0 0</x_axis><y_axis>0 1 0</y_axis><z_axis>0 0 1</z_axis><origin>7 8 9</origin>\n"
            + "  </entity>\n"
            + "</scene>\n";

    @Test
    void groupsAndEntitiesBecomeTheNewModelsGroupsAndItems() throws Exception {
        Path file = home.resolve("scene.xml");
        Files.writeString(file, SCENE);
        Model model = new Model();

        assertTrue(importInto(file, model));

        // the empty group is dropped; Racks lies in Hall
        assertEquals(1, model.getChildren().size());
        Model hall = model.findChild("Hall", null);
        assertEquals(1, hall.getChildren().size());
        Model racks = model.findChild("Racks", hall);
        assertNull(model.findChild("Empty", hall));
        assertTrue(racks.getContent().getCreated() != null);

        // the box: its id without blanks, its extent moved to its origin
        Bounds2 box = racks.getItems().get(0);
        assertEquals("B1", box.getName());
        // The box's corners are the origin plus its extent: (10-1, 20-2, 3) = (9,18,3) and (10+1,
        // 20+2, 3) = (11,22,3).
        assertEquals(new Point3d(9, 18, 3), box.getMin());
        assertEquals(new Point3d(11, 22, 3), box.getMax());
        // the point: its origin
        Bounds2 point = racks.getItems().get(1);
        assertEquals("P1", point.getName());
        assertEquals(new Point3d(7, 8, 9), point.getMin());
        // the plane, turned a quarter about z: x in 0..4 becomes y in 0..4, y in 0..1 becomes x in -1..0
        Bounds2 plane = hall.getItems().get(0);
        assertEquals("S1", plane.getName());
        assertEquals(new Point3d(-1, 0, 5), plane.getMin());
        assertEquals(new Point3d(0, 4, 5), plane.getMax());

        List<String> names = new ArrayList<>();
        model.forEachItem(item -> names.add(item.getName()));
        // Hall's own item S1 comes before the items of its child Racks, which keep their file
        // order.
        assertEquals(List.of("S1", "B1", "P1"), names);
    }

    @Test
    void anEntityOfAGroupThatTheFileLacksGoesIntoTheRootGroup() throws Exception {
        Path file = home.resolve("loose.xml");
        // g9 is defined nowhere in the file, so P1's group is unknown.
        Files.writeString(file, SCENE.replace("id=\"P1\" group=\"g2\"", "id=\"P1\" group=\"g9\""));
        Model model = new Model();

        assertTrue(importInto(file, model));

        // The stray point lands in a top-level group named root, and Racks keeps only the box.
        Model loose = model.findChild("root", null);
        assertEquals("P1", loose.getItems().get(0).getName());
        assertEquals(new Point3d(7, 8, 9), loose.getItems().get(0).getMin());
        assertEquals(1, model.findChild("Racks", model.findChild("Hall", null)).getItems().size());
    }

    @Test
    void aSecondImportReusesTheGroupsAndReportsTheItemsWhoseIdsItTakesAgain() throws Exception {
        Path file = home.resolve("again.xml");
        Files.writeString(file, SCENE);
        Model model = new Model();
        assertTrue(importInto(file, model));
        Model racks = model.findChild("Racks", model.findChild("Hall", null));
        // The first import's items are kept so they can be compared with the duplicates reported
        // later.
        List<Bounds2> first = racks.getItems();
        List<PropertyMap> events = new ArrayList<>();
        // The listener is added after the first import, so only the second import's event is
        // counted.
        AppContext2.getInstance().addEventListener(events::add);

        assertTrue(importInto(file, model));

        assertEquals(1, model.getChildren().size());
        // Racks now holds the box and the point from both imports, 2 + 2 = 4 items. The three ids
        // taken again (S1, B1 and P1) are reported in one event.
        assertEquals(4, racks.getItems().size());
        assertEquals(1, events.size());
        List<?> duplicates = (List<?>) events.get(0).get("duplicates");
        assertEquals(3, duplicates.size());
        assertTrue(duplicates.containsAll(first));
    }

    @Test
    void aTextFileIsNoSceneAndLeavesTheModelEmpty() throws Exception {
        Path file = home.resolve("notes.txt");
        Files.writeString(file, "Hall: 2 racks\n");
        Model model = new Model();

        // The assertion runs inside the job, so the import happens while the appender listens.
        // Exactly one error is logged, ending with the file's name.
        List<String> errors = errorsDuring(() -> assertFalse(importInto(file, model)));

        assertTrue(model.getChildren().isEmpty());
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).endsWith("notes.txt"), errors.get(0));
    }

    @Test
    void anEntityWithoutItsAxesIsLoggedAndItsModelLeftEmpty() throws Exception {
        Path file = home.resolve("broken.xml");
        // replace removes every match, so both the box and the point lose their y axis, while the
        // plane's reads -1 0 0 and stays. Even so, one error is expected, and not even the plane
        // or any group survives.
        Files.writeString(file, SCENE.replace("<y_axis>0 1 0</y_axis>", ""));
        Model model = new Model();

        List<String> errors = errorsDuring(() -> importInto(file, model));

        assertEquals(1, errors.size(), errors.toString());
        List<Bounds2> items = new ArrayList<>();
        model.forEachItem(items::add);
        assertTrue(items.isEmpty());
        assertTrue(model.getChildren().isEmpty());
    }
}
