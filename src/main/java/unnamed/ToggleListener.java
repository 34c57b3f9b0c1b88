package unnamed;

import java.util.Set;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.SelectableDockAction;
import bibliothek.gui.dock.event.SelectableDockActionListener;

/** The auto-refresh toggle of a docked 3D view: selected, the view draws itself anew as the model changes. */
public class ToggleListener implements SelectableDockActionListener {

    private final ViewPanel panel;

    public ToggleListener(ViewPanel panel) {
        this.panel = panel;
    }

    @Override
    public void selectedChanged(SelectableDockAction action, Set<Dockable> dockables) {
        if (panel.getView() != null) {
            panel.getView().setAutoRefresh(panel.toggleAction.isSelected());
        }
        panel.updateToggleText();
    }
}
