package unnamed;

import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Turns images into what Swing shows. */
public class ImageConverter {

    private ImageConverter() {
    }

    /** The image as an icon, scaled down to the preview's width when it is wider. */
    public static Icon toIcon(BufferedImage image) {
        int width = ImageSize.PREVIEW.getWidth();
        if (image.getWidth() <= width) {
            return new ImageIcon(image);
        }
        int height = Math.max(1, image.getHeight() * width / image.getWidth());
        return new ImageIcon(image.getScaledInstance(width, height, Image.SCALE_FAST));
    }
}
