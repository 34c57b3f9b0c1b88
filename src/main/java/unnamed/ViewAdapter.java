package unnamed;

/** The view as a panorama renderer sees it: where it asks to be shown and tells that it changed. */
public class ViewAdapter {

    private final EngineOptions view;

    public ViewAdapter(EngineOptions view) {
        this.view = view;
    }

    /** Has the view move to the history step with the renderer (a transition when given). */
    public void navigate(HistoryEntry entry, ViewMode2 mode, Defaults renderer, Transition transition) {
        view.navigate(entry, mode, renderer, transition);
    }

    /** Tells the view that the renderer has something new to show. */
    public void onRendererUpdate(Defaults renderer) {
        view.onRendererUpdate(renderer);
    }
}
