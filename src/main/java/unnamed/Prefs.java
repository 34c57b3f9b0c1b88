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

    /** The eye's height above the ground when walking, in metres. */
    private static final double HUMAN_HEIGHT = 1.7;

    private boolean walking;

    /** Switches between flying about and walking, the eye at a person's height (the fly/walk button). */
    public void toggle() {
        walking = !walking;
        if (walking) {
            run();
        }
    }

    public boolean isWalking() {
        return walking;
    }

    /** Brings the eye to a person's height above the ground (the human height button). */
    public void run() {
        org.jogamp.vecmath.Point3d eye = new org.jogamp.vecmath.Point3d();
        getCanvas().readCamera(null, eye, null, null);
        eye.y = HUMAN_HEIGHT;
        getCanvas().setCamera(eye, null, null);
    }

    @Override
    public void setGridVisible(boolean visible, boolean refresh) {
        setGridVisible(visible);
        if (refresh) {
            scheduleRefresh();
        }
    }
}
