/*
 * Loads icon images from the class path, scaling each to a square, and wraps them as IconImage
 * paints. It also builds a toggle paint that picks one of two paints from a state each time it is
 * painted. The remaining methods pass an icon or colour on to a button or separator, and are the
 * places other code uses to dress overlay elements.
 */
package ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Loads the overlay panels' icons from the class path and dresses their buttons. */
public final class IconLoader {

    private IconLoader() {
    }

    /** The icon at the given resource path (relative to the class path's root), scaled to a square of the size. */
    public static IconImage load(Path path, int size, Object owner) {
        // Joins the parts with '/' whatever the platform separator is, and adds a leading '/' so
        // the lookup starts at the class path root rather than the owner's package; for example,
        // icons/eye.png becomes "/icons/eye.png".
        StringBuilder name = new StringBuilder();
        for (Path part : path) {
            name.append('/').append(part);
        }
        try (InputStream in = owner.getClass().getResourceAsStream(name.toString())) {
            // getResourceAsStream gives null for a missing resource, so that case is turned into
            // the same unchecked exception as a read failure.
            if (in == null) {
                throw new UncheckedIOException(new IOException("No icon " + name));
            }
            BufferedImage image = ImageIO.read(in);
            // ARGB keeps the icon's transparency, and the image is stretched to size by size
            // whatever its own aspect ratio.
            BufferedImage scaled = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = scaled.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(image, 0, 0, size, size, null);
            g.dispose();
            return new IconImage(scaled);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A paint that shows the checked icon while the state holds, else the normal one. */
    public static Paint createToggleIcon(Paint normal, Paint checked, BooleanSupplier state) {
        // The state is read again on every call, so one paint object follows the toggle without
        // the button being given a new icon.
        return new Paint() {
            private Paint current() {
                return state.getAsBoolean() ? checked : normal;
            }

            @Override
            public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
                    AffineTransform xform, RenderingHints hints) {
                // Delegating at context creation means each repaint shows the paint that matches
                // the state at that moment.
                return current().createContext(cm, deviceBounds, userBounds, xform, hints);
            }

            @Override
            public int getTransparency() {
                return current().getTransparency();
            }

            @Override
            public String toString() {
                return String.valueOf(current());
            }
        };
    }

    public static void setIcon(ToolButton button, Paint icon) {
        button.setIcon(icon);
    }

    public static void setSelectedIcon(ToolButton button, Paint icon) {
        button.setSelectedIcon(icon);
    }

    public static void applyColor(Backdrop backdrop, Color color) {
        backdrop.setColor(color);
    }
}
