package unnamed;

import java.util.List;

/**
 * The controller of a runner's views: it names the main view, the one that the settings
 * panels draw anew after a change.
 */
public class ViewController {

    private final AppContext2 runner;

    public ViewController(AppContext2 runner) {
        this.runner = runner;
    }

    /** The main view: the runner's first open 3D view, else its first view; null while it has none. */
    public EngineOptions getView() {
        List<EngineOptions> views = runner.getViews();
        for (EngineOptions view : views) {
            if (view.getViewMode() == ViewMode.VIEW3D && view.isOpen()) {
                return view;
            }
        }
        return views.isEmpty() ? null : views.get(0);
    }
}
