package unnamed;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.Environment;

/**
 * The runner of the program with windows: dialogs ask the user, the project chooser picks the
 * project, a splash shows how far the start has come, and the main window shows the project.
 */
public class AppContext3 extends AppContext2 {

    /** The open model. */
    protected ModelContext workspace;

    private final List<KeyFilter> keyFilters = new ArrayList<>();
    /** Keys typed outside the window registered last go to it to take; its own components get their keys as ever. */
    private final KeyEventDispatcher keyDispatcher = e -> {
        KeyFilter top = keyFilters.isEmpty() ? null : keyFilters.get(keyFilters.size() - 1);
        return top instanceof Component window && !SwingUtilities.isDescendingFrom(e.getComponent(), window) && top.consumeKey(e);
    };
    private StatusView view;
    private Gui gui;

    /** Gets the runner ready for where it runs; true when it runs without a screen. */
    public boolean initHeadless() {
        return GraphicsEnvironment.isHeadless();
    }

    /** True when the runner has windows to show. */
    public boolean isAvailable() {
        return !GraphicsEnvironment.isHeadless();
    }

    @Override
    public boolean isInteractive() {
        return isAvailable();
    }

    /** The view that shows the start's progress while the project opens. */
    protected StatusView createView(AppSession session, String bottomLabels, BuildInfo chosen) {
        AboutDialog splash = new AboutDialog(session, bottomLabels, chosen);
        splash.setVisible(true);
        return splash;
    }

    /** Lets the user choose the project, starting from the one chosen before; null when the user gives up. */
    protected BuildInfo chooseFile(AppSession session, CatalogStore entries, BuildInfo chosen) {
        ProjectSettingsDialog dialog = new ProjectSettingsDialog(session, entries, chosen);
        return dialog.confirmed ? dialog.getProject() : null;
    }

    /** Asks the user the question, under the title; true for yes. */
    public boolean handleAnswer(Messages answer, Messages text, Severity severity) {
        if (!isAvailable()) {
            Log.log.warn(text + ": " + answer);
            return false;
        }
        return JOptionPane.showConfirmDialog(null, String.valueOf(answer), String.valueOf(text), JOptionPane.YES_NO_OPTION,
                severity.messageType) == JOptionPane.YES_OPTION;
    }

    @Override
    public boolean showQuestion(Messages question, Messages title, Severity severity) {
        return handleAnswer(question, title, severity);
    }

    @Override
    public void showDialog(Messages message, Messages title, Severity severity, Icon icon) {
        if (!isAvailable()) {
            Log.log.error(title + ": " + message);
            return;
        }
        JOptionPane.showMessageDialog(null, String.valueOf(message), String.valueOf(title), severity.messageType, icon);
    }

    @Override
    public ModelContext createModel(Map<String, String> opts, AppSession session, CatalogStore catalog) {
        initHeadless();
        BuildInfo preselected = null;
        if (session.getProjectPath() != null) {
            preselected = BuildInfo.load(session.getProjectPath(), false);
        }
        BuildInfo project = chooseFile(session, catalog, preselected);
        if (project == null) {
            return null;
        }
        view = createView(session, Environment.getInstance().getProduct().getName(), project);
        view.setStatus(Messages.get("runner.status.opening") + " " + project.getName());
        view.setProgress(0.5);
        ModelContext model = new ModelContext(project);
        view.setProgress(1);
        return model;
    }

    @Override
    public void initialize(Event evt) {
        super.initialize(evt);
        workspace = getScene();
        if (view != null) {
            view.close();
        }
        if (isAvailable() && workspace != null) {
            gui = new Gui(this, workspace);
            // the main window's 3D view, docked beside the pages
            getPanelHost().dock(new ViewPanel(getWindowContext(), VIEW3D_RESOURCE, null, 0, VIEW3D_RESOURCE));
            gui.show();
        }
    }

    /** The resource id and docking path of the main window's 3D view. */
    static final String VIEW3D_RESOURCE = "view3d";

    /** Turns each of the runner's 3D views back to its start: camera and zoom (the 3D view's reset button). */
    public void resetView() {
        getViews(ViewMode.VIEW3D).forEach(EngineOptions::processInput);
    }

    /** The number of groups of objects in the open model; none while no model is open. */
    public int getItemCount() {
        return workspace == null ? 0 : workspace.getModel().getGroups().size();
    }

    /** True when the open model has something for the 3D views to show: a group of objects. */
    public boolean hasContent() {
        return workspace != null && !workspace.getModel().getGroups().isEmpty();
    }

    /**
     * The detail that the 3D views draw with, as the render settings applied it: labels at MEDIUM,
     * tool tips at LOW, neither at VERY_LOW (where the 3D view is off).
     */
    public DetailLevel getDetailLevel() {
        return FeatureFlags.showNames ? DetailLevel.MEDIUM : FeatureFlags.tooltipsEnabled ? DetailLevel.LOW : DetailLevel.VERY_LOW;
    }

    public Gui getGui() {
        return gui;
    }

    /** The runner's main window: the Gui, null while it has none. */
    public Gui getMainWindow() {
        return gui;
    }

    /** The main window's notification area, a list of cards; none while the runner has no window. */
    @Override
    public PanelCallback getNotificationArea() {
        return gui == null ? null : gui.getNotificationArea();
    }

    private Session2 session;

    /** The runner's working session on the open model. */
    public Session2 getSession() {
        if (session == null) {
            session = new Session2(this);
        }
        return session;
    }

    /** A path as the windows show it: absolute and normalised; "" for none. */
    public String toPathText(Path path) {
        return path == null ? "" : path.toAbsolutePath().normalize().toString();
    }

    /** The settings tables read their column widths from, by column header: the runner's properties. */
    public PropertyMap getTableConfig() {
        return getProperties();
    }

    /** The scrolling options that the runner's views follow: manual amount, limit, delay and whether they scroll by direction. */
    private int manualAmount;
    private boolean scrollLimit;
    private int scrollDelay;
    private boolean directionEnabled;

    public void setManualAmount(int value) { manualAmount = value; }
    public void setScrollLimit(boolean value) { scrollLimit = value; }
    public void setScrollDelay(int value) { scrollDelay = value; }
    public void setDirectionEnabled(boolean value) { directionEnabled = value; }
    public int getManualAmount() { return manualAmount; }
    public boolean isScrollLimit() { return scrollLimit; }
    public int getScrollDelay() { return scrollDelay; }
    public boolean isDirectionEnabled() { return directionEnabled; }

    /** What the runner shows of itself to another instance of the program. */
    public ComponentState getRunnerState() {
        return getState();
    }

    /** Lets the window take the program's key events until it is unregistered. */
    public void register(KeyFilter filter) {
        if (keyFilters.isEmpty()) {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyDispatcher);
        }
        keyFilters.add(filter);
    }

    public void unregister(KeyFilter filter) {
        keyFilters.remove(filter);
        if (keyFilters.isEmpty()) {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyDispatcher);
        }
    }

    /** The current runner when it is one with windows, else null. */
    public static AppContext3 getInstance() {
        AppContext2 runner = AppContext2.getInstance();
        return runner instanceof AppContext3 ? (AppContext3) runner : null;
    }

    /** The runner's main window, or null while it has none. */
    public JFrame getFrame() {
        return gui != null && gui.getComponent() instanceof JFrame ? (JFrame) gui.getComponent() : null;
    }

    private ViewController controller;

    /** The controller of the 4D schedule window, plugged in while the window is open; null before. */
    private AppContext7 scheduleController;

    public void setController(AppContext7 value) {
        scheduleController = value;
    }

    public AppContext7 getScheduleController() {
        return scheduleController;
    }

    /** The controller of the runner's views. */
    public ViewController getController() {
        if (controller == null) {
            controller = new ViewController(this);
        }
        return controller;
    }

    /** The runner's views of one kind. */
    public List<EngineOptions> getViews(ViewMode mode) {
        List<EngineOptions> views = new ArrayList<>();
        for (EngineOptions view : getViews()) {
            if (view.getViewMode() == mode) {
                views.add(view);
            }
        }
        return views;
    }

    /** Draws each of the runner's views anew. */
    public void refreshAll() {
        getViews().forEach(EngineOptions::refresh);
    }

    /** The keys of the 3D views' scales among the view properties. */
    public static final String BASE_SCALE = "view.baseScale", RATIO = "view.ratio", DETAIL = "view.detail",
            MAX_HEIGHT = "view.maxHeight", MAX_WIDTH = "view.maxWidth";

    private PropertyMap viewProperties;

    /**
     * The settings of the runner's 3D views by key, as Double: the base scale, the ratio and the
     * detail of the drawn points (0 to 1), the largest height and width shown (metres); the user's
     * saved values over the defaults.
     */
    public PropertyMap getProperties() {
        if (viewProperties == null) {
            viewProperties = new PropertyMap();
            viewProperties.putAll(super.getProperties()); // the runner's own settings, such as the panorama view's field of view
            viewProperties.put(BASE_SCALE, 1.0);
            viewProperties.put(RATIO, 0.5);
            viewProperties.put(DETAIL, 0.5);
            viewProperties.put(MAX_HEIGHT, 20.0);
            viewProperties.put(MAX_WIDTH, 20.0);
            Storage storage = Storage.getInstance();
            for (String key : new ArrayList<>(viewProperties.keySet())) {
                String saved = storage.get(key);
                if (saved != null) {
                    try {
                        viewProperties.put(key, Double.parseDouble(saved));
                    } catch (NumberFormatException e) {
                        Log.log.warn(key + ": " + saved);
                    }
                }
            }
        }
        return viewProperties;
    }

    public void setBaseScale(double value, boolean save) {
        setViewProperty(BASE_SCALE, value, save);
    }

    /** Sets the ratio of the points that the 3D views draw, 0 to 1. */
    public void setFirstScale(double value, boolean save) {
        setViewProperty(RATIO, value, save);
    }

    /** Sets the detail of the 3D views' surfaces, 0 to 1. */
    public void setSecondScale(double value, boolean save) {
        setViewProperty(DETAIL, value, save);
    }

    /** Sets the largest height that the 3D views show, in metres. */
    public void setThirdScale(double value, boolean save) {
        setViewProperty(MAX_HEIGHT, value, save);
    }

    /** Sets the largest width that the 3D views show, in metres. */
    public void setFourthScale(double value, boolean save) {
        setViewProperty(MAX_WIDTH, value, save);
    }

    /** Sets a view property and redraws the views; with {@code save} the user's preferences keep it. */
    private void setViewProperty(String key, double value, boolean save) {
        getProperties().put(key, value);
        if (save) {
            Storage.getInstance().set(key, Double.toString(value));
        }
        refreshAll();
    }

    private ProjectBinding projectBinding;

    /** The project that the runner has open, or null. */
    public BuildInfo getActiveProject() {
        return workspace == null ? null : workspace.getProject();
    }

    /** The pin of the open project in the user interface folder; null without an open project. */
    public ProjectBinding getProjectBinding() {
        if (projectBinding == null && getActiveProject() != null) {
            projectBinding = new ProjectBinding(getActiveProject(), AppSession.getCurrent().getInterfacePath());
        }
        return projectBinding;
    }

    /** Gives the file choosers the language of the program's texts before one opens. */
    public void prepareChooser() {
        JComponent.setDefaultLocale(Messages2.getLocale());
    }

    /** The Preferences' option "detailed log": the runner logs its steps in detail. */
    public void setEnableOption(boolean value) {
        AppContext2.verbose = value;
    }

    /** The Preferences' option "no anti-aliasing": the 3D views draw their edges without smoothing. */
    public void setDisableOption(boolean value) {
        AppContext2.antiAliasing = !value;
    }

    // The import dialog's job

    private final List<Object> inputLocks = new ArrayList<>();

    /** Keeps the main window busy (wait cursor) for the owner, until it unlocks. */
    public synchronized void lockInput(Object owner) {
        if (!inputLocks.contains(owner)) {
            inputLocks.add(owner);
        }
        showBusy(true);
    }

    /** Takes the owner's lock off; the window is free again when no lock is left. */
    public synchronized void unlockInput(Object owner) {
        inputLocks.remove(owner);
        showBusy(!inputLocks.isEmpty());
    }

    public synchronized boolean isInputLocked() {
        return !inputLocks.isEmpty();
    }

    private void showBusy(boolean busy) {
        JFrame frame = getFrame();
        if (frame != null) {
            frame.setCursor(java.awt.Cursor.getPredefinedCursor(busy ? java.awt.Cursor.WAIT_CURSOR : java.awt.Cursor.DEFAULT_CURSOR));
        }
    }

    /** Shows a job's report over the owner: its title, the summary line and the details (the log), which the user can copy. */
    public ReferenceDialog showReport(Window owner, Messages title, Messages message, String details) {
        ReferenceDialog report = new ReferenceDialog(owner, title == null ? null : title.toString(), message.toString(), details);
        report.setLocationRelativeTo(owner != null && owner.isShowing() ? owner : getFrame());
        report.setVisible(true);
        return report;
    }
}
