package unnamed;

import java.util.Set;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.SelectableDockAction;
import bibliothek.gui.dock.event.SelectableDockActionListener;

/** The auto-fit toggle of a panorama window: hides or shows its view's rulers. */
public class ColumnToggleListener implements SelectableDockActionListener {

    private final ViewDockable window;

    public ColumnToggleListener(ViewDockable window) {
        this.window = window;
    }

    @Override
    public void selectedChanged(SelectableDockAction action, Set<Dockable> dockables) {
        if (window.internalChange) {
            return;
        }
        window.setAutoFit(window.autoFit.isSelected());
    }
}
