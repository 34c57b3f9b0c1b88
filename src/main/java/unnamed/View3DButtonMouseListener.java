package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Gives a navigation toolbar's view its 3D look back: in perspective, seen from the front at an angle. */
public class View3DButtonMouseListener extends MouseAdapter {

    private final NavigationToolbar toolbar;

    public View3DButtonMouseListener(NavigationToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        toolbar.view.setProjection(Projection.PERSPECTIVE);
        toolbar.setProjectionMode(Projection.PERSPECTIVE);
        toolbar.view.setViewDirection(ViewDirection.RIGHT_45);
    }
}
