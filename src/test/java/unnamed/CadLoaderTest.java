/*
 * Tests how PluginLoader installs a plug-in jar whose manifest names the plug-in class, the
 * licence check that stops models from loading, and ArchiveLoader reading back an archive that
 * ModelSerializer wrote into memory. Each test points user.home at a temporary folder and restores
 * it afterwards, so plug-in files copied under the home folder stay in that folder. Reports
 * collects the info and warn lines of a read for assertions, and the helpers at the end list and
 * search an ItemBuilder's children.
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
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.jogamp.vecmath.Point3d;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import cadex.ModelData_Model;

class CadLoaderTest {

    @TempDir
    Path home;
    /**
     * Saved so restoreHome can put back the home folder the JVM started with.
     */
    private String oldHome;

    @BeforeEach
    void useTempHome() {
        oldHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
    }

    @AfterEach
    void restoreHome() {
        System.setProperty("user.home", oldHome);
    }

    /** A plug-in jar as the build makes it: the manifest names the plug-in class. */
    private static File pluginJar(Path dir, String mainClass) throws Exception {
        // The jar's only content is a three-byte file under natives/; there is no class in it, so
        // the class named in Plugin-Class cannot come from this jar.
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().putValue("Plugin-Class", mainClass);
        File jar = dir.resolve("cadex-plugin.jar").toFile();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest)) {
            out.putNextEntry(new java.util.jar.JarEntry("natives/libCadExStub.so"));
            out.write(new byte[] { 1, 2, 3 });
            out.closeEntry();
        }
        return jar;
    }

    @Test
    void installsTheCadPluginJarWithoutItsNatives(@TempDir Path dir) throws Exception {
        // installPlugin returns the id it registers, here the class named in the manifest.
        PluginLoader loader = new PluginLoader(null, new File[0], new File[0]);
        String id = loader.installPlugin(pluginJar(dir, "unnamed.CadExchangePlugin"));

        assertEquals("unnamed.CadExchangePlugin", id);
        // registered by its id; without the CAD Exchanger natives it is not loaded
        assertTrue(loader.isPluginClass("unnamed.CadExchangePlugin"));
        // loaded is a static flag of the plug-in class, so it stays false when that class is never
        // loaded.
        assertFalse(CadExchangePlugin.loaded);
        // the natives of the jar were copied to the user's plug-in folder
        assertTrue(home.resolve(".mysurvey").resolve("plugins").resolve("libCadExStub.so").toFile().isFile());
        assertTrue(Registry.GROUP.getFormats().stream().noneMatch(f -> f instanceof CadFormatGroup));
        // installed once only
        assertEquals(id, loader.installPlugin(pluginJar(dir, "unnamed.CadExchangePlugin")));
    }

    @Test
    void mainRunsAndAMissingJarIsNotInstalled(@TempDir Path dir) {
        PrintStream old = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // main's printout is captured from System.out, and the stream is restored in finally even
        // if main throws.
        System.setOut(new PrintStream(printed, true));
        try {
            PluginLoader.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        assertTrue(printed.toString().startsWith("Plug-in loader"));
        // A jar that does not exist gives null instead of an id.
        assertNull(new PluginLoader(null, new File[0], new File[0]).installPlugin(dir.resolve("missing.jar").toFile()));
    }

    @Test
    void scanInstallsEachJarOfAFolderAndSkipsOtherFiles(@TempDir Path dir) throws Exception {
        // A jar naming a class that does not exist, next to a file that is not a jar; after the
        // scan that class is not registered.
        pluginJar(dir, "unnamed.NoSuchPlugin");
        dir.resolve("readme.txt").toFile().createNewFile();
        PluginLoader loader = new PluginLoader(null, new File[0], new File[0]);
        loader.scan(dir.toFile());
        assertFalse(loader.isPluginClass("unnamed.NoSuchPlugin"));
    }

    @Test
    void theLicenceIsRefusedSoNoModelLoads(@TempDir Path dir) {
        // The licence check fails here, so loadModel and StepGroup's resolve both return null for
        // a STEP file.
        assertFalse(ModelLoader.checkLicense());
        Context context = new Context(null, dir.resolve("part.stp").toFile());
        assertNull(ModelLoader.loadModel(context.getFile(), "part.stp", context));
        assertNull(new StepGroup().resolve(context));
    }

    /** The stand-in model: groups A (with A1 inside) and B, each with boxes. */
    private static Model standInModel() {
        // Builds the tree A, with A1 inside it, and B under a root; the four boxes are placed one
        // unit apart along x.
        Model root = new Model();
        root.setBuilder(new ItemBuilder("root"));
        Model a = Model.create(null, null, null, "A", "group", null, root, true, false, null);
        Model a1 = Model.create(null, null, null, "A1", "layer", null, a, true, false, null);
        Model b = Model.create(null, null, null, "B", "layer", null, root, true, false, null);
        a.addItem(box("a-1", 0), -1);
        a.addItem(box("a-2", 1), -1);
        a1.addItem(box("a1-1", 2), -1);
        b.addItem(box("b-1", 3), -1);
        return root;
    }

    private static Bounds2 box(String name, double at) {
        // corners given upper first: the read puts them in order
        return new Bounds2(name, "g", Color.RED, new Point3d(at + 1, 1, 1), new Point3d(at, 0, 0));
    }

    /** Collects what a read reports. */
    private static class Reports implements StyleSheet2 {
        /**
         * info lines are kept as they are, and warn lines get a "warn: " prefix so the two can be
         * told apart.
         */
        final List<String> lines = new ArrayList<>();

        /**
         * Progress and status updates are ignored; only text messages are collected.
         */
        @Override
        public void accept(Float progress, String status) {
        }

        @Override
        public void info(String text) {
            lines.add(text);
        }

        @Override
        public void warn(String text) {
            lines.add("warn: " + text);
        }
    }

    @Test
    void readsTheArchiveTheSerializerWrote() throws Exception {
        Model source = standInModel();
        ModelData_Model cad = new ModelData_Model();
        cad.SetName("part");
        ModelSerializer serializer = new ModelSerializer("part.msz", null, cad, null);
        serializer.write("part.msz", cad, source, true, true, true, false);
        // The serializer must report valid output before its bytes are read back.
        assertTrue(serializer.isValid());

        Model target = new Model();
        target.setBuilder(new ItemBuilder("imported"));
        // settings.root is the model the read tree is attached to; configure must run before
        // readDocument.
        ExportSettings settings = new ExportSettings();
        settings.root = target;
        Reports reports = new Reports();
        ArchiveLoader loader = new ArchiveLoader(null, null, false, "", reports);
        loader.configure(settings);
        // Reads the serializer's bytes from memory, with no file involved.
        ItemBuilder read = loader.readDocument(new DocumentReader(new ByteArrayInputStream(serializer.output().toByteArray())));

        assertNotNull(read);
        // The builder that readDocument returns is also the one the loader registered under
        // "builder".
        assertEquals(read, loader.getBuilder().lookup("builder", ItemBuilder.class));
        // group tree: A (with A1) and B under the root
        SceneNode root = loader.getRootNode();
        assertEquals(2, root.getChildren().size());
        assertEquals("A", root.getChild(0).getName());
        assertEquals("A1", root.getChild(0).getChild(0).getName());
        assertEquals("B", root.getChild(1).getName());
        // records under their groups' builders, boxes in order
        ItemBuilder a = (ItemBuilder) findChild(read, "A");
        ItemBuilder a1 = (ItemBuilder) findChild(a, "A1");
        ItemBuilder b = (ItemBuilder) findChild(read, "B");
        assertEquals(List.of("a-1", "a-2"), names(a, Bounds2.class));
        assertEquals(List.of("a1-1"), names(a1, Bounds2.class));
        assertEquals(List.of("b-1"), names(b, Bounds2.class));
        Bounds2 first = (Bounds2) findChild(a, "a-1");
        // a-1 was given its corners upper first, (1,1,1) then (0,0,0); a minimum x of 0 and a
        // maximum x of 1 show the read put them in order.
        assertEquals(0, first.getMin().x, 1e-9);
        assertEquals(1, first.getMax().x, 1e-9);
        // counts and timings
        assertEquals(4, loader.getProcessedCount());
        assertEquals(0, loader.getRecordCount());
        assertTrue(reports.lines.contains("4 records in the archive"), reports.lines.toString());
        assertTrue(reports.lines.contains("box: 4 records"), reports.lines.toString());
        // The timing line must start with "Archive read in 0 min" and mention reading, so the read
        // has to take less than a minute.
        assertTrue(reports.lines.stream().anyMatch(l -> l.startsWith("Archive read in 0 min") && l.contains("reading")), reports.lines.toString());
        // the imported tree hangs in the target model
        assertTrue(children(target.getBuilder()).contains(read));
    }

    @Test
    void withoutARootModelNothingIsRead() throws Exception {
        ExportSettings settings = new ExportSettings();
        // With no root model the read returns null before using its empty input and leaves exactly
        // one warning.
        settings.root = null;
        Reports reports = new Reports();
        ArchiveLoader loader = new ArchiveLoader(null, null, false, "", reports);
        loader.configure(settings);
        assertNull(loader.readDocument(new DocumentReader(new ByteArrayInputStream(new byte[0]))));
        assertEquals(List.of("warn: No model to read the archive into"), reports.lines);
    }

    @Test
    void nameMapperAnswersEachNameWhileItHasNoDigest() {
        // While it has no digest, each mapped name comes back unchanged.
        assertEquals("unnamed.CadExchangePlugin", NameMapper.mapDescriptor("unnamed.CadExchangePlugin"));
        assertEquals("run", NameMapper.mapMethod("run", Runnable.class, new Class[0]));
        assertEquals("loaded", NameMapper.mapField(CadExchangePlugin.class, "loaded"));
    }

    private static ChildSelector findChild(ItemBuilder parent, String name) {
        // Fails with an AssertionError naming the missing child and its parent, so a broken lookup
        // says where it failed.
        for (ChildSelector child : children(parent)) {
            if (name.equals(child.getName())) {
                return child;
            }
        }
        throw new AssertionError(name + " not in " + parent.getName());
    }

    private static List<ChildSelector> children(ItemBuilder parent) {
        List<ChildSelector> children = new ArrayList<>();
        parent.forEachChild(children::add);
        return children;
    }

    private static List<String> names(ItemBuilder parent, Class<?> type) {
        // Keeps the names of the children of the given type only, in the order forEachChild visits
        // them.
        List<String> names = new ArrayList<>();
        for (ChildSelector child : children(parent)) {
            if (type.isInstance(child)) {
                names.add(child.getName());
            }
        }
        return names;
    }
}
