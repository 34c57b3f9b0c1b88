package resources;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

/**
 * The readers of the kinds of resources.
 */
public class Readers {

    public static Reader<BufferedImage> image() {
        return ImageIO::read;
    }
}
