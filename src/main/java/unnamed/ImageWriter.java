package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Helpers on images.
 */
public class ImageWriter {

    /** The image drawn anew at the given size. */
    public static BufferedImage scale(BufferedImage image, int width, int height) {
        BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return scaled;
    }

    /** The width and height of the image in the file, read from its header; null when the file holds no readable image. */
    public static java.awt.Dimension readSize(java.io.File file) {
        try (javax.imageio.stream.ImageInputStream in = javax.imageio.ImageIO.createImageInputStream(file)) {
            if (in == null) {
                return null;
            }
            java.util.Iterator<javax.imageio.ImageReader> readers = javax.imageio.ImageIO.getImageReaders(in);
            if (!readers.hasNext()) {
                return null;
            }
            javax.imageio.ImageReader reader = readers.next();
            try {
                reader.setInput(in, true, true);
                return new java.awt.Dimension(reader.getWidth(0), reader.getHeight(0));
            } finally {
                reader.dispose();
            }
        } catch (java.io.IOException e) {
            Log.log.debug(Log.stackTrace(e));
            return null;
        }
    }

    /** The opacity of the colour, 0 (clear) to 255 (opaque). */
    public static int alphaOf(java.awt.Color color) {
        return color.getAlpha();
    }

    /** The image as a new ARGB image (one int a pixel). */
    public static BufferedImage toArgb(BufferedImage image) {
        BufferedImage argb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = argb.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return argb;
    }

    /** The image in the file; null (logged) when it can't be read. */
    public static BufferedImage load(String path) {
        try {
            return javax.imageio.ImageIO.read(new java.io.File(path));
        } catch (java.io.IOException e) {
            Log.log.error(path + ": " + Log.stackTrace(e));
            return null;
        }
    }

    /** Writes the image to the file in the format; false (logged) when it can't. */
    public static boolean save(BufferedImage image, String path, ImageFormat format) {
        try {
            return javax.imageio.ImageIO.write(image, format.getName(), new java.io.File(path));
        } catch (java.io.IOException e) {
            Log.log.error(path + ": " + Log.stackTrace(e));
            return false;
        }
    }
}
