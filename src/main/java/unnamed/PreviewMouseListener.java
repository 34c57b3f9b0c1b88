/*
 * Turns a click on an import's preview into the dialog's heading: the clicked pixel becomes an
 * image column, and that column's share of the width becomes an angle in radians that the dialog
 * shows and the red mark follows.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import geometry.Point3;

/** A click on an import's preview sets the station's heading: the panorama's column clicked is the one it faces. */
public class PreviewMouseListener extends MouseAdapter {

    private final ImageImportDialog dialog;
    private final BufferedImage image;

    public PreviewMouseListener(ImageImportDialog dialog, BufferedImage image) {
        this.dialog = dialog;
        this.image = image;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (!(e.getComponent() instanceof PreviewPane)) {
            return;
        }
        PreviewPane pane = (PreviewPane) e.getComponent();
        int column = pane.toImageX(e.getX(), image.getWidth());
        // For a 1000-pixel-wide panorama, column 250 gives 2π·250/1000 = π/2; toImageX clamps to
        // width − 1, so the angle stays below 2π.
        dialog.rotationAngle = 2.0 * Math.PI * column / image.getWidth();
        dialog.showDistance(Dynamics.toDisplay(dialog.rotationAngle));
        if (dialog.previewOverlay != null) {
            dialog.previewOverlay.setCenter(new Point3(column, image.getHeight() / 2f));
        }
        pane.repaint();
    }
}
