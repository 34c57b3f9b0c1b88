package unnamed;

import geometry.Point32;
import geometry.Point3d;

/**
 * The cut of a panel against the plate it rests on: the part of the panel's rectangle that the
 * plate's rectangle covers, in the panel's own frame and as the user reads it.
 */
public class CutBuilder {

    private CutBuilder() {
    }

    /**
     * The cut data (keys {@code cutMinX}, {@code cutMinY}, {@code cutMaxX}, {@code cutMaxY} in the
     * panel's frame, {@code cutCenter} on display), or null when the plate does not cover the panel.
     */
    public static DataMap build(Grid base, Grid supportAnchor, Grid local, Grid supportFrame, double width, double height,
            double supportWidth, double supportHeight, DisplayConverter converter) {
        Grid panel = local != null ? local : base;
        Grid plate = supportFrame != null ? supportFrame : supportAnchor;
        if (panel == null || plate == null) {
            return null;
        }
        Bounds covered = new Bounds(panel);
        covered.addAll(plate.rectangle(0, 0, 0, supportWidth, supportHeight));
        double minX = Math.max(-width / 2.0, covered.getMin().x);
        double minY = Math.max(-height / 2.0, covered.getMin().y);
        double maxX = Math.min(width / 2.0, covered.getMax().x);
        double maxY = Math.min(height / 2.0, covered.getMax().y);
        if (minX >= maxX || minY >= maxY) {
            return null;
        }
        DataMap cut = new DataMap();
        cut.put("cutMinX", minX);
        cut.put("cutMinY", minY);
        cut.put("cutMaxX", maxX);
        cut.put("cutMaxY", maxY);
        Point3d center = panel.toWorld((minX + maxX) / 2.0, (minY + maxY) / 2.0, 0);
        cut.put("cutCenter", converter.toDisplayPoint(new Point32(center), true));
        return cut;
    }
}
