package unnamed;

import java.util.Set;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.SelectableDockAction;
import bibliothek.gui.dock.event.SelectableDockActionListener;

/** The lock toggle of a panorama window: selected, its view's overlay is on. */
public class ZoomToggleListener implements SelectableDockActionListener {

    private final ViewDockable window;

    public ZoomToggleListener(ViewDockable window) {
        this.window = window;
    }

    @Override
    public void selectedChanged(SelectableDockAction action, Set<Dockable> dockables) {
        if (window.internalChange) {
            return;
        }
        window.setLocked(!window.lockToggle.isSelected());
    }
}
