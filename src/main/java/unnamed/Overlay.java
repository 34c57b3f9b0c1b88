package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * What a view's canvas draws over its 3D image: the fade of a transition and the renderer
 * whose panorama is shown.
 */
public class Overlay {

    private final ViewCanvas canvas;
    private volatile Defaults renderer;
    private volatile float fade;

    Overlay(ViewCanvas canvas) {
        this.canvas = canvas;
    }

    public Defaults getRenderer() {
        return renderer;
    }

    public void setRenderer(Defaults value) {
        renderer = value;
        canvas.repaintOverlay();
    }

    /** How dark the image is covered: 0 not at all, 1 black. */
    public float getFade() {
        return fade;
    }

    public void setFade(float value) {
        fade = Math.max(0f, Math.min(1f, value));
        canvas.repaintOverlay();
    }

    /** Draws the overlay on the canvas: the document's objects through the view's filter, then the fade. */
    public void paint(Graphics2D g, int width, int height) {
        ItemBuilder document = AppContext5.getDocument();
        if (document != null) {
            Filter filter = canvas.getFilter();
            document.forEachChild(child -> {
                if (child instanceof RouteResult) {
                    ((RouteResult) child).paintOverlay(filter, g);
                }
            });
        }
        if (fade > 0f) {
            g.setColor(new Color(0f, 0f, 0f, fade));
            g.fillRect(0, 0, width, height);
        }
    }
}
