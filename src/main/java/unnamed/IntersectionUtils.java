package unnamed;

import geometry.Point22;
import geometry.Point3d;

/** Reads old property texts and measures drags against the points of 3D objects. */
public class IntersectionUtils {

    private IntersectionUtils() {
    }

    /** The pairs of the text "key=value;key=value" (in order); null for a text without any. */
    public static PropertyMap parseProperties(String text) {
        PropertyMap properties = new PropertyMap();
        for (String pair : text.split(";")) {
            int at = pair.indexOf('=');
            if (at > 0) {
                properties.put(pair.substring(0, at).trim(), pair.substring(at + 1).trim());
            }
        }
        return properties.isEmpty() ? null : properties;
    }

    /**
     * How much a drag from the anchor's screen point to (x, y) scales the distance from the centre
     * on the screen: 1 where it began, 0 at the centre.
     */
    public static double computeDragScale(int pressX, int pressY, int x, int y, Filter filter, Point3d anchor,
            Point3d center, ModelContext context) {
        Point22 c = filter.toScreen(center);
        Point22 a = filter.toScreen(anchor);
        double from = Math.hypot(a.x - c.x, a.y - c.y);
        if (from == 0) {
            return 0;
        }
        double shiftX = a.x - pressX;
        double shiftY = a.y - pressY;
        return Math.hypot(x + shiftX - c.x, y + shiftY - c.y) / from;
    }
}
