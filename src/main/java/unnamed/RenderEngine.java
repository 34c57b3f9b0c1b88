package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/** Renders targets to images, band by band, reporting the progress to the running task. */
public final class RenderEngine {

    /** The number of horizontal bands a rendering is drawn in: one progress step each. */
    private static final int BANDS = 10;

    private RenderEngine() {
    }

    /**
     * Draws the target scaled by {@code scale} and moved by (offsetX, offsetY) into an image of the
     * scaled size, band by band; after each band the task's progress moves towards {@code maxProgress}.
     * A cancelled task stops between bands. The image goes to the target and is returned.
     */
    public static BufferedImage render(ActionTarget target, float scale, double offsetX, double offsetY,
            ProgressSink task, float maxProgress, boolean antialias) {
        int width = Math.max(1, Math.round(target.getSize().width * scale));
        int height = Math.max(1, Math.round(target.getSize().height * scale));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        int band = (height + BANDS - 1) / BANDS;
        for (int i = 0; i < BANDS && i * band < height; i++) {
            if (task != null && task.isCancelled()) {
                break;
            }
            Graphics2D g = image.createGraphics();
            try {
                if (antialias) {
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                }
                g.clipRect(0, i * band, width, band);
                g.translate(offsetX, offsetY);
                g.scale(scale, scale);
                target.paint(g);
            } finally {
                g.dispose();
            }
            if (task != null) {
                task.updateProgress(Math.round(maxProgress * Math.min(height, (i + 1) * band) / height));
            }
        }
        target.setImage(image);
        return image;
    }
}
