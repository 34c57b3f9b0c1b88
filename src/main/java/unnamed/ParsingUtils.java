package unnamed;

import geometry.Point32;
import geometry.Point3d;

import java.util.Locale;

/** Reads and writes the points of a document's lines: "x y z". */
public class ParsingUtils {

    private ParsingUtils() {
    }

    /** The point of the text "x y z", each scaled by the unit factor when one is given. */
    public static Point3d parsePoint(String text, Double factor) {
        String[] parts = text.trim().split("\\s+");
        double scale = factor != null ? factor : 1.0;
        return new Point3d(Double.parseDouble(parts[0]) * scale, Double.parseDouble(parts[1]) * scale,
                Double.parseDouble(parts[2]) * scale);
    }

    /** The point as "x y z". */
    public static String toText(Point32 point) {
        return String.format(Locale.ROOT, "%s %s %s", point.x, point.y, point.z);
    }
}
