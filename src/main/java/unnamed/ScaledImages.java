package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Loads images at a given size.
 */
public class ScaledImages {

    /** The image at the address, scaled to the size (its longer side), or null when it cannot be read. */
    public static BufferedImage load(URL url, int size) {
        if (url == null) {
            return null;
        }
        try {
            BufferedImage image = ImageIO.read(url);
            if (image == null) {
                return null;
            }
            double factor = (double) size / Math.max(image.getWidth(), image.getHeight());
            return ImageWriter.scale(image, Math.max(1, (int) Math.round(image.getWidth() * factor)),
                    Math.max(1, (int) Math.round(image.getHeight() * factor)));
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
            return null;
        }
    }
}
