package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;

import org.jogamp.vecmath.Point3d;

/** The free 3D view of the model: the eye moves about, a grid may be drawn, the view may be locked. */
public class Prefs extends EngineOptions implements ModelListener2 {

    private static final long serialVersionUID = 1L;

    private boolean gridVisible = true;
    private boolean locked;

    public Prefs(AppContext2 app) {
        super(app, true, true, ViewMode.VIEW3D);
        setLayout(new BorderLayout());
        add(getCanvas(), BorderLayout.CENTER);
    }

    /**
     * A 3D view as a docked panel makes it: with AUTOMATIC interaction it draws itself anew as the
     * model changes (auto refresh), with its shortcuts or not, under a resource id (null: none yet).
     */
    public Prefs(AppContext2 app, InteractionMode interaction, boolean addShortCuts, String resourceId) {
        super(app, addShortCuts, true, ViewMode.VIEW3D);
        setLayout(new BorderLayout());
        add(getCanvas(), BorderLayout.CENTER);
        this.autoRefresh = interaction == InteractionMode.AUTOMATIC;
        this.resourceId = resourceId;
    }

    private boolean autoRefresh = true;
    private String resourceId;
    private String caption;
    private int index = -1;
    private boolean toolbarVisible = true;
    private NavigationToolbar toolbar;
    private final JLabel status = new JLabel();

    /** True when the view draws itself anew as the model changes. */
    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(boolean value) {
        autoRefresh = value;
    }

    /** A node of the model changed: with auto refresh the view draws itself anew. */
    @Override
    public void modelChanged(NodeEvent event) {
        if (autoRefresh) {
            scheduleRefresh();
        }
    }

    /** Draws the model anew from the project (the reload button). */
    public void reload() {
        setUpToDate(false);
        refreshContext(getModelContext());
        updateStatus();
    }

    /** Lets the user move the camera with the mouse (turn, orbit, zoom), or not. */
    public void setNavigable(boolean value) {
        setRotationEnabled(value);
        setZoomEnabled(value);
        setPanEnabled(value);
    }

    /** The mouse navigation of the view's camera, which also reads and places the camera. */
    public Navigator getNavigator() {
        return getCanvas().getNavigator();
    }

    /** The id of the resource the view shows (its settings key); null for none. */
    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String value) {
        resourceId = value;
    }

    /** The view's own title, or null for the default one. */
    public String getCaption() {
        return caption;
    }

    public void setCaption(String value) {
        caption = value;
    }

    /** The view's place among the runner's 3D views; -1 for none. */
    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    /** Shows or hides the view's navigation toolbar. */
    public void setToolbarVisible(boolean value) {
        toolbarVisible = value;
        if (toolbar != null) {
            toolbar.setVisible(value);
        }
    }

    /** Shows or hides the view's status line (its projection and the loading of the project). */
    public void setStatusVisible(boolean value) {
        status.setVisible(value);
    }

    /** Builds the view's navigation toolbar above it and its status line below it. */
    public void initialize() {
        if (toolbar == null) {
            toolbar = new NavigationToolbar(BoxLayout.X_AXIS, app, this);
            add(toolbar, BorderLayout.NORTH);
            add(status, BorderLayout.SOUTH);
        }
        toolbar.setVisible(toolbarVisible);
        updateStatus();
        revalidate();
    }

    private void updateStatus() {
        status.setText(String.join(", ", getTitleHints()));
    }

    /**
     * What the view's title tells besides its name: its projection, then the state of the active
     * project's loading and how far it has come.
     */
    public List<String> getTitleHints() {
        List<String> hints = new ArrayList<>();
        hints.add(Messages2.get(getProjection() == Projection.ORTHOGRAPHIC ? "view3d.orthographic" : "view3d.perspective"));
        Camera camera = AppContext4.getContext().getActiveCamera();
        Progress progress = camera == null ? null : camera.getProgress();
        boolean loading = progress != null && !progress.isFinished();
        hints.add(Messages2.get(loading ? "view3d.loading" : "view3d.loaded"));
        hints.add(Math.round((progress == null ? 1.0 : progress.getFraction()) * 100) + " %");
        return hints;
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
        Point3d eye = new Point3d();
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
