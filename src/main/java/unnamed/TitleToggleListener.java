package unnamed;

import java.util.Set;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.SelectableDockAction;
import bibliothek.gui.dock.event.SelectableDockActionListener;

/** The colour toggle of a panorama window: switches its view between colour and plain. */
public class TitleToggleListener implements SelectableDockActionListener {

    private final ViewDockable window;

    public TitleToggleListener(ViewDockable window) {
        this.window = window;
    }

    @Override
    public void selectedChanged(SelectableDockAction action, Set<Dockable> dockables) {
        if (window.internalChange) {
            return;
        }
        window.applyColorMode(window.colorToggle.isSelected());
    }
}
