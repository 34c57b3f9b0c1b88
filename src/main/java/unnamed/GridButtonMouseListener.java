package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows or hides the grid of a navigation toolbar's view; showing it switches grids on for
 * the program. Does nothing where grids may not be drawn.
 */
public class GridButtonMouseListener extends MouseAdapter {

    private final NavigationToolbar toolbar;
    private final AppContext4 context;
    private final EngineOptions view;
    private final boolean enabled;

    public GridButtonMouseListener(NavigationToolbar toolbar, AppContext4 context, EngineOptions view, boolean enabled) {
        this.toolbar = toolbar;
        this.context = context;
        this.view = view;
        this.enabled = enabled;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (!enabled) {
            return;
        }
        boolean show = !(view.isGridVisible() && context.isGridEnabled(true));
        if (show) {
            context.setGridShown(true);
        }
        view.setGridVisible(show, true);
        toolbar.updateButtonStates();
    }
}
