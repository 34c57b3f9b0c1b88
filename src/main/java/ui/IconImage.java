package ui;

import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/** An icon as a Paint: its picture laid once over a square of the icon's size. */
public class IconImage extends TexturePaint {

    public IconImage(BufferedImage image) {
        super(image, new Rectangle2D.Double(0, 0, image.getWidth(), image.getHeight()));
    }

    public int getSize() {
        return getImage().getWidth();
    }
}
