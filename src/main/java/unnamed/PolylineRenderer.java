package unnamed;

import java.awt.Color;
import java.util.List;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.LineStripArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Tuple3f;

/** Draws a polyline (an outline through model points) into a view's scene. */
public class PolylineRenderer {

    private PolylineRenderer() {
    }

    /**
     * Adds the line through the points, back to the first when {@code closed}, dashed when asked,
     * of the width in pixels (0: one pixel); selected or highlighted lines are drawn twice as wide.
     * The line's name is its style.
     */
    public static Shape3D add(BranchGroup group, List<? extends Tuple3f> points, Color color, String style, boolean closed,
            boolean dashed, float width, boolean antialiased, Filter filter, boolean selected, boolean highlighted,
            String viewStyle) {
        if (points == null || points.size() < 2) {
            return null;
        }
        int count = points.size() + (closed ? 1 : 0);
        LineStripArray line = new LineStripArray(count, LineStripArray.COORDINATES, new int[] {count});
        for (int i = 0; i < count; i++) {
            line.setCoordinate(i, new Point3f(points.get(i % points.size())));
        }
        Appearance appearance = new Appearance();
        appearance.setColoringAttributes(new ColoringAttributes(new Color3f(color.getRGBColorComponents(null)), ColoringAttributes.FASTEST));
        float pixels = Math.max(1f, width) * (selected || highlighted ? 2f : 1f);
        appearance.setLineAttributes(new LineAttributes(pixels, dashed ? LineAttributes.PATTERN_DASH : LineAttributes.PATTERN_SOLID, antialiased));
        Shape3D shape = new Shape3D(line, appearance);
        shape.setName(style);
        group.addChild(shape);
        return shape;
    }
}
