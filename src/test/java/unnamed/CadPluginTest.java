/*
 * Exercises the CAD import plug-in and the conversions it relies on: what its main prints, how it
 * behaves when the SDK's natives are missing, reader registration, the empty format, tree export
 * numbering, and colour, point, texture and progress conversion. Log output is checked through
 * `logged`, which hooks an appender onto Log.log for the length of one job. `scene` builds a fixed
 * four-node tree that both export tests use. Registry.GROUP and ReaderRegistry are static and
 * shared between tests, so the tests compare format counts before and after a call instead of
 * asserting absolute sizes.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.Test;

import cadex.Base_ProgressStatus;
import cadex.Collada_Reader;
import cadex.DXF_Reader;
import cadex.FBX_Reader;
import cadex.IFC_Reader;
import cadex.Para_Reader;
import cadex.SLD_Reader;
import cadex.STEP_Reader;
import cadex.STL_Reader;
import cadex.VRML_Reader;
import cadex.ModelData_Appearance;
import cadex.ModelData_Color;
import cadex.ModelData_FileTexture;
import cadex.ModelData_PixMapTexture;
import cadex.ModelData_PointList;
import geometry.Point3d;
import geometry.Transform;

/**
 * CAD exchange: the CAD Exchanger plug-in (its main, its set-up without the SDK's natives) and the
 * conversions its import rests on (colours, points, texture paths, progress).
 */
class CadPluginTest {

    /** Runs the job and gives back the log lines it wrote, "LEVEL text" each. */
    static List<String> logged(Runnable job) {
        // Filled from inside the appender and handed back once the job returns, in the order the
        // events were logged.
        List<String> lines = new ArrayList<>();
        // No filter and no layout, and ignoreExceptions is true, so every event that reaches the
        // logger is recorded.
        AbstractAppender appender = new AbstractAppender("cad-test", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                // Builds the "LEVEL text" form that the assertions compare against, for example
                // "ERROR Cannot convert a null colour".
                lines.add(event.getLevel() + " " + event.getMessage().getFormattedMessage());
            }
        };
        // Log4j does not deliver events to an appender that has not been started, so it must be
        // started before it is attached.
        appender.start();
        // addAppender exists on the log4j core Logger, not on the API interface, so this cast
        // needs Log.log to be backed by log4j core.
        Logger logger = (Logger) Log.log;
        logger.addAppender(appender);
        // The finally block detaches the appender even when an assertion inside the job throws, so
        // later tests stop capturing.
        try {
            job.run();
        } finally {
            logger.removeAppender(appender);
        }
        return lines;
    }

    @Test
    void mainPrintsTwoLinesAndWaitsForEnter() {
        InputStream in = System.in;
        PrintStream out = System.out;
        // The single newline plays the part of the user pressing Enter.
        ByteArrayInputStream enter = new ByteArrayInputStream("\n".getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(enter);
        // Autoflush and UTF-8 make sure every printed line is in the buffer when it is decoded
        // below.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            CadExchangePlugin.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        assertEquals(List.of("MySurvey CAD Exchanger plug-in (v1.4.2.0)",
                "Put its jar in the program's plugins folder. Press Enter to quit."),
                printed.toString(StandardCharsets.UTF_8).lines().toList());
        // Nothing is left to read, which shows that main consumed the newline, that is, it waited
        // for Enter.
        assertEquals(0, enter.available());
    }

    @Test
    void withoutTheNativesThePluginIsNotLoaded() {
        CadExchangePlugin plugin = new CadExchangePlugin();
        assertEquals("unnamed.CadExchangePlugin", plugin.getId());
        // Taken before the call so the test can show that the failed load adds no formats.
        int formats = Registry.GROUP.getFormats().size();
        // With the natives missing, the check answers false and logs why, instead of throwing.
        List<String> lines = logged(() -> assertFalse(plugin.isSupported(null, null)));
        assertFalse(plugin.isLoaded());
        assertTrue(lines.contains("ERROR CAD Exchanger is not available: plug-in not loaded"), lines.toString());
        assertEquals(formats, Registry.GROUP.getFormats().size());
    }

    @Test
    void registeredReadersCoverEachExtensionOnce() {
        // The second call below must leave the format count unchanged, so registration can be
        // repeated without adding duplicates.
        assertTrue(CadExchangePlugin.registerReaders());
        int formats = Registry.GROUP.getFormats().size();
        CadExchangePlugin.registerReaders();
        assertEquals(formats, Registry.GROUP.getFormats().size());
        // Aliases point to the same reader: "stp" and "step" to STEP_Reader, "x_t" and "x_b" to
        // Para_Reader, "sldprt" and "sldasm" to SLD_Reader.
        Map<String, Class<?>> expected = Map.of("stp", STEP_Reader.class, "step", STEP_Reader.class, "ifc", IFC_Reader.class,
                "stl", STL_Reader.class, "wrl", VRML_Reader.class, "dae", Collada_Reader.class, "x_t", Para_Reader.class,
                "x_b", Para_Reader.class, "sldprt", SLD_Reader.class, "sldasm", SLD_Reader.class);
        expected.forEach((extension, reader) -> assertEquals(reader, ReaderRegistry.find(extension), extension));
        // Looking up "FBX" in upper case still finds its reader.
        assertEquals(FBX_Reader.class, ReaderRegistry.find("FBX"));
        assertEquals(DXF_Reader.class, ReaderRegistry.find("dxf"));
        // Every file type in the nine format groups must have both a registered format and a
        // reader.
        for (EntryFilterImpl[] group : new EntryFilterImpl[][] {CadExchangePlugin.formatGroupA, CadExchangePlugin.formatGroupB,
                CadExchangePlugin.formatGroupC, CadExchangePlugin.formatGroupD, CadExchangePlugin.formatGroupE,
                CadExchangePlugin.formatGroupF, CadExchangePlugin.formatGroupG, CadExchangePlugin.formatGroupH,
                CadExchangePlugin.formatGroupI}) {
            for (EntryFilterImpl type : group) {
                Node2 format = Registry.GROUP.find(type);
                assertNotNull(format, type.getSuffix());
                // substring(1) removes the suffix's first character so the lookup uses the bare
                // extension, like the keys of the map above.
                assertNotNull(ReaderRegistry.find(type.getSuffix().substring(1)), type.getSuffix());
            }
        }
    }

    @Test
    void theNoneFormatAcceptsNothing() {
        // The first item is the format's only type, and the format rejects it on every check,
        // including export.
        EmptyResource none = new EmptyResource();
        EntryFilterImpl type = none.getItems()[0];
        assertFalse(none.accepts(type));
        assertFalse(none.supports(type));
        assertFalse(none.isSelectable());
        assertNull(none.resolve(null));
        assertFalse(none.exportTo(new File("out.none"), null, Accessory.GENERAL, null));
        assertEquals(Compression.NONE, none.getKind());
        assertEquals("No format", none.toString());
    }

    /** A scene: site > (walls > north), roofs; walls holds two faces, north a line, roofs a solid. */
    static SceneNode scene() {
        SceneNode site = new SceneNode();
        site.setName("site");
        SceneNode walls = new SceneNode();
        walls.setName("walls");
        SceneNode north = new SceneNode();
        north.setName("north");
        SceneNode roofs = new SceneNode();
        roofs.setName("roofs");
        // Children are added walls first, then roofs, and north goes under walls; the export
        // test's numbering 1 to 4 follows this depth-first order.
        site.addChild(walls);
        walls.addChild(north);
        site.addChild(roofs);
        walls.addItem(new DataItem(DataItem.FACE, "w1"));
        walls.addItem(new DataItem(DataItem.FACE, "w2"));
        north.addItem(new DataItem(DataItem.LINE, "n1"));
        roofs.addItem(new DataItem(DataItem.SOLID, "r1"));
        return site;
    }

    @Test
    void exportBuildsNumberedGroupsAndLogsTheCounts() {
        List<String> lines = new ArrayList<>();
        // Ignores progress and records each appended report as "category text", so the export's
        // counts can be compared as lines.
        StyleSheet2 renderer = new StyleSheet2() {
            @Override
            public void accept(Float progress, String status) {
            }

            @Override
            public void append(String category, String text) {
                lines.add(category + " " + text);
            }
        };
        // The overridden root is named "export", and that name is the category of every recorded
        // line.
        AbstractTreeExporter exporter = new AbstractTreeExporter(new ExportSession(null, null, null, Accessory.GENERAL, renderer, null)) {
            @Override
            public ItemBuilder createRoot() {
                return new ItemBuilder("export");
            }
        };
        // The result is the builder for the scene's top node, "site", not the "export" root.
        ItemBuilder top = exporter.export(null, scene(), null, Color.RED, false, false, renderer, new int[] {4, 1, 3}, false, null);

        assertEquals("site", top.getName());
        List<String> groups = new ArrayList<>();
        // Trace: site is numbered 1 and holds 0 items, walls is 2 with 2 faces, north is 3 with 1
        // line, roofs is 4 with 1 solid, so ids go in depth-first order starting at 1.
        groups.add(top.getId() + " " + top.getName() + " " + top.getDataItems().size());
        top.forEachItem(group -> groups.add(group.getId() + " " + group.getName() + " " + group.getDataItems().size()));
        assertEquals(List.of("1 site 0", "2 walls 2", "3 north 1", "4 roofs 1"), groups);
        // The colour passed to export ends up on the top builder.
        assertEquals(Color.RED, top.getColor());
        // Totals come first, then a breakdown: 4 models, 4 items, and the item counts by type (2
        // faces, 1 line, 1 solid).
        assertEquals(List.of("export Models: 4", "export Models at level 1 -> 1", "export Models at level 2 -> 3", "export Items: 4",
                "export Items of type face: 2", "export Items of type line: 1", "export Items of type solid: 1"), lines);
    }

    @Test
    void buildTreeNumbersOnFromTheCounterByTheStep() {
        PropertyMap nodes = new PropertyMap();
        SceneNode site = scene();
        // The counter is an array so buildTree can move it forward in place; the caller reads the
        // new value afterwards.
        int[] counter = {10};
        ChangeSet tree = AbstractTreeExporter.buildTree(site, null, Accessory.GENERAL, nodes, counter, 2);
        // Four nodes at step 2 move the counter from 10 to 18.
        assertEquals(18, counter[0]);
        Model top = tree.getRoot().getChildren().get(0);
        // The counter is raised before each id is taken, so site gets 10+2=12, walls 14, north 16,
        // roofs 18.
        assertEquals(12, top.getBuilder().getId());
        // No colour is given here, so the default palette colour is used.
        assertEquals(ColorPalette.DEFAULT_COLOR, top.getBuilder().getColor());
        assertEquals(2, top.getChildren().size());
        // The map links each scene node both to its builder (get) and to its tree Model
        // (getSecond).
        assertEquals(top.getChildren().get(1), nodes.getSecond(site.getChildren().get(1)));
        assertEquals(18, ((ItemBuilder) nodes.get(site.getChildren().get(1))).getId());
    }

    @Test
    void coloursGoToCadExchangerAndBack() {
        Color colour = new Color(200, 100, 50, 255);
        // A 0–255 RGBA colour survives the trip to an appearance and back unchanged.
        ModelData_Appearance appearance = AppearanceConverter.toAppearance(colour);
        assertEquals(colour, AppearanceConverter.toColor(appearance));

        List<String> lines = logged(() -> {
            // A null colour logs an error and gives black with full alpha, whose components are on
            // a 0 to 1 float scale.
            ModelData_Color empty = AppearanceConverter.toModelColor(null);
            assertEquals(0f, empty.R());
            assertEquals(1f, empty.A());
        });
        assertEquals(List.of("ERROR Cannot convert a null colour"), lines);
        assertNull(AppearanceConverter.toColor(null));
    }

    @Test
    void pointsAreMovedByTheTransform() {
        Transform shift = new Transform();
        shift.set(new Vector3d(10, 20, 30));
        ModelData_PointList list = new ModelData_PointList();
        // Each point is transformed before it is added: (1,2,3) shifted by (10,20,30) becomes
        // (11,22,33), and (-1,0,0) becomes (9,20,30).
        GeometryConverter.addPoints(list, new Point3d[] {new Point3d(1, 2, 3), new Point3d(-1, 0, 0)}, shift);
        assertEquals(2, list.size());
        assertEquals(11, list.get(0).X(), 1e-12);
        assertEquals(22, list.get(0).Y(), 1e-12);
        assertEquals(33, list.get(0).Z(), 1e-12);
        assertEquals(9, list.get(1).X(), 1e-12);
        assertNull(GeometryConverter.getCurrentTag());
    }

    @Test
    void fileTexturesGiveTheirPathPixmapsAnError() {
        ModelData_Appearance appearance = new ModelData_Appearance();
        Map<ModelData_Appearance, Path> paths = new HashMap<>();
        TexturePathCollector collector = new TexturePathCollector(appearance, paths);
        // A file texture stores its path as the value for the appearance the collector was built
        // with.
        collector.Apply(new ModelData_FileTexture("textures/wall.png"));
        assertEquals(Paths.get("textures/wall.png"), paths.get(appearance));

        // A pixmap texture has no path, so it only logs an error.
        List<String> lines = logged(() -> collector.Apply(new ModelData_PixMapTexture()));
        assertEquals(List.of("ERROR Pixmap textures are not supported"), lines);
    }

    @Test
    void cadProgressIsAFifthOfTheJob() {
        List<Float> percents = new ArrayList<>();
        Base_ProgressStatus status = new Base_ProgressStatus();
        // The percentages reach the owner's consumer through the logger, which is registered as an
        // observer of the status.
        status.Register(new ProgressLogger(new ProgressOwner(percents::add), "STEP import"));
        status.SetValue(50f);
        // Only the second update is captured: reaching 100 logs "finished".
        List<String> lines = logged(() -> status.SetValue(100f));
        // Each value is scaled to a fifth: 50 becomes 10 and 100 becomes 20.
        assertEquals(List.of(10f, 20f), percents);
        assertEquals(List.of("INFO STEP import finished"), lines);
    }
}
