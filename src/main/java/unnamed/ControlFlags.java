package unnamed;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Drawing helpers of the program's controls: their icons.
 */
public class ControlFlags {

    private static int flag = 1;

    /** The flag that the checks of the settings readers test: 1 on the normal path. */
    public static int getFlag() {
        return flag;
    }

    /** The bitmap icon at the address at the given size; an empty icon of that size when it cannot be read. */
    public static ImageIcon loadIcon(URL url, int size) {
        BufferedImage image = ScaledImages.load(url, size);
        return new ImageIcon(image != null ? image : new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB));
    }
}
