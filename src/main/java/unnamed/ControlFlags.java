package unnamed;

import geometry.Point22;
import geometry.Point3;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;

import org.jogamp.vecmath.Point3d;

/**
 * Drawing helpers of the program's controls: their icons.
 */
public class ControlFlags {

    private static int flag = 1;

    /** The flag that the checks of the settings readers test: 1 on the normal path. */
    public static int getFlag() {
        return flag;
    }

    /** The second flag of those checks (LightSource's light positions): 0 on the normal path. */
    public static int getAltFlag() {
        return 0;
    }

    /**
     * Draws (when draw is true) a box of a chart at the given place and size, filled and/or
     * outlined as the mode says, and tells whether the cursor c lies in it. The border takes the
     * stroke s (h when given, for a hovered box); the fill takes the composite when given (c_ then
     * restores another one for the border).
     */
    public static boolean drawBox(boolean draw, Point3 c, Graphics2D g, Point22 at, int width,
            int height, FillMode mode, Color fill, Color border, Stroke h, Stroke s,
            Composite composite, Composite c_) {
        Rectangle box = new Rectangle((int) at.x, (int) at.y, width, height);
        if (draw && g != null) {
            Composite before = g.getComposite();
            Stroke strokeBefore = g.getStroke();
            if (composite != null) {
                g.setComposite(composite);
            }
            g.setColor(fill);
            g.fill(box);
            g.setComposite(c_ != null ? c_ : before);
            if (mode == FillMode.FILLED_AND_HEDGE) {
                g.setStroke(h != null ? h : s != null ? s : strokeBefore);
                g.setColor(border);
                g.draw(box);
            }
            g.setStroke(strokeBefore);
            g.setComposite(before);
        }
        return c != null && box.contains(c.x, c.y);
    }

    /**
     * Draws a text with its baseline at the point in the colour (the shadow colour, when it
     * differs, drawn first, offset by the shadow's width and see-through by the alpha); the
     * transform moves it. Centred on the point's x when centered is true.
     */
    public static void drawText(Graphics2D g, String text, Point22 at, Font font,
            boolean centered, Color color, Color shadow, int shadowWidth, float alpha,
            AffineTransform transform) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            if (transform != null) {
                g2.transform(transform);
            }
            g2.setFont(font);
            float x = (float) at.x;
            if (centered) {
                x -= g2.getFontMetrics().stringWidth(text) / 2f;
            }
            if (shadow != null && !shadow.equals(color)) {
                Composite opaque = g2.getComposite();
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                        Math.max(0f, Math.min(1f, alpha))));
                g2.setColor(shadow);
                g2.drawString(text, x + shadowWidth / 2f, (float) at.y + shadowWidth / 2f);
                g2.setComposite(opaque);
            }
            g2.setColor(color);
            g2.drawString(text, x, (float) at.y);
        } finally {
            g2.dispose();
        }
    }

    /** The height of the text's capitals in the font: what centres it on a row. */
    public static float textHeight(Graphics2D g, String text, Font font) {
        return (float) font.createGlyphVector(g.getFontRenderContext(), text).getVisualBounds().getHeight();
    }

    /** The bitmap icon at the address at the given size; an empty icon of that size when it cannot be read. */
    public static ImageIcon loadIcon(URL url, int size) {
        BufferedImage image = ScaledImages.load(url, size);
        return new ImageIcon(image != null ? image : new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB));
    }

    // Handles and labels of the 3D objects

    /** Draws a square handle of the size (pixels) at the screen point of a world point, filled and outlined. */
    public static void drawHandle(Point3d at, int size, Filter filter, Graphics2D g,
            Color fill, Color line, boolean filled, boolean outlined, Composite composite) {
        Point22 p = filter.toScreen(at);
        Composite before = g.getComposite();
        g.setComposite(composite);
        int x = (int) Math.round(p.x) - size / 2;
        int y = (int) Math.round(p.y) - size / 2;
        if (filled) {
            g.setColor(fill);
            g.fillRect(x, y, size, size);
        }
        if (outlined) {
            g.setColor(line);
            g.drawRect(x, y, size, size);
        }
        g.setComposite(before);
    }

    /** The unit that lengths at the point are shown in, from the preferences. */
    public static String formatUnit(Point3d at, Object unit, Preferences preferences) {
        return unit != null ? unit.toString() : preferences != null ? preferences.getLengthUnit() : "m";
    }

    /** Draws a label at the screen point of a world point, shifted by (dx, dy) and padded. */
    public static void drawLabel(Point3d at, String text, boolean filled, boolean outlined,
            Color fill, Color line, int dx, int dy, int padding, Font font, Filter filter,
            Graphics2D g, boolean above) {
        Point22 p = filter.toScreen(at);
        if (font != null) {
            g.setFont(font);
        }
        FontMetrics metrics = g.getFontMetrics();
        int x = (int) Math.round(p.x) + dx + padding;
        int y = (int) Math.round(p.y) + dy - (above ? padding : -metrics.getAscent() - padding);
        if (filled) {
            g.setColor(fill != null ? fill : Color.WHITE);
            g.fillRect(x - padding, y - metrics.getAscent() - padding, metrics.stringWidth(text) + 2 * padding,
                    metrics.getHeight() + 2 * padding);
        }
        if (outlined) {
            g.setColor(line != null ? line : Color.BLACK);
            g.drawRect(x - padding, y - metrics.getAscent() - padding, metrics.stringWidth(text) + 2 * padding,
                    metrics.getHeight() + 2 * padding);
        }
        g.setColor(line != null ? line : Color.BLACK);
        g.drawString(text, x, y);
    }

    /** Paints the handles at the screen points: squares of the size, filled and outlined in the colours, through the composite. */
    public static void drawHandles(List<geometry.Point3d> points, int size, Filter filter, Graphics2D g,
            Color fill, Color outline, boolean filled, boolean outlined, Composite composite) {
        if (points == null) {
            return;
        }
        for (geometry.Point3d point : points) {
            Painter.drawVertex(point, size, filter, g, 0, filled ? fill : outline, filled, outlined, composite);
        }
    }
}
