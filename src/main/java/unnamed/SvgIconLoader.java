/*
 * Renders an SVG from a URL into a square transparent ARGB image of the given size and wraps it as
 * an icon, optionally recolouring the drawn shape.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

import com.github.weisj.jsvg.SVGDocument;
import com.github.weisj.jsvg.attributes.ViewBox;
import com.github.weisj.jsvg.parser.SVGLoader;

/**
 * Draws SVG icons at a given size, tinted with a colour where one is given.
 */
public class SvgIconLoader {

    public static ImageIcon load(URL url, int size, Color overlay) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        SVGDocument document = url == null ? null : new SVGLoader().load(url);
        // A null URL, or a load that yields no document, logs an error and returns the blank
        // transparent image at the requested size.
        if (document == null) {
            Log.log.error("SVG icon not readable: " + url);
            return new ImageIcon(image);
        }
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        document.render((Component) null, g, new ViewBox(0, 0, size, size));
        if (overlay != null) {
            // SrcAtop paints the overlay only where the icon already has pixels and keeps their
            // alpha, so the shape takes the colour and the background stays clear.
            g.setComposite(AlphaComposite.SrcAtop);
            g.setColor(overlay);
            g.fillRect(0, 0, size, size);
        }
        g.dispose();
        return new ImageIcon(image);
    }
}
