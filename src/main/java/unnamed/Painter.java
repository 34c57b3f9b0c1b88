package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import geometry.Point22;
import java.awt.Stroke;

import geometry.Point3d;

/** Draws model points and lines on a view's 2D overlay, placed by the view's filter. */
public class Painter {

    private Painter() {
    }

    /**
     * Draws the point as a square of the size (pixels) in the colour through the composite, filled
     * and/or outlined; nothing when the view cannot place it.
     */
    public static void drawVertex(Point3d point, int size, Filter filter, Graphics2D g2, int layer, Color color, boolean filled,
            boolean outlined, Composite composite) {
        Point22 at = filter == null || point == null ? null : filter.toScreen(point);
        if (at == null || g2 == null) {
            return;
        }
        Composite before = g2.getComposite();
        if (composite != null) {
            g2.setComposite(composite);
        }
        g2.setColor(color);
        if (filled) {
            g2.fillRect((int) at.x - size / 2, (int) at.y - size / 2, size, size);
        }
        g2.setComposite(before);
        if (outlined) {
            g2.drawRect((int) at.x - size / 2, (int) at.y - size / 2, size, size);
        }
    }

    /**
     * Draws the line between the points in the colour, of the width (pixels, at least one);
     * without a second point, a circle of the width (pixels) round the first.
     */
    public static void drawLine(Point3d from, Point3d to, double width, Color color, Filter filter, Graphics2D g2) {
        Point22 a = filter == null || from == null ? null : filter.toScreen(from);
        if (a == null || g2 == null) {
            return;
        }
        g2.setColor(color);
        if (to == null) {
            int r = (int) Math.max(1, width);
            g2.drawOval((int) a.x - r, (int) a.y - r, 2 * r, 2 * r);
            return;
        }
        Point22 b = filter.toScreen(to);
        if (b == null) {
            return;
        }
        Stroke before = g2.getStroke();
        g2.setStroke(new BasicStroke((float) Math.max(1.0, width)));
        g2.drawLine((int) a.x, (int) a.y, (int) b.x, (int) b.y);
        g2.setStroke(before);
    }
}
