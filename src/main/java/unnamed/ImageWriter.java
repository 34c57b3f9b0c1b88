package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import nu.pattern.OpenCV;

/**
 * Helpers on images.
 */
public class ImageWriter {

    /** Makes images readable and writable: the image I/O plugins on the class path and OpenCV's native library. */
    public static void initialize() {
        ImageIO.scanForPlugins();
        OpenCV.loadLocally();
    }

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
    public static Dimension readSize(File file) {
        try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
            if (in == null) {
                return null;
            }
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) {
                return null;
            }
            ImageReader reader = readers.next();
            try {
                reader.setInput(in, true, true);
                return new Dimension(reader.getWidth(0), reader.getHeight(0));
            } finally {
                reader.dispose();
            }
        } catch (IOException e) {
            Log.log.debug(Log.stackTrace(e));
            return null;
        }
    }

    /** The opacity of the colour, 0 (clear) to 255 (opaque). */
    public static int alphaOf(Color color) {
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
            return ImageIO.read(new File(path));
        } catch (IOException e) {
            Log.log.error(path + ": " + Log.stackTrace(e));
            return null;
        }
    }

    /** A copy of the part of the image (x, y, width, height in pixels). */
    public static BufferedImage crop(BufferedImage image, int x, int y, int width, int height) {
        BufferedImage part = new BufferedImage(width, height, image.getType() == 0 ? BufferedImage.TYPE_INT_RGB : image.getType());
        part.setData(image.getData(new Rectangle(x, y, width, height)).createTranslatedChild(0, 0));
        return part;
    }

    /** The image mirrored left to right (as a panorama is seen from inside its sphere). */
    public static BufferedImage flip(BufferedImage image) {
        BufferedImage flipped = new BufferedImage(image.getWidth(), image.getHeight(),
                image.getType() == 0 ? BufferedImage.TYPE_INT_RGB : image.getType());
        Graphics2D g = flipped.createGraphics();
        g.drawImage(image, image.getWidth(), 0, -image.getWidth(), image.getHeight(), null);
        g.dispose();
        return flipped;
    }

    /** The pixels of the whole image in its raster's own layout (for {@code setDataElements}). */
    public static Object getDataElements(BufferedImage image) {
        return image.getRaster().getDataElements(0, 0, image.getWidth(), image.getHeight(), null);
    }

    /** The image scaled to the size, its columns then turned by the offset (wrapping round, as a panorama does). */
    public static BufferedImage scaleWithOffset(BufferedImage image, int width, int height, int offset) {
        BufferedImage scaled = scale(image, width, height);
        int shift = Math.floorMod(offset, Math.max(1, width));
        if (shift == 0) {
            return scaled;
        }
        BufferedImage turned = new BufferedImage(width, height, scaled.getType() == 0 ? BufferedImage.TYPE_INT_RGB : scaled.getType());
        Graphics2D g = turned.createGraphics();
        g.drawImage(scaled, shift, 0, null);
        g.drawImage(scaled, shift - width, 0, null);
        g.dispose();
        return turned;
    }

    /** The image at the address; null (logged) when it can't be read. */
    public static BufferedImage load(URL url) {
        try {
            return ImageIO.read(url);
        } catch (IOException e) {
            Log.log.error(url + ": " + Log.stackTrace(e));
            return null;
        }
    }

    /** Writes the image to the file in the format; false (logged) when it can't. */
    public static boolean write(BufferedImage image, File file, ImageFormat format) {
        return save(image, file.getPath(), format);
    }

    /** Writes the image to the file in the format (opaque when the format has no alpha); false (logged) when it can't. */
    public static boolean save(BufferedImage image, String path, ImageFormat format) {
        BufferedImage written = image;
        if (!format.hasAlpha() && image.getColorModel().hasAlpha()) {
            written = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = written.createGraphics();
            g.drawImage(image, 0, 0, Color.WHITE, null);
            g.dispose();
        }
        try {
            return ImageIO.write(written, format.getName(), new File(path));
        } catch (IOException e) {
            Log.log.error(path + ": " + Log.stackTrace(e));
            return false;
        }
    }
}
