/*
 * Turns everything an appearance depends on into one text key, and turns such a key back into a
 * Java3D appearance. buildKey joins the selection state, three tags, fallback colour, filter name
 * and data flag in a fixed order, and buildAppearance splits the key at the same positions. It
 * then picks the colour from the registry and adjusts it for selection. Presets looked up by tag
 * are cloned, so that changes to one appearance leave the shared presets untouched.
 */
package unnamed;

import java.awt.Color;
import java.util.Map;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.RenderingAttributes;
import org.jogamp.java3d.TransparencyAttributes;

import geometry.ColorSpec;

/**
 * Composes the Java3D appearances of the {@link AppearanceRegistry}: a key names everything an
 * appearance depends on (state, tags, fallback colour, filter, data flag), and an appearance is
 * built from its key and the registry's attribute presets by tag.
 */
public class AppearanceBuilder {

    /**
     * Splitting at this character only works while no tag or filter name contains it.
     */
    private static final String SEPARATOR = "\u001f";

    private AppearanceBuilder() {
    }

    /** The key of an appearance. */
    public static String buildKey(SelectionState state, String objectTag, String pointTag, String vertexTag, Color fallback,
            Filter selectionFilter, boolean dataObject, Map<String, TransparencyAttributes> transparencies,
            Map<String, PolygonAttributes> polygons, Map<String, LineAttributes> lines, Map<String, PointAttributes> points,
            Map<String, Material> materials) {
        // The order of the parts here fixes the indices buildAppearance reads: 0 state, 1 to 3
        // tags, 4 colour, 5 filter, 6 flag; a null state is written as UNSELECTED and null texts
        // as empty.
        return String.join(SEPARATOR,
                (state == null ? SelectionState.UNSELECTED : state).name(),
                text(objectTag), text(pointTag), text(vertexTag),
                fallback == null ? "" : Integer.toHexString(fallback.getRGB()),
                selectionFilter == null ? "" : selectionFilter.getName(),
                Boolean.toString(dataObject));
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    /** The appearance of a key: colour, material, polygon, line, point and transparency attributes by its tags. */
    public static Appearance buildAppearance(String key, Map<String, TransparencyAttributes> transparencies,
            Map<String, PolygonAttributes> polygons, Map<String, LineAttributes> lines, Map<String, PointAttributes> points,
            Map<String, Material> materials, LineAttributes defaultLine, RenderingAttributes rendering, float radius,
            float radiusMin, float radiusMax, float shininess) {
        // The limit -1 keeps empty parts, so every field stays at its index.
        String[] parts = key.split(SEPARATOR, -1);
        SelectionState state = SelectionState.valueOf(parts[0]);
        String objectTag = parts[1];
        // An empty point tag falls back to the object tag.
        String pointTag = parts[2].isEmpty() ? objectTag : parts[2];
        // getRGB includes alpha, so opaque red is "ffff0000", which is too large for an int; it is
        // parsed as a long and cast back to -65536, and true keeps that alpha.
        Color fallback = parts[4].isEmpty() ? Color.YELLOW : new Color((int) Long.parseLong(parts[4], 16), true);
        boolean dataObject = Boolean.parseBoolean(parts[6]);

        ColorSpec color = AppearanceRegistry.getFillVector(state, objectTag, fallback, null);
        if (state == SelectionState.SELECTED) {
            color = AppearanceRegistry.redVector;
        } else if (state == SelectionState.HOVERED) {
            // Hovering lightens each channel by 0.4, capped at 1: (0.5, 0.8, 0.2) becomes (0.9,
            // 1.0, 0.6).
            color = new ColorSpec(Math.min(1f, color.x + 0.4f), Math.min(1f, color.y + 0.4f), Math.min(1f, color.z + 0.4f));
        }

        Appearance appearance = new Appearance();
        appearance.setCapability(Appearance.ALLOW_MATERIAL_READ);
        appearance.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE);
        appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);
        // Only data objects can have their material and colouring replaced once the appearance is
        // live.
        if (dataObject) {
            appearance.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
            appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
        }
        appearance.setColoringAttributes(new ColoringAttributes(color, ColoringAttributes.NICEST));

        Material material = materials.get(objectTag);
        if (material != null) {
            material = (Material) material.cloneNodeComponent(true);
        } else {
            // Without a material preset, one is made from the colour scaled to 0 to 255: 0.9 gives
            // 229.5, rounded to 230.
            material = AppearanceRegistry.createMaterial(Math.round(color.x * 255), Math.round(color.y * 255),
                    Math.round(color.z * 255), shininess);
        }
        appearance.setMaterial(material);

        PolygonAttributes polygon = polygons.get(objectTag);
        if (polygon != null) {
            appearance.setPolygonAttributes((PolygonAttributes) polygon.cloneNodeComponent(true));
        }
        TransparencyAttributes transparency = transparencies.get(objectTag);
        if (transparency != null) {
            appearance.setTransparencyAttributes((TransparencyAttributes) transparency.cloneNodeComponent(true));
        }
        LineAttributes line = lines.get(objectTag);
        // defaultLine must not be null for tags without a line preset; the clone keeps the width
        // change below out of the preset.
        LineAttributes chosenLine = (LineAttributes) (line != null ? line : defaultLine).cloneNodeComponent(true);
        if (state == SelectionState.SELECTED || state == SelectionState.HOVERED) {
            chosenLine.setLineWidth(chosenLine.getLineWidth() + 1f);
        }
        appearance.setLineAttributes(chosenLine);
        PointAttributes point = points.get(pointTag);
        if (point != null) {
            appearance.setPointAttributes((PointAttributes) point.cloneNodeComponent(true));
        } else {
            PointAttributes sized = new PointAttributes();
            // The clamped radius is doubled to a diameter: with radius 5, min 2 and max 4 the size
            // is 8.
            sized.setPointSize(Math.max(radiusMin, Math.min(radiusMax, radius)) * 2f);
            sized.setPointAntialiasingEnable(true);
            appearance.setPointAttributes(sized);
        }
        if (rendering != null) {
            // The rendering attributes are set as given rather than cloned, so every appearance
            // built with them shares them.
            appearance.setRenderingAttributes(rendering);
        }
        return appearance;
    }
}
