package unnamed;

import java.awt.Rectangle;

import geometry.Point22;

/** A rectangle of a panorama image (pixels) that a patch works on. */
public class Region {

    private final Rectangle bounds;

    public Region(Rectangle bounds) {
        this.bounds = new Rectangle(bounds);
    }

    public Rectangle getBounds() {
        return new Rectangle(bounds);
    }

    /** The size in pixels; null for an empty region. */
    public Point22 getSize() {
        return bounds.isEmpty() ? null : new Point22(bounds.width, bounds.height);
    }

    @Override
    public String toString() {
        return bounds.x + "," + bounds.y + " " + bounds.width + "x" + bounds.height;
    }
}
