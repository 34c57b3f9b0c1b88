package unnamed;

import java.awt.Color;
import java.util.List;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.LineArray;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Shape3D;

import geometry.Point32;

/** Adds an object's outline (its corners joined by lines) to a view's scene, in a colour named as the settings name it. */
public class OutlineBuilder {

    private OutlineBuilder() {
    }

    /**
     * Adds the lines joining the points in turn (back to the first when closed), dashed when asked,
     * of the width in pixels (1 for 0), in the named colour; brighter when selected or highlighted.
     */
    public static void add(BranchGroup group, List<Point32> points, int layer, String color, boolean closed, boolean dashed,
            int width, boolean label, Filter filter, boolean selected, boolean highlighted, String texture) {
        if (group == null || points == null || points.size() < 2) {
            return;
        }
        int segments = closed ? points.size() : points.size() - 1;
        LineArray lines = new LineArray(2 * segments, GeometryArray.COORDINATES);
        for (int i = 0; i < segments; i++) {
            lines.setCoordinate(2 * i, points.get(i));
            lines.setCoordinate(2 * i + 1, points.get((i + 1) % points.size()));
        }
        Color shown = colorOf(color);
        if (selected || highlighted) {
            shown = shown.brighter();
        }
        group.addChild(new Shape3D(lines, appearance(shown, width, dashed)));
    }

    /** Adds the separate segments (points taken in pairs) in the named colour. */
    public static void addSegments(BranchGroup group, List<Point32> pairs, String color) {
        if (group == null || pairs == null || pairs.size() < 2) {
            return;
        }
        LineArray lines = new LineArray(pairs.size() / 2 * 2, GeometryArray.COORDINATES);
        for (int i = 0; i < pairs.size() / 2 * 2; i++) {
            lines.setCoordinate(i, pairs.get(i));
        }
        group.addChild(new Shape3D(lines, appearance(colorOf(color), 1, false)));
    }

    /** The colour of the name (white, gray, cyan, red, orange, yellow...), as java.awt.Color names it; gray for others. */
    public static Color colorOf(String name) {
        try {
            return (Color) Color.class.getField(name.toLowerCase()).get(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return Color.gray;
        }
    }

    private static Appearance appearance(Color color, int width, boolean dashed) {
        Appearance appearance = new Appearance();
        appearance.setColoringAttributes(new ColoringAttributes(color.getRed() / 255f, color.getGreen() / 255f,
                color.getBlue() / 255f, ColoringAttributes.SHADE_FLAT));
        appearance.setLineAttributes(new LineAttributes(Math.max(1, width),
                dashed ? LineAttributes.PATTERN_DASH : LineAttributes.PATTERN_SOLID, true));
        return appearance;
    }
}
