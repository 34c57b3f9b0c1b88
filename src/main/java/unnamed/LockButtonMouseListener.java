package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Locks or unlocks the camera of a navigation toolbar's 3D view. */
public class LockButtonMouseListener extends MouseAdapter {

    private final NavigationToolbar toolbar;
    private final Prefs view;

    public LockButtonMouseListener(NavigationToolbar toolbar, Prefs view) {
        this.toolbar = toolbar;
        this.view = view;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        view.setLocked(!view.isLocked());
        toolbar.updateButtonStates();
    }
}
