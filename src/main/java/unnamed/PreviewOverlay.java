package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import geometry.Point3;

/** A mark drawn over an imported panorama's preview: the column that the station's heading points at. */
public class PreviewOverlay {

    private final BufferedImage image;
    private Point3 center;

    public PreviewOverlay(BufferedImage image) {
        this.image = image;
    }

    /** The width of the image that the mark is on, in pixels. */
    public int getImageWidth() {
        return image.getWidth();
    }

    /** Marks the point, in the image's pixels. */
    public void setCenter(Point3 value) {
        center = value;
    }

    /** Draws the mark (a vertical line through the point and a ring round it) at the preview's scale. */
    public void paint(Graphics2D g, double scale) {
        if (center == null) {
            return;
        }
        int x = (int) Math.round(center.x * scale);
        int y = (int) Math.round(center.y * scale);
        g.setColor(Color.RED);
        g.setStroke(new BasicStroke(2f));
        g.drawLine(x, 0, x, (int) Math.round(image.getHeight() * scale));
        g.drawOval(x - 6, y - 6, 12, 12);
    }
}
