/*
 * Each mouse click flips the toolbar view's projection to the other of orthographic and
 * perspective, sets it on the view, then passes the same mode to the toolbar's setProjectionMode.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Switches a navigation toolbar's view between orthographic and perspective projection. */
public class OrthographicButtonMouseListener extends MouseAdapter {

    private final NavigationToolbar toolbar;

    public OrthographicButtonMouseListener(NavigationToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Any projection other than orthographic switches to orthographic.
        Projection next = toolbar.view.getProjection() == Projection.ORTHOGRAPHIC
                ? Projection.PERSPECTIVE : Projection.ORTHOGRAPHIC;
        toolbar.view.setProjection(next);
        toolbar.setProjectionMode(next);
    }
}
