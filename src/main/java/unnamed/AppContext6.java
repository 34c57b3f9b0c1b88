package unnamed;

import java.awt.Component;

/**
 * The context of a window with 3D views: the runner it belongs to, the window's component, the
 * page editor it shows, the highlight settings and whether its views and camera show perspective.
 */
public class AppContext6 {

    private final AppContext3 model;
    private final Component parentComponent;
    private final SceneAccessor sceneAccessor;
    private final HighlightSettings settings;
    private boolean perspectiveView = true;
    private boolean perspectiveCamera = true;

    public AppContext6(AppContext3 model, Component parentComponent, SceneAccessor sceneAccessor) {
        this.model = model;
        this.parentComponent = parentComponent;
        this.sceneAccessor = sceneAccessor;
        this.settings = new HighlightSettings(model::refreshAll);
        loadRenderSettings();
    }

    private static boolean renderSettingsLoaded;

    /** Reads the render settings, which the rendering tab saves in the user's folder, when the first window with 3D views opens. */
    private static synchronized void loadRenderSettings() {
        if (!renderSettingsLoaded) {
            renderSettingsLoaded = true;
            RenderQualityConfig.loadFrom(AppSession.getCurrent().getUserDir());
        }
    }

    /** The runner that the window belongs to. */
    public AppContext3 getModel() {
        return model;
    }

    /** The session of the program: its folders and the user. */
    public AppSession getApp() {
        return AppSession.getCurrent();
    }

    /** The window's component, which its dialogs open over. */
    public Component getParentComponent() {
        return parentComponent;
    }

    /** What the window shows of the project's scene; null for a window without a page editor. */
    public SceneAccessor getSceneAccessor() {
        return sceneAccessor;
    }

    /** The settings of the highlight that the window's views draw. */
    public HighlightSettings getSettings() {
        return settings;
    }

    public boolean isPerspectiveView() {
        return perspectiveView;
    }

    /** Shows the views in perspective, or flat (orthographic or plan), and draws them anew. */
    public void setPerspectiveView(boolean value) {
        perspectiveView = value;
        model.refreshAll();
    }

    public boolean isPerspectiveCamera() {
        return perspectiveCamera;
    }

    /** Gives the camera a perspective projection, or a parallel one, and draws the views anew. */
    public void setPerspectiveCamera(boolean value) {
        perspectiveCamera = value;
        model.refreshAll();
    }

    /** The runner's main window, which the window's dialogs belong to. */
    public javax.swing.JFrame getFrame() {
        return model.getFrame();
    }

    /** The runner's main view. */
    public Gui getMainView() {
        return model.getGui();
    }
}
