package imaging;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;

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
