package unnamed;

import java.awt.Rectangle;

/** An object's box as it lies in a panorama image: the object and the pixels it covers. */
public class RegionBound {

    private final Bounds2 bounds;
    private final Rectangle area;

    public RegionBound(Bounds2 bounds, Rectangle area) {
        this.bounds = bounds;
        this.area = new Rectangle(area);
    }

    public Bounds2 getBounds() {
        return bounds;
    }

    public Rectangle getArea() {
        return new Rectangle(area);
    }
}
