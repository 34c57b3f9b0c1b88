/*
 * Checks how SimConfig turns a PropertyMap of detection settings into its static fields and
 * lookups, and how LabelParser splits check labels into flags, variant and index, then builds keys
 * and looks them up. SimConfig's state is static and shared between tests, so the after-each hook
 * clears the car tabs, marks the data dirty and drops the bindings. A test that needs an unset
 * start sets the fields to null itself. Helpers build a shape node and a settings map from
 * alternating keys and values.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.List;

import org.jogamp.vecmath.Point3d;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import geometry.ColorSpec;
import geometry.Point22;

/** The detection settings (SimConfig) and the check labels and keys (LabelParser). */
class ShapeConfigTest {

    /** The tab ids that the settings switch on (by their hash codes): the third and the second tab. */
    private static final String THIRD_TAB = "xeegoorc";
    /**
     * Any id other than these two reads the plain detection settings, as the "anything" lookups
     * show.
     */
    private static final String SECOND_TAB = "lerebohu";

    @AfterEach
    void forgetShapes() {
        SimConfig.cars.clear();
        // markDirty follows the clear, as it follows the add in the partner test, so lookups over
        // the car tabs see the change.
        SimConfig.markDirty();
        SimConfig.bindings = null;
    }

    /**
     * Builds a green shape spanning from the origin to (1,1,1). The kind is what the bindings
     * match against.
     */
    private static ModelNode shape(String name, String kind) {
        return new ModelNode(name, "Group", kind, Color.GREEN, new Point3d(0, 0, 0), new Point3d(1, 1, 1));
    }

    /**
     * Keys and values alternate. Keys must be strings, and an odd count fails on the missing
     * value.
     */
    private static PropertyMap settings(Object... keysAndValues) {
        PropertyMap map = new PropertyMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    void settingsTakeNumbersDegreesTruthsAndColours() {
        SimConfig.applySettings(settings(
                "detection.steer.angle.a", 2.0,
                "detection.buffer.size", 4096,
                "detection.show.grid", "false",
                "detection.accent.color", new ColorSpec(1f, 0f, 0f)));

        // Degrees are stored as radians: 2° becomes 2·π/180, about 0.0349. formatStepDegrees gives
        // the degree form back with one decimal and the degree sign.
        assertEquals(2.0 * Math.PI / 180.0, SimConfig.steerAngleA, 1e-12);
        assertEquals("2.0\u00b0", SimConfig.formatStepDegrees());
        assertEquals(4096, SimConfig.bufferSize);
        // The string "false" is read as a boolean, and the ColorSpec (1, 0, 0) becomes Color.RED.
        assertFalse(SimConfig.showGrid);
        assertEquals(Color.RED, SimConfig.accentColor);
    }

    @Test
    void stepsAndOverridesComeFromKeyValueLists() {
        SimConfig.applySettings(settings(
                "detection.steps", "limit=1, value=0.02; limit=0.5, value=0.01",
                "detection.values", "name=Gap, value=0.03",
                "detection.ranges", "name=flush, value=-0.01 0.02; name=default, value=-0.1 0.1"));

        // Entries are split on semicolons and fields on commas. Thresholds end up ascending, 0.5
        // then 1.0, even though 1 came first.
        assertEquals(List.of(0.5, 1.0), SimConfig.stepThresholds);
        // 0.2 is at most 0.5, so it gets 0.01. 0.7 is at most 1.0, so it gets 0.02. 5.0 lies above
        // every threshold and still gets 0.02, the last step.
        assertEquals(0.01, SimConfig.lookupStep(0.2));
        assertEquals(0.02, SimConfig.lookupStep(0.7));
        assertEquals(0.02, SimConfig.lookupStep(5.0));
        // A single value becomes a symmetric range, and the name matches regardless of case. 0.03
        // is shown as ±30 mm.
        assertEquals(new Point22(-0.03, 0.03), SimConfig.getRangeFor("GAP"));
        assertEquals("\u00b130 mm", SimConfig.formatLowRange("gap"));
        assertEquals(new Point22(-0.01, 0.02), SimConfig.getRangeOverride("Flush"));
        // A two-value range keeps its low and high ends. The high format puts the high end first:
        // 0.02 gives 20 and -0.01 gives -10.
        assertEquals("20 / -10 mm", SimConfig.formatHighRange("flush"));
        // A name without its own entry falls back to the entry named default.
        assertEquals(new Point22(-0.1, 0.1), SimConfig.getRangeOverride("other"));
    }

    @Test
    void eachTabHasItsColumnsSortGroupsAndFilter() {
        SimConfig.applySettings(settings(
                "detection.columns", "name,status",
                "detection.table", "sort.column=1;sort.order=descending;title=All",
                "detection.groups", "column=status;open=true",
                "detection.filter", "box surface",
                "detection.second.columns", "name,uhd",
                "detection.second.table", "sort.column=0;title=UHD",
                "detection.third.columns", "name,owner,scan",
                "detection.third.table", "sort.column=2;sort.order=ascending;title=Platine",
                "detection.third.translations", "owner=Besitzer",
                "detection.third.filter", "point"));

        // Unknown ids get the plain detection settings, while the two tab ids get their second and
        // third prefixed settings.
        assertArrayEquals(new String[] {"name", "status"}, SimConfig.getTyresFor("anything"));
        assertArrayEquals(new String[] {"name", "uhd"}, SimConfig.getTyresFor(SECOND_TAB));
        assertArrayEquals(new String[] {"name", "owner", "scan"}, SimConfig.getTyresFor(THIRD_TAB));
        // getSizeFor returns the sort column: 1, 0 and 2 here.
        assertEquals(1, SimConfig.getSizeFor("anything"));
        assertEquals(0, SimConfig.getSizeFor(SECOND_TAB));
        assertEquals(2, SimConfig.getSizeFor(THIRD_TAB));
        // isDefaultFor is false for the plain table's descending order and true for the third
        // tab's ascending order.
        assertFalse(SimConfig.isDefaultFor("anything"));
        assertTrue(SimConfig.isDefaultFor(THIRD_TAB));
        assertEquals("UHD", SimConfig.getNameFor(SECOND_TAB));
        // The groups setting is parsed into a list of maps, one map per group.
        assertEquals("status", SimConfig.getListFor("anything").get(0).get("column"));
        assertEquals("Besitzer", SimConfig.getSettingsFor(THIRD_TAB).get("owner"));
        assertEquals("point", SimConfig.getRawSetting(THIRD_TAB));
        assertEquals("box surface", SimConfig.getRawSetting("anything"));
        // the window's table takes its column widths from the tab's columns (parseFirstMap)
        assertEquals(List.of("name", "owner", "scan"),
                List.copyOf(ConfigReader.getColumnWidths(SimConfig.getTyresFor(THIRD_TAB)).keySet()));
    }

    @Test
    void translationsAloneMakeEachTabsSettingsAndTheRestIsRead() {
        // as at the program's start, before any tab's settings were read
        SimConfig.frontParams = null;
        SimConfig.rearParams = null;
        SimConfig.tireParams = null;
        // Only translations are given, yet each tab's settings map must exist afterwards. The keys
        // setting is read in the same pass.
        SimConfig.applySettings(settings(
                "detection.translations", "owner=Owner",
                "detection.second.translations", "owner=Eigner",
                "detection.third.translations", "owner=Besitzer",
                "detection.third.keys", "gap,flush"));

        assertEquals("Owner", SimConfig.getSettingsFor("anything").get("owner"));
        assertEquals("Eigner", SimConfig.getSettingsFor(SECOND_TAB).get("owner"));
        assertEquals("Besitzer", SimConfig.getSettingsFor(THIRD_TAB).get("owner"));
        // The comma list becomes an array in the given order.
        assertArrayEquals(new String[] {"gap", "flush"}, SimConfig.tireKeys);
    }

    @Test
    void bindingsLimitKeysToShapeKinds() {
        // Entries are split on semicolons, and the shapes field lists kinds separated by slashes.
        SimConfig.applySettings(settings("detection.bindings", "key=gap, shapes=box/surface; key=angle, shapes=point"));

        // The kind "Surface" matches "surface" regardless of case. A point shape, or no shape at
        // all, has no gap binding.
        assertTrue(SimConfig.containsBindingFor("gap", shape("A", "Surface")));
        assertFalse(SimConfig.containsBindingFor("gap", shape("B", "point")));
        assertFalse(SimConfig.containsBindingFor("gap", null));
        // The reverse lookup gives each key bound to the kind.
        assertEquals(List.of("angle"), SimConfig.keysBoundTo("point"));
    }

    @Test
    void partnerIsTheOtherShapeWithThePairKey() {
        ModelNode left = shape("Left", "box");
        ModelNode right = shape("Right", "box");
        ModelNode alone = shape("Alone", "box");
        // Left and Right share the pair value P1, while Alone has none.
        left.getAttributes().put("pair", "P1");
        right.getAttributes().put("pair", "P1");
        alone.getAttributes().put("label", "Alone");
        left.getAttributes().put("car", "Alpha");
        ShapeTab tab = new ShapeTab(null, null);
        tab.getNodes().addAll(List.of(left, right, alone));
        SimConfig.cars.add(tab);
        SimConfig.markDirty();

        // Each of the pair finds the other, and a node without a pair finds null.
        assertSame(right, SimConfig.findPartner(left));
        assertSame(left, SimConfig.findPartner(right));
        assertNull(SimConfig.findPartner(alone));
        // Only the node whose car attribute equals the name is returned.
        assertEquals(List.of(left), SimConfig.carsWithName("Alpha"));
    }

    @Test
    void carNamesAndLabelsReachTheShapes() {
        // Entries are split on semicolons. The name comes before "=", and the label follows
        // "label:".
        SimConfig.applySettings(settings("detection.cars", "Alpha=label: Alpha GT; Beta"));

        assertArrayEquals(new String[] {"Alpha", "Beta"}, ModelNode.carNames);
        // An entry without a label gets "-". The first name becomes the default.
        assertArrayEquals(new String[] {"Alpha GT", "-"}, ModelNode.carLabels);
        assertEquals("Alpha", ModelNode.defaultCarName);
    }

    @Test
    void labelSplitsIntoFlagsVariantAndIndex() {
        // Ref sets the primary flag and max the tertiary one. L[2] gives variant kind 1 with index
        // 2, which leaves Gap as the base name.
        LabelParser label = new LabelParser("Ref_Gap_L[2]_max");

        assertTrue(label.hasPrimaryFlag);
        assertTrue(label.hasTertiaryFlag);
        assertFalse(label.hasSecondaryFlag);
        assertEquals(1, label.variantKind);
        assertEquals(2, label.variantIndex);
        assertEquals("Gap", label.baseName);
        // Variant kind 1 is written L and kind 2 R, each with its index in brackets. The max
        // suffix comes before the variant.
        assertEquals("limit.Gap_max_L[2]", LabelParser.buildKey("Gap", 1, 2, true, false, false, false, false));
        assertEquals("range.Gap_R[3]", LabelParser.buildBaseKey("Gap", 2, 3));
    }

    @Test
    void lookupFallsBackToKeysWithoutVariantAndIndex() {
        PropertyMap values = new PropertyMap();
        values.put("limit.Gap_max", 0.5);

        // The exact key with variant and index is tried first, and the key without them is the
        // fallback. That gives 0.5 before the L[2] key exists and 0.7 after.
        assertEquals(0.5, LabelParser.lookupEntry(values, new LabelParser("Gap_L[2]_max")));
        values.put("limit.Gap_max_L[2]", 0.7);
        assertEquals(0.7, LabelParser.lookupEntry(values, new LabelParser("Gap_L[2]_max")));
        // With no key for Flush at all, the result is null.
        assertNull(LabelParser.lookupEntry(values, new LabelParser("Flush_L")));
    }

    @Test
    void lookupKeepsTheOptionalAndFixedTokensOfTheLabel() {
        PropertyMap values = new PropertyMap();
        values.put("limit.Gap_max", 0.5);
        values.put("limit.Gap_max_opt", 0.8);
        values.put("limit.Gap_max_fix", 0.9);

        // The opt and fix suffixes stay in the key, so these labels get 0.8 and 0.9 rather than
        // the plain 0.5.
        assertEquals(0.8, LabelParser.lookupEntry(values, new LabelParser("Gap_max_opt")));
        assertEquals(0.9, LabelParser.lookupEntry(values, new LabelParser("Gap_max_fix")));
    }

    @Test
    void anglesAreClassifiedModuloPi() {
        PropertyMap values = new PropertyMap();
        values.put("limit.angle", Math.PI - 0.04);
        values.put("limit.Gap_min", Math.PI - 0.04);
        Point22 range = new Point22(-0.1, 0.1);

        // The angle's π−0.04 is compared modulo π, about −0.04, which lies inside ±0.1 and gives
        // 1. Gap's same value is not reduced and lies outside, which gives 0. Flush has no entry,
        // which gives −1.
        assertEquals(1, LabelParser.classifyValue(values, "angle", -1, -1, range));
        assertEquals(0, LabelParser.classifyValue(values, "Gap", -1, -1, range));
        assertEquals(-1, LabelParser.classifyValue(values, "Flush", -1, -1, range));
    }
}
