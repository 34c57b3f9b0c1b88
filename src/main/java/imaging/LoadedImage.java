package imaging;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import unnamed.ImageSize;

/** An image read from a file (or none when it could not be read), and smaller copies of it. */
public class LoadedImage {

    private final BufferedImage image;

    public LoadedImage(BufferedImage image) {
        this.image = image;
    }

    /** The pixels, or null when nothing could be read. */
    public BufferedImage toBufferedImage() {
        return image;
    }

    /** A copy at most {@code size}'s width wide, its sides in proportion (the image itself when it is narrower). */
    public LoadedImage getScaled(ImageSize size) {
        if (image == null || image.getWidth() <= size.getWidth()) {
            return this;
        }
        int w = size.getWidth();
        int h = Math.max(1, image.getHeight() * w / image.getWidth());
        BufferedImage scaled = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        return new LoadedImage(scaled);
    }
}
