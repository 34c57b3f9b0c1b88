/*
 * Tests for several model and 3D scene parts, each checked on its own. LightSource builds a Java
 * 3D light of a chosen kind. ObjectNode prints its fields as "name = value" lines and keeps a copy
 * of a hit. ModelTransferable carries objects through an AWT clipboard, and ExportSettings copies
 * its options. RegionHitPredicate tests points against the boxes in a SpatialIndex.
 * AppearanceRegistry caches Java 3D appearances. The two tests that change AppContext3 settings
 * end with a point radius of 1.0 and wireframe off, so later tests start from those values.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.jogamp.java3d.AmbientLight;
import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BoundingSphere;
import org.jogamp.java3d.DirectionalLight;
import org.jogamp.java3d.PointLight;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3f;
import org.junit.jupiter.api.Test;

/** The 3D objects' parts that nothing calls yet, and the appearance registry. */
class Objects3dPartsTest {

    /**
     * Builds a grey Bounds2 with no group, spanning the two given corners. Every caller passes the
     * low corner first and the high corner second, and the size and containment checks below
     * depend on that order.
     */
    private static Bounds2 box(String name, double x0, double y0, double z0, double x1, double y1, double z1) {
        return new Bounds2(name, null, Color.GRAY, new Point3d(x0, y0, z0), new Point3d(x1, y1, z1));
    }

    // --- LightSource ---

    @Test
    void lightSourceMakesEachKindOfLightWithItsSettings() {
        LightSource point = new LightSource();
        point.configure("lamp", LightSource.TYPE_POINT, new Color3f(1f, 0.5f, 0f), new Point3f(1f, 2f, 3f), new Vector3f(0f, 0f, -1f), 50);
        PointLight lamp = assertInstanceOf(PointLight.class, point.getLight());
        Point3f position = new Point3f();
        lamp.getPosition(position);
        assertEquals(new Point3f(1f, 2f, 3f), position);
        Color3f color = new Color3f();
        lamp.getColor(color);
        assertEquals(new Color3f(1f, 0.5f, 0f), color);
        // The cast only succeeds if configure gives the light spherical influencing bounds, not
        // some other bounds shape.
        assertEquals(50, ((BoundingSphere) lamp.getInfluencingBounds()).getRadius(), 1e-9);

        LightSource sun = new LightSource();
        // A directional light takes the given direction, here straight down along -y.
        sun.configure("sun", LightSource.TYPE_DIRECTIONAL, new Color3f(1f, 1f, 1f), new Point3f(1f, 2f, 3f), new Vector3f(0f, -1f, 0f), 1000);
        Vector3f direction = new Vector3f();
        assertInstanceOf(DirectionalLight.class, sun.getLight()).getDirection(direction);
        assertEquals(new Vector3f(0f, -1f, 0f), direction);
        assertEquals("sun", sun.getName());
        // Disabling through setEnabled must show up in isLightOn, so both read the same on/off
        // state.
        sun.setEnabled(false);
        assertFalse(sun.isLightOn());
    }

    @Test
    void anAmbientLightStaysAmbientAndTakesNoPosition() {
        LightSource ambient = new LightSource();
        ambient.configure("fill", LightSource.TYPE_AMBIENT, new Color3f(0.2f, 0.2f, 0.2f), new Point3f(1f, 1f, 1f), new Vector3f(0f, 0f, 1f), 10);
        assertInstanceOf(AmbientLight.class, ambient.getLight());
        // An AmbientLight has neither position nor direction, so these two setters must leave it
        // as it is: it stays an AmbientLight, keeps its colour and throws nothing.
        ambient.setPosition2(new Point3f(5f, 5f, 5f));
        ambient.setDirection2(new Vector3f(1f, 0f, 0f));
        Color3f color = new Color3f();
        ambient.getLight().getColor(color);
        assertEquals(new Color3f(0.2f, 0.2f, 0.2f), color);
    }

    // --- ObjectNode ---

    @Test
    void objectNodeDumpsItsPropertiesByName() {
        ItemBuilder walls = new ItemBuilder("Walls");
        ObjectNode node = new ObjectNode();
        node.shape = new ShapeNode("Wall 1", walls, Color.RED, new Point3d(0, 0, 0), new Point3d(1, 1, 1));
        node.root = box("Site", 0, 0, 0, 10, 10, 10);
        node.locked = true;
        // The parent is the node's own shape. This makes the same ShapeNode print as "Walls" (its
        // group's name) under shape and as "Wall 1" (its own name) under parent, so each property
        // is rendered in its own way.
        node.setParent(node.shape);

        // The entries come back in the order the names were asked for. Unset references print
        // "null" and booleans print as true or false.
        assertEquals(List.of("shape = Walls", "locked = true", "root = Site", "parent = Wall 1", "selected = false", "reference = null"),
                node.collectProperties(new String[] {"shape", "locked", "root", "parent", "selected", "reference"}));
        // Each property in the dump starts on a new line, which is why each check searches for a
        // leading newline. The dump also includes a geometry entry that was never set by name.
        String dump = node.toString();
        assertTrue(dump.contains("\nshape = Walls"), dump);
        assertTrue(dump.contains("\nlocked = true"), dump);
        assertTrue(dump.contains("\ngeometry = (0.0, 0.0, 0.0)"), dump);
        // strings is a static field, shared by every ObjectNode, and it reads "parent" after the
        // calls above.
        assertEquals("parent", ObjectNode.strings);
        // Setting shape, root, parent and the lock flag is still not enough to make the node
        // ready.
        assertFalse(node.isReady());
    }

    @Test
    void objectNodeKeepsACopyOfTheHitAndItsObjectsSize() {
        Bounds2 column = box("Column", 1, 2, 0, 1.5, 2.5, 3);
        PlanElement hit = new PlanElement(new RouteFilter(new Point3d(1.2, 2.2, 1)));
        hit.setSource(column, HitKind.OBJECT);
        // setReference returns the node itself, so the call can be chained. It stores a copy of
        // the hit, and the copy still points at the same Bounds2.
        ObjectNode node = new ObjectNode().setReference(hit);
        assertNotSame(hit, node.getReference());
        assertSame(column, node.getReference().getBounds());
        // The effective bounds are the object's size, worked out corner to corner: x 1 to 1.5, y 2
        // to 2.5 and z 0 to 3 give (0.5, 0.5, 3).
        assertEquals(new geometry.Point3d(0.5, 0.5, 3), node.getEffectiveBounds());
        // With no reference there is no object to measure, so the result is null rather than an
        // exception.
        assertNull(new ObjectNode().setReference(null).getEffectiveBounds());
    }

    // --- ModelTransferable ---

    @Test
    void modelTransferableCarriesAnObjectThroughTheClipboard() throws Exception {
        Bounds2 column = box("Column", 0, 0, 0, 1, 1, 3);
        // A private Clipboard keeps the test off the desktop's system clipboard.
        Clipboard clipboard = new Clipboard("objects");
        clipboard.setContents(new ModelTransferable(column), null);
        // Through a local clipboard, asking for FLAVOR returns the very object that was stored.
        assertSame(column, clipboard.getData(ModelTransferable.FLAVOR));
        // The plain string flavor gives the object's toString text.
        assertEquals(column.toString(), clipboard.getData(DataFlavor.stringFlavor));
        assertEquals("Model object for drag and drop and the clipboard", ModelTransferable.FLAVOR.getHumanPresentableName());
    }

    @Test
    void modelTransferableServesEveryFlavorItOffersAndReadsItsSourceLate() throws Exception {
        ModelTransferable byValue = new ModelTransferable("Wall 1");
        // Every flavor the transferable offers must be supported and must return the same value.
        for (DataFlavor flavor : byValue.getTransferDataFlavors()) {
            assertTrue(byValue.isDataFlavorSupported(flavor), flavor.toString());
            assertEquals("Wall 1", byValue.getTransferData(flavor));
        }
        AtomicReference<Object> current = new AtomicReference<>("first");
        // This constructor takes the class and a supplier. The supplier is only called when data
        // is requested, so a value set after construction ("second") is what gets transferred.
        ModelTransferable bySource = new ModelTransferable(String.class, current::get);
        current.set("second");
        assertEquals("second", bySource.getTransferData(bySource.getFlavor()));
        // A flavor built from a class has its own human-readable name, different from FLAVOR's.
        assertEquals("Model object of the given class", bySource.getFlavor().getHumanPresentableName());
    }

    // --- ExportSettings ---

    @Test
    void exportSettingsCopyTakesEveryOption() {
        ExportSettings settings = new ExportSettings();
        settings.root = new Model();
        settings.highlightColor = Color.ORANGE;
        settings.style = new ItemBuilder("Style");
        settings.showHidden = true;
        settings.templateFile = new File("template.xml");
        settings.outputFile = new File("out.xml");
        settings.includeBlank = false;
        settings.exportEnabled = false;
        settings.maxDepth = 3;
        settings.sortByDate = true;
        settings.compact = true;
        settings.verbose = true;
        // The copy constructor takes every field. References such as root and style are shared
        // with the original (checked with assertSame), while primitive fields are copied by value.
        ExportSettings copy = new ExportSettings(settings);
        assertSame(settings.root, copy.root);
        assertEquals(Color.ORANGE, copy.highlightColor);
        assertSame(settings.style, copy.style);
        assertEquals(new File("template.xml"), copy.templateFile);
        assertEquals(new File("out.xml"), copy.outputFile);
        assertEquals(List.of(true, false, false, 3, true, true, true),
                List.of(copy.showHidden, copy.includeBlank, copy.exportEnabled, copy.maxDepth, copy.sortByDate, copy.compact, copy.verbose));
        // Changing a primitive on the copy leaves the original's value of 3 untouched.
        copy.maxDepth = 9;
        assertEquals(3, settings.maxDepth);
    }

    // --- RegionHitPredicate ---

    @Test
    void regionHitPredicateKeepsPointsInsideTheIndexedBoxes() {
        // The index covers the cube from 0 to 10. Room A spans 1 to 3 in x and y and 0 to 3 in z;
        // Room B spans 6 to 9 in x and y and 0 to 5 in z.
        SpatialIndex index = new SpatialIndex(new Point3d(0, 0, 0), new Point3d(10, 10, 10));
        index.add(box("Room A", 1, 1, 0, 3, 3, 3));
        index.add(box("Room B", 6, 6, 0, 9, 9, 5));
        RegionHitPredicate inRegion = new RegionHitPredicate(index);
        // (2, 2, 1) lies inside Room A, and (8.5, 6.2, 4.9) lies inside Room B just below its top
        // at z 5.
        assertTrue(inRegion.test(new Position2(2, 2, 1)));
        assertTrue(inRegion.test(new Position2(8.5, 6.2, 4.9)));
        // (5, 5, 1) falls in the gap between the rooms, and (20, 20, 1) lies outside the index
        // altogether.
        assertFalse(inRegion.test(new Position2(5, 5, 1)));
        assertFalse(inRegion.test(new Position2(20, 20, 1)));
    }

    @Test
    void aPointAboveABoxInItsCellIsNotInTheRegion() {
        SpatialIndex index = new SpatialIndex(new Point3d(0, 0, 0), new Point3d(10, 10, 10));
        index.add(box("Room A", 1, 1, 0, 3, 3, 3));
        // This point is above Room A's top at z 3, so the test checks the box itself and not just
        // the index cell around it. The corner point (3, 3, 3) counts as inside, so box faces are
        // inclusive.
        assertFalse(new RegionHitPredicate(index).test(new Position2(2, 2, 3.5)));
        assertTrue(new RegionHitPredicate(index).test(new Position2(3, 3, 3)));
    }

    // --- LabelledNode ---

    @Test
    void labelledNodeShowsItsOwnLabelWhateverItsName() {
        LabelledNode node = new LabelledNode();
        // The name changes, but the label stays "Root". For an ItemBuilder, by contrast, the label
        // follows the name.
        node.setName("Level 2", false);
        assertEquals("Root", node.getLabel());
        assertEquals("Level 2", node.getName());
        assertEquals("Level 2", new ItemBuilder("Level 2").getLabel());
    }

    // --- ColorPair ---

    @Test
    void colorPairTakesTheGroupsModelAndColour() {
        ItemBuilder walls = new ItemBuilder("Walls");
        Model model = new Model();
        walls.setModelNode(model);
        walls.setProperty((Item3) PropertyKind.COLOR, Color.RED);
        // The one-argument constructor takes the model from the item's model node and the colour
        // from its COLOR property.
        ColorPair pair = new ColorPair(walls);
        assertSame(walls, pair.getFirst());
        assertSame(model, pair.getSecond());
        assertEquals(Color.RED, pair.getColor());
        Model other = new Model();
        // The two-argument form uses the given model instead of the item's model node.
        assertSame(other, new ColorPair(walls, other).getSecond());
        // A null item is refused with this exact message before anything is read from it.
        NullPointerException refused = assertThrows(NullPointerException.class, () -> new ColorPair(null));
        assertEquals("item is null", refused.getMessage());
    }

    // --- AppearanceRegistry ---

    @Test
    void appearanceRegistryKeepsOneAppearancePerStateAndTags() {
        AppearanceRegistry registry = new AppearanceRegistry();
        Appearance plain = registry.getAppearance(SelectionState.UNSELECTED, "sphere", null, null, Color.BLUE, null, false);
        // The same state, tag and colour return the cached instance rather than a new Appearance.
        assertSame(plain, registry.getAppearance(SelectionState.UNSELECTED, "sphere", null, null, Color.BLUE, null, false));
        Appearance selected = registry.getAppearance(SelectionState.SELECTED, "sphere", null, null, Color.BLUE, null, false);
        assertNotSame(plain, selected);
        assertSame(selected, registry.getAppearance(SelectionState.SELECTED, "sphere", null, null, Color.BLUE, null, false));
        // A different tag or a different colour each give a separate appearance, so both are part
        // of the cache key.
        assertNotSame(plain, registry.getAppearance(SelectionState.UNSELECTED, "plate", null, null, Color.BLUE, null, false));
        assertNotSame(plain, registry.getAppearance(SelectionState.UNSELECTED, "sphere", null, null, Color.GREEN, null, false));
    }

    @Test
    void configuredPointRadiiSizeThePoints() {
        AppContext3 runner = new AppContext3();
        PropertyMap settings = runner.getProperties();
        settings.put("appearance.pointRadius", 3.0);
        settings.put("appearance.pointRadiusMin", 1.0);
        try {
            // loadSettings reads the point radius keys from the context's property map into static
            // settings, which registries created afterwards use. A radius of 3 gives a point size
            // of 6, twice the radius, and the minimum of 1 has no effect.
            AppearanceRegistry.loadSettings(runner);
            Appearance dot = new AppearanceRegistry().getAppearance(SelectionState.UNSELECTED, "sphere", null, null, Color.BLUE, null, false);
            assertEquals(6f, dot.getPointAttributes().getPointSize());

            settings.put("appearance.pointRadiusMax", 2.5);
            // A maximum of 2.5 caps the radius of 3 at 2.5, which gives a point size of 5.
            AppearanceRegistry.loadSettings(runner);
            dot = new AppearanceRegistry().getAppearance(SelectionState.UNSELECTED, "sphere", null, null, Color.BLUE, null, false);
            assertEquals(5f, dot.getPointAttributes().getPointSize());
        } finally {
            // Removing the limits and setting the radius back to 1.0, then reloading, keeps the
            // changed settings from reaching other tests.
            settings.remove("appearance.pointRadiusMax");
            settings.remove("appearance.pointRadiusMin");
            settings.put("appearance.pointRadius", 1.0);
            AppearanceRegistry.loadSettings(runner);
        }
    }

    @Test
    void wireframeViewsDrawTheSurfacesAsLines() {
        AppContext3 runner = new AppContext3();
        AppearanceRegistry registry = new AppearanceRegistry();
        // The registry was created before the flag was set. This means the wireframe flag is read
        // when each appearance is requested, through state shared with AppContext3.
        runner.setWireframe(true);
        Appearance wire = registry.getStateAppearance("sphere", false, false, -1, null, null, Color.BLUE, null, false);
        assertEquals(PolygonAttributes.POLYGON_LINE, wire.getPolygonAttributes().getPolygonMode());
        runner.setWireframe(false);
        Appearance solid = registry.getStateAppearance("sphere", false, false, -1, null, null, Color.BLUE, null, false);
        // A solid appearance may have no polygon attributes at all; either way, it must not draw
        // surfaces as lines.
        assertTrue(solid.getPolygonAttributes() == null
                || solid.getPolygonAttributes().getPolygonMode() != PolygonAttributes.POLYGON_LINE);
        // The wireframe appearance must not be handed back for the solid view.
        assertNotEquals(wire, solid);
    }
}
