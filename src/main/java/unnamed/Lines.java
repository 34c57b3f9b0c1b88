package unnamed;

import java.awt.Color;
import java.util.List;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.Group;
import org.jogamp.java3d.LineArray;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.LineStripArray;
import org.jogamp.java3d.RenderingAttributes;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.TransparencyAttributes;
import org.jogamp.vecmath.Color3f;

import geometry.Point32;

/**
 * Draws guide lines into a Java3D group: a line between two points or a polyline, named for the
 * object they belong to. Guides are never picked (the view's filter does not see them).
 */
public class Lines {

    private Lines() {
    }

    /**
     * Adds the line from (x1, y1, z1) to (x2, y2, z2): in the colour (its complement when
     * {@code inverted}; shaded to the brighter colour at the end when {@code multicolor}), {@code width}
     * pixels wide (0 for the default), hidden behind faces when {@code depth}, half seen through
     * when {@code transparent}. The shape is named {@code name} and carries {@code displayName}.
     */
    public static Shape3D drawLine(Group g, double x1, double y1, double z1, double x2, double y2, double z2, Color color,
            String name, boolean multicolor, float width, boolean inverted, Filter filter, boolean depth,
            boolean transparent, String displayName) {
        LineArray line = new LineArray(2, GeometryArray.COORDINATES | GeometryArray.COLOR_3);
        line.setCoordinate(0, new double[] { x1, y1, z1 });
        line.setCoordinate(1, new double[] { x2, y2, z2 });
        Color start = inverted ? invert(color) : color;
        line.setColor(0, color3f(start));
        line.setColor(1, color3f(multicolor ? start.brighter() : start));
        return add(g, line, name, width, depth, transparent, displayName);
    }

    /** Adds the polyline through the points, drawn as {@link #drawLine} draws a line (default width). */
    public static Shape3D drawPolyline(Group g, List<Point32> points, Color color, String name, boolean multicolor,
            boolean inverted, Filter filter, boolean depth, boolean transparent, String displayName) {
        if (points == null || points.size() < 2) {
            return null;
        }
        LineStripArray strip = new LineStripArray(points.size(), GeometryArray.COORDINATES | GeometryArray.COLOR_3,
                new int[] { points.size() });
        Color start = inverted ? invert(color) : color;
        for (int i = 0; i < points.size(); i++) {
            strip.setCoordinate(i, points.get(i));
            strip.setColor(i, color3f(multicolor && i == points.size() - 1 ? start.brighter() : start));
        }
        return add(g, strip, name, 0f, depth, transparent, displayName);
    }

    private static Color3f color3f(Color color) {
        return new Color3f(color.getRGBColorComponents(null));
    }

    private static Color invert(Color color) {
        return new Color(255 - color.getRed(), 255 - color.getGreen(), 255 - color.getBlue());
    }

    private static Shape3D add(Group g, GeometryArray geometry, String name, float width, boolean depth,
            boolean transparent, String displayName) {
        Appearance appearance = new Appearance();
        if (width > 0f) {
            appearance.setLineAttributes(new LineAttributes(width, LineAttributes.PATTERN_SOLID, true));
        }
        RenderingAttributes rendering = new RenderingAttributes();
        rendering.setDepthBufferEnable(depth);
        appearance.setRenderingAttributes(rendering);
        if (transparent) {
            appearance.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.BLENDED, 0.5f));
        }
        Shape3D shape = new Shape3D(geometry, appearance);
        shape.setName(name);
        shape.setUserData(displayName);
        shape.setPickable(false);
        g.addChild(shape);
        return shape;
    }
}
