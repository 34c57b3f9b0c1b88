package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.List;

import javax.swing.JComponent;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;

/**
 * The small map in a corner of a panorama view: the stations of a node of the site tree seen
 * from above (X to the right, Z down), centred on the focused point, the focused station ringed.
 */
public class OverviewMap extends JComponent {

    private static final long serialVersionUID = 1L;

    private Catalog catalog;
    private Catalog shownCatalog;
    private final Point3d focus = new Point3d();
    private float scale = 3.0f;
    private float radius = 5.0f;

    public OverviewMap() {
        setOpaque(false);
    }

    /** The node whose stations the map draws. */
    public void setCatalog(Catalog value) {
        catalog = value;
        repaint();
    }

    public Catalog getCatalog() {
        return catalog;
    }

    /** Shows the map with a node; null hides it. */
    public void showCatalog(Catalog value) {
        shownCatalog = value;
        setVisible(value != null);
        repaint();
    }

    public Catalog getShownCatalog() {
        return shownCatalog;
    }

    /**
     * Centres the map on a point of the context's model: {@code scale} pixels a metre, the
     * focused station ringed with {@code radius} pixels.
     */
    public void focus(Tuple3d point, ModelContext context, float scale, float radius) {
        focus.set(point);
        if (context != null) {
            context.getFrame().getTransform(false).transform(focus);
        }
        this.scale = scale;
        this.radius = radius;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        Graphics2D g = (Graphics2D) graphics.create();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            int w = getWidth();
            int h = getHeight();
            g.setColor(new Color(0, 0, 0, 128));
            g.fillRect(0, 0, w, h);
            if (catalog != null) {
                g.setColor(Color.WHITE);
                List<GeoPosition> positions = catalog.getPositions();
                for (GeoPosition position : positions) {
                    Point3d p = position.getPosition();
                    int x = (int) Math.round(w / 2.0 + (p.x - focus.x) * scale);
                    int y = (int) Math.round(h / 2.0 + (p.z - focus.z) * scale);
                    g.fillOval(x - 2, y - 2, 5, 5);
                }
            }
            g.setColor(Color.ORANGE);
            g.setStroke(new BasicStroke(2f));
            int r = Math.round(radius);
            g.drawOval(w / 2 - r, h / 2 - r, 2 * r, 2 * r);
        } finally {
            g.dispose();
        }
    }
}
