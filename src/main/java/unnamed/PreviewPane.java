package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;

/** Shows an image (an import's preview) with marks over it; a text stands in while there is no image. */
public class PreviewPane extends JPanel {

    private static final long serialVersionUID = 1L;

    private Icon image;
    private final String placeholder;
    private final List<PreviewOverlay> overlays = new ArrayList<>();

    public PreviewPane(Icon image, String title, String placeholder, Color background) {
        this.image = image;
        this.placeholder = placeholder;
        setName(title);
        setBackground(background);
    }

    public void setImage(Icon value) {
        image = value;
        if (value != null) {
            setPreferredSize(new Dimension(value.getIconWidth(), value.getIconHeight()));
        }
        revalidate();
        repaint();
    }

    /** Puts a mark over the image at the index of the marks (drawn in their order), shown at once when {@code repaint}. */
    public void addOverlay(int index, PreviewOverlay overlay, boolean repaint) {
        overlays.add(Math.min(index, overlays.size()), overlay);
        if (repaint) {
            repaint();
        }
    }

    public void clearOverlays() {
        overlays.clear();
        repaint();
    }

    /** The column of an image {@code imageWidth} wide that a point {@code x} pixels from the pane's left shows. */
    public int toImageX(int x, int imageWidth) {
        if (image == null || image.getIconWidth() <= 0) {
            return x;
        }
        return Math.max(0, Math.min(imageWidth - 1, x * imageWidth / image.getIconWidth()));
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image == null) {
            g.setColor(getForeground());
            g.drawString(placeholder, 10, getHeight() / 2);
            return;
        }
        image.paintIcon(this, g, 0, 0);
        for (PreviewOverlay overlay : overlays) {
            overlay.paint((Graphics2D) g, image.getIconWidth() / (double) overlay.getImageWidth());
        }
    }
}
