package unnamed;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/** Something that can be rendered to an image: its size, its drawing and where the image goes. */
public interface ActionTarget {

    /** The size at scale 1, in pixels. */
    Dimension getSize();

    /** Draws the whole target at scale 1 from its top left corner. */
    void paint(Graphics2D g);

    /** Receives the rendered image. */
    void setImage(BufferedImage image);
}
