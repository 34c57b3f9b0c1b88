package unnamed;

/** Hands a 3D view the program's selection changes and the detection job's events, as the runner fires them. */
public class ViewEventListener implements ViewListener {

    private final SceneListener view;

    public ViewEventListener(SceneListener view) {
        this.view = view;
    }

    @Override
    public void onSelectionEvent(ViewChangeEvent event) {
        view.onSelectionEvent(event);
    }

    /** Hands the view an event of the detection job. */
    public void onViewEvent(ViewEvent event) {
        view.onViewEvent(event);
    }
}
