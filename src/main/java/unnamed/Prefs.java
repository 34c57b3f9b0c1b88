package unnamed;

/** The free 3D view of the model: the eye moves about, a grid may be drawn, the view may be locked. */
public class Prefs extends EngineOptions {

    private static final long serialVersionUID = 1L;

    private boolean gridVisible = true;
    private boolean locked;

    public Prefs(AppContext2 app) {
        super(app, true, true, ViewMode.VIEW3D);
        setLayout(new java.awt.BorderLayout());
        add(getCanvas(), java.awt.BorderLayout.CENTER);
    }

    public boolean isGridVisible() {
        return gridVisible;
    }

    public void setGridVisible(boolean value) {
        gridVisible = value;
        getCanvas().setShowAxes(value);
    }

    /** A locked view keeps its camera where it is. */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean value) {
        locked = value;
        getCanvas().getNavigator().setLocked(value);
    }
}
