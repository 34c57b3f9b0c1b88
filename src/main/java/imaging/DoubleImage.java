package imaging;

import geometry.Point22;
import geometry.Point3d;
import geometry.Transform;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Vector3d;

import unnamed.Log;
import unnamed.Position2;
import unnamed.Projection2;

/** A one-channel image of double values, such as a mask or a weight map. */
public class DoubleImage {

    private final int width;
    private final int height;
    private final double[] data;

    public DoubleImage(int width, int height) {
        this.width = width;
        this.height = height;
        this.data = new double[width * height];
    }

    /** The image's first band scaled to 0..1. */
    public static DoubleImage fromImage(BufferedImage image) {
        DoubleImage result = new DoubleImage(image.getWidth(), image.getHeight());
        Raster raster = image.getRaster();
        int bits = image.getColorModel().getComponentSize(0);
        double max = (1L << bits) - 1;
        for (int y = 0; y < result.height; y++) {
            for (int x = 0; x < result.width; x++) {
                result.set(x, y, raster.getSample(x, y, 0) / max);
            }
        }
        return result;
    }

    /** The image's first band decoded as the format says (a disparity image's values, 0 where none). */
    public static DoubleImage fromImage(BufferedImage image, ImageFormat format) {
        DoubleImage result = new DoubleImage(image.getWidth(), image.getHeight());
        Raster raster = image.getRaster();
        for (int y = 0; y < result.height; y++) {
            for (int x = 0; x < result.width; x++) {
                result.set(x, y, format.decode(raster.getSample(x, y, 0)));
            }
        }
        return result;
    }

    /** The image's pixels as values by the filter (the luminance, 0..1); null for no image. */
    public static DoubleImage of(BufferedImage image, Filter filter) {
        if (image == null) {
            return null;
        }
        DoubleImage result = new DoubleImage(image.getWidth(), image.getHeight());
        for (int y = 0; y < result.height; y++) {
            for (int x = 0; x < result.width; x++) {
                int rgb = image.getRGB(x, y);
                result.set(x, y, (0.299 * (rgb >> 16 & 0xff) + 0.587 * (rgb >> 8 & 0xff) + 0.114 * (rgb & 0xff)) / 255.0);
            }
        }
        return result;
    }

    /** A copy {@code newWidth} wide, its height in proportion; bilinear when smooth, else the nearest value. */
    public DoubleImage scale(int newWidth, boolean smooth) {
        int newHeight = Math.max(1, (int) Math.round((double) height * newWidth / width));
        DoubleImage result = new DoubleImage(newWidth, newHeight);
        for (int y = 0; y < newHeight; y++) {
            for (int x = 0; x < newWidth; x++) {
                double sx = (x + 0.5) * width / newWidth - 0.5;
                double sy = (y + 0.5) * height / newHeight - 0.5;
                if (!smooth) {
                    result.set(x, y, get(clamp((int) Math.round(sx), width), clamp((int) Math.round(sy), height)));
                    continue;
                }
                int x0 = clamp((int) Math.floor(sx), width), y0 = clamp((int) Math.floor(sy), height);
                int x1 = clamp(x0 + 1, width), y1 = clamp(y0 + 1, height);
                double fx = Math.max(0, Math.min(1, sx - x0)), fy = Math.max(0, Math.min(1, sy - y0));
                double top = get(x0, y0) * (1 - fx) + get(x1, y0) * fx;
                double bottom = get(x0, y1) * (1 - fx) + get(x1, y1) * fx;
                result.set(x, y, top * (1 - fy) + bottom * fy);
            }
        }
        return result;
    }

    private static int clamp(int i, int n) {
        return Math.max(0, Math.min(n - 1, i));
    }

    /**
     * The points along the outline (corners in the station's frame, or moved by {@code frame} when one is given) a
     * {@code step} of this panorama's pixels apart, back to the first corner when closed, each coloured by the
     * {@code slots}-high stack of {@code colors} in its direction; a point where {@code mask} (when given) is 0 is left
     * out. They are added to {@code into} (a new list when null), and their number is logged under the name.
     */
    public List<Position2> trace(BufferedImage colors, int slots, DoubleImage mask,
            Transform frame, List<Point3d> outline, int step, boolean closed, String name,
            List<Position2> into) {
        List<Position2> points = into == null ? new ArrayList<>() : into;
        List<Point3d> corners = new ArrayList<>();
        for (Point3d corner : outline) {
            Point3d c = new Point3d(corner);
            if (frame != null) {
                frame.transform(c);
            }
            corners.add(c);
        }
        int edges = closed ? corners.size() : corners.size() - 1;
        for (int i = 0; i < edges; i++) {
            Point3d a = corners.get(i);
            Point3d b = corners.get((i + 1) % corners.size());
            Point22 pa = Projection2.project(a.x, a.y, a.z, width, height);
            Point22 pb = Projection2.project(b.x, b.y, b.z, width, height);
            double across = Math.abs(pa.x - pb.x);
            double pixels = Math.hypot(Math.min(across, width - across), pa.y - pb.y); // the short way round the seam
            int n = Math.max(1, (int) Math.ceil(Math.min(pixels, width) / Math.max(1, step)));
            for (int k = 0; k < n; k++) {
                double t = (double) k / n;
                double x = a.x + t * (b.x - a.x), y = a.y + t * (b.y - a.y), z = a.z + t * (b.z - a.z);
                if (mask != null) {
                    Point22 p = Projection2.project(x, y, z, mask.width, mask.height);
                    if (mask.get(clamp((int) p.x, mask.width), clamp((int) p.y, mask.height)) == 0) {
                        continue;
                    }
                }
                Color color = Projection2.sample(new Vector3d(x, y, z), colors, slots, null);
                points.add(new Position2(x, y, z, color.getRGB() & 0xffffff));
            }
        }
        Log.log.debug(name + ": " + points.size() + " points traced");
        return points;
    }

    /** The values, row by row (a copy). */
    public double[][] getData() {
        double[][] rows = new double[height][width];
        for (int y = 0; y < height; y++) {
            System.arraycopy(data, y * width, rows[y], 0, width);
        }
        return rows;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double get(int x, int y) {
        return data[y * width + x];
    }

    public void set(int x, int y, double value) {
        data[y * width + x] = value;
    }

    /** The image as 16-bit grey, values clamped to 0..1. */
    public BufferedImage toImage() {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_USHORT_GRAY);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double v = Math.max(0.0, Math.min(1.0, get(x, y)));
                image.getRaster().setSample(x, y, 0, (int) Math.round(v * 65535));
            }
        }
        return image;
    }
}
