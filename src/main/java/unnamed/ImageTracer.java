package unnamed;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import geometry.Point22;
import geometry.Point3d;

/**
 * Traces an opening in a face image: the image is centred on the face's frame (scale metres a
 * pixel, X to the right, Y up); the opening is the pixels darker than the threshold inside the
 * search area, and its outline the dark pixels that touch a bright one.
 */
public class ImageTracer {

    private ImageTracer() {
    }

    /** The model points of the outline found inside the rectangle of the area's size around the frame's origin. */
    public static List<Point3d> traceRectangle(BufferedImage image, double scale, Grid frame, double threshold,
            Object mask, Point22 area, Object hint) {
        return trace(image, scale, frame, threshold, area.x / 2.0, area.y / 2.0, -1.0);
    }

    /** The model points of the outline found inside the circle of the radius around the frame's origin. */
    public static List<Point3d> traceCircle(BufferedImage image, double scale, Grid frame, double threshold,
            Object mask, double radius, double inner) {
        return trace(image, scale, frame, threshold, radius, radius, radius);
    }

    private static List<Point3d> trace(BufferedImage image, double scale, Grid frame, double threshold,
            double halfX, double halfY, double radius) {
        List<Point3d> outline = new ArrayList<>();
        int w = image.getWidth();
        int h = image.getHeight();
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                double x = (i + 0.5 - w / 2.0) * scale;
                double y = (h / 2.0 - j - 0.5) * scale;
                boolean inside = radius >= 0.0 ? Math.hypot(x, y) <= radius : Math.abs(x) <= halfX && Math.abs(y) <= halfY;
                if (!inside || !dark(image, i, j, threshold)) {
                    continue;
                }
                if (!dark(image, i - 1, j, threshold) || !dark(image, i + 1, j, threshold)
                        || !dark(image, i, j - 1, threshold) || !dark(image, i, j + 1, threshold)) {
                    outline.add(frame.toWorld(x, y, 0.0));
                }
            }
        }
        return outline;
    }

    /** True for a pixel of the image whose brightness (0 to 1) is below the threshold; false outside it. */
    private static boolean dark(BufferedImage image, int i, int j, double threshold) {
        if (i < 0 || j < 0 || i >= image.getWidth() || j >= image.getHeight()) {
            return false;
        }
        int rgb = image.getRGB(i, j);
        double brightness = (0.299 * ((rgb >> 16) & 0xff) + 0.587 * ((rgb >> 8) & 0xff) + 0.114 * (rgb & 0xff)) / 255.0;
        return brightness < threshold;
    }
}
