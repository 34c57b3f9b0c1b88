package unnamed;

import geometry.Point3d;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * The runner of the program: it takes the start's questions and messages to the user, makes the
 * model of the chosen project and opens it. The last runner made is the program's current one.
 */
public abstract class AppContext2 {

    /** The record type ids that archive reads keep; null keeps all. */
    public static Set<Integer> filter;

    public static boolean debug;

    private static AppContext2 instance;
    private static final List<AppContext2> runners = new ArrayList<>();
    private static final List<Consumer<Object>> stopListeners = new ArrayList<>();

    private ComponentState state = ComponentState.CREATED;
    private ModelContext model;

    private final ActionManager actions = new ActionManager();
    private final List<ModelListener2> modelListeners = new ArrayList<>();
    private final List<EngineOptions> views = new ArrayList<>();
    private final PropertyMap resources = new PropertyMap();
    private String tempPage;
    private boolean keepTempPage;

    protected AppContext2() {
        instance = this;
        runners.add(this);
        actions.register(ActionType.APPLY_NODE_IN_SITE_LEVEL_VIEW_PANEL, true, task -> {
            ((Runnable) task).run();
            return null;
        });
        actions.register(ActionType.APPLY_NODE_IN_SITE_LEVEL_COMPONENT, true, args -> {
            PropertyMap map = (PropertyMap) args;
            ((Level2) map.get("component")).showNode((Catalog) map.get("node"), null, null);
            return null;
        });
        registerPovActions();
        registerItemActions();
    }

    /** Gives back a database connection that the program is done with: closed without a commit. */
    public static void release(Connection connection) {
        ConnectionManager.closeQuietly(connection);
    }

    public static AppContext2 getInstance() {
        return instance;
    }

    /** The main window's notification area, a list of cards; none for a runner without windows. */
    public PanelCallback getNotificationArea() {
        return null;
    }

    /**
     * Brings what the runner shows up to date with the session, such as after the licence
     * changed: the licence state on the status line, and each window of the program that shows.
     */
    public void refresh() {
        AppContext4.getContext().refresh();
        for (Window window : Window.getWindows()) {
            if (window.isShowing()) {
                window.repaint();
            }
        }
    }

    /** Each runner of the program. */
    public static void forEach(Consumer<AppContext2> action) {
        new ArrayList<>(runners).forEach(action);
    }

    /** A value of the current runner, or the default when there is none. */
    public static <T> T getOrDefault(Function<AppContext2, T> value, T defaultValue) {
        return instance == null ? defaultValue : value.apply(instance);
    }

    public static void setLevel(Level level) {
        Configurator.setLevel(Log.log.getName(), level);
    }

    public static Logger getLogger() {
        return Log.log;
    }

    /** Registers a listener that is told when the runner stops. */
    public static void addListener(Consumer<Object> listener, ShaderKey key) {
        stopListeners.add(listener);
    }

    private static final Map<String, List<Consumer<AppContext2>>> settingListeners = new HashMap<>();
    private float pointSize = 1f;

    /** Registers a listener told (with the runner) each time the settings the key names change. */
    public static void addListener(Consumer<AppContext2> listener, ListenerKey key) {
        settingListeners.computeIfAbsent(key.toString(), k -> new ArrayList<>()).add(listener);
    }

    /** The size of the points of point clouds, in pixels. */
    public float getPointSize() {
        return pointSize;
    }

    /** Sets the point size and tells the settings listeners, which read what they show again. */
    public void setPointSize(float size) {
        pointSize = size;
        settingListeners.values().stream().flatMap(List::stream).collect(Collectors.toList())
                .forEach(listener -> listener.accept(this));
    }

    private DownloadTable downloads;
    private Camera downloadsCamera;
    private final Updater updater = new Updater();

    /** What brings the shared documents into the subscription folder. */
    public Updater getUpdater() {
        return updater;
    }

    /**
     * The open project's downloads table, first filled from the project's report. Each call
     * downloads the documents shared since into the subscription folder, lists their copies that
     * the table lacks as new entries and marks entries whose document left the share as deleted
     * ones; when the folder changed, it is rescanned for changed documents and the new ones are
     * noticed on the main window's card list.
     */
    public DownloadTable getDownloads() {
        Camera camera = AppContext4.getContext().getActiveCamera();
        Storage storage = Storage.getInstance();
        boolean changed = false;
        if (downloads == null || downloadsCamera != camera) {
            changed = true;
            downloads = new DownloadTable(this, storage);
            downloads.replaceEntries(DownloadTable.loadEntries(
                    storage.getDirectory(camera, false).resolve(Storage.REPORT_FILE).toFile(), camera));
            downloadsCamera = camera;
        }
        DownloadTable table = downloads;
        changed |= updater.synchronize(table) > 0;
        table.forEachEntry(entry -> { // a copy that was applied is gone while its document is still shared
            if (!entry.getPath().toFile().exists() && !storage.getShareDir().resolve(entry.getFileName()).toFile().exists()) {
                table.registerPath(entry.getPath(), null);
            }
        });
        File[] copies = storage.getSubscriptionDir().toFile()
                .listFiles(file -> Storage.SUBSCRIPTION_PATTERN.accepts(file.toPath()));
        for (File copy : copies == null ? new File[0] : copies) {
            Path path = copy.toPath().toAbsolutePath();
            if (table.findEntry(path) == null) {
                table.addEntry(table.registerPath(path, DataType.Subscriptions));
            }
        }
        if (changed && getNotificationArea() != null) {
            table.reviewEntries();
        } else if (changed) {
            table.refreshAll(false);
        }
        if (this instanceof AppContext3 && getNotificationArea() != null) {
            updater.announce(table, (AppContext3) this);
        }
        return table;
    }

    /** Shows the shared documents: the downloads dialog, for a runner with windows. */
    public void showDownloads() {
        AppContext3 windows = AppContext3.getInstance();
        if (windows != null && windows.isAvailable()) {
            ImportDialog.show(windows);
        } else {
            getDownloads().logEntries();
        }
    }

    /** The session and the actions that the runner's windows offer each other. */
    public RunnerServices getServices() {
        return new RunnerServices(this);
    }

    /** The model that the current runner has open. */
    public static ModelContext getScene() {
        return instance == null ? null : instance.model;
    }

    public ComponentState getState() {
        return state;
    }

    /** Gets the runner ready before the start asks anything: reads the global preferences. */
    public void prepare() {
        new FeatureFlags(this).loadFromFile(this);
    }

    /** True when the user can be asked. */
    public boolean isInteractive() {
        return true;
    }

    /** The full program, rather than a viewer. */
    public boolean isFullMode() {
        return true;
    }

    /** The alternate branding of the program. */
    public boolean isAlternateMode() {
        return false;
    }

    /** The name of the user that runs the program. */
    public String getUser() {
        return System.getProperty("user.name");
    }

    /** The system that the program runs on: its name and version. */
    public String getSystem() {
        return System.getProperty("os.name") + " " + System.getProperty("os.version");
    }

    /** True when the program is to open models of the MS creator. */
    public boolean usesMsCreator() {
        return false;
    }

    public abstract void showDialog(Messages message, Messages title, Severity severity, Icon icon);

    public void showMessage(Messages message, Messages title, Severity severity, Icon icon) {
        showDialog(message, title, severity, icon);
    }

    /** Asks the user a yes/no question; true for yes. */
    public abstract boolean showQuestion(Messages question, Messages title, Severity severity);

    /** Lets the user choose the project and makes its model, or null when the user gives up. */
    public abstract ModelContext createModel(Map<String, String> opts, AppSession session, CatalogStore catalog);

    /** Opens the model: the program runs from here on. */
    public LaunchResult finish(AppSession session, ModelContext modelContext, Map<String, String> opts) {
        model = modelContext;
        openDocument(modelContext);
        AppContext4.getContext().addCamera(modelContext.getCamera());
        modelContext.getCamera().setProject(new ProjectInfo(Catalog.read(modelContext.getDefaultDir(), modelContext)));
        initialize(new Event(this));
        restoreWindows();
        getDownloads(); // the documents shared since the project was last open
        return LaunchResult.SUCCESS;
    }

    public void initialize(Event evt) {
        state = ComponentState.INITIALIZED;
    }

    public void stop() {
        state = ComponentState.STOPPED;
        new ArrayList<>(stopListeners).forEach(listener -> listener.accept(this));
        if (tempPage != null && !keepTempPage) {
            new File(tempPage).delete();
        }
    }

    /** The handlers of the runner's actions. */
    public ActionManager getActionManager() {
        return actions;
    }

    /** Carries an action out now and returns its handler's answer. */
    public Object perform(ActionType type, Object argument) {
        return actions.perform(type, argument);
    }

    /** Carries an action out later, on the event thread. */
    public void dispatch(ActionType type, Object argument) {
        SwingUtilities.invokeLater(() -> actions.perform(type, argument));
    }

    /** Registers a view that follows the project's model. */
    public void addModelListener(ModelListener2 listener) {
        modelListeners.add(listener);
    }

    /** Tells each view that follows the model that a node of the site tree changed. */
    public void fireModelChanged(NodeEvent event) {
        new ArrayList<>(modelListeners).forEach(listener -> listener.modelChanged(event));
    }

    /** The folders of the open model's shared parts; empty while no model is open. */
    public ItemCatalog getCatalog() {
        ModelContext scene = getScene();
        ItemCatalog catalog = scene == null ? null : scene.getCatalog();
        return catalog == null ? new ItemCatalog() : catalog;
    }

    /** Tells the model's tables to read their rows anew. */
    public void reload() {
        fireModelChanged(new NodeEvent(this));
    }

    /** Registers one of the runner's views. */
    public void addView(EngineOptions view) {
        views.add(view);
    }

    /** Takes a view off the runner's views (a docked 3D view that closes). */
    public void removeView(EngineOptions view) {
        views.remove(view);
    }

    /** Takes a view off the views that follow the model. */
    public void removeModelListener(ModelListener2 listener) {
        modelListeners.remove(listener);
    }

    /** The runner's views, in the order they were registered. */
    public List<EngineOptions> getViews() {
        return Collections.unmodifiableList(views);
    }

    /** The view that the user works in: the last registered view that shows; null when none shows. */
    public EngineOptions getCurrentView() {
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).isShowing()) {
                return views.get(i);
            }
        }
        return null;
    }

    private boolean overlayEnabled;

    /** Whether the views show the stations of other scans over their own. */
    public boolean isOverlayEnabled() {
        return overlayEnabled;
    }

    /** Shows or hides the other scans' stations in every panorama view, drawing them anew when asked. */
    public void setOverlayEnabled(boolean enabled, boolean refresh) {
        overlayEnabled = enabled;
        for (EngineOptions view : views) {
            if (view instanceof PovPanel) {
                ((PovPanel) view).setOverlayEnabled(enabled);
            }
        }
        if (refresh) {
            notifyChanged(this);
        }
    }

    /** Shows or hides the runner's views of the given mode (the 3D view's toggle). */
    public void setView(boolean shown, ViewMode mode) {
        for (EngineOptions view : views) {
            if (view.getViewMode() == mode) {
                view.setVisible(shown);
            }
        }
    }

    /** Saves a picture of the view (its screenshot button). */
    public void resetTo(EngineOptions view) {
        view.saveScreenshot();
    }

    /** Shows the station on the site map of its node, in a window of the main window (select: centred on it, focus: brought to front). */
    public void moveTo(GeoPosition position, boolean select, boolean focus) {
        EngineOptions view = getCurrentView();
        Catalog node = position.getLayer() != null ? position.getLayer().getCatalog() : null;
        MapControlPanel map = new MapControlPanel(this, node, view);
        map.getMapView().showNode(node, select ? position.getPosition() : null, null);
        JDialog dialog = new JDialog(getFrame(), position.getId());
        dialog.setName("map");
        dialog.getContentPane().add(map);
        dialog.setSize(600, 450);
        dialog.setLocationRelativeTo(getFrame());
        dialog.setVisible(true);
        if (focus) {
            dialog.toFront();
        }
    }

    /**
     * Tells the user what a task did: a card in the main window's notification area, titled by the subject, with the
     * message and each labelled line of the task's report ("label: text"); its button dismisses it. Without a
     * notification area the notice goes to the log.
     */
    public void showNotification(Messages subject, Messages message, List<Map.Entry<String, String>> entries) {
        StringBuilder text = new StringBuilder(message.toString());
        for (Map.Entry<String, String> entry : entries) {
            text.append('\n').append(entry.getKey()).append(": ").append(entry.getValue());
        }
        SwingUtilities.invokeLater(() -> {
            PanelCallback area = getNotificationArea();
            if (area == null) {
                Log.log.info(subject + ": " + text);
                return;
            }
            PanelView[] card = new PanelView[1];
            card[0] = area.createMessage(text.toString(), subject.toString(), Messages.get("shared.card.deletion.dismiss.tooltip"),
                    event -> area.remove(card[0]));
            area.show(card[0]);
        });
    }

    /** What the views show changed (such as a filter's rows): the current view draws anew; an object of the document, in every view. */
    public void notifyChanged(Object source) {
        if (source instanceof ModelNode) {
            views.forEach(EngineOptions::rebuildObjects);
        }
        EngineOptions view = getCurrentView();
        if (view != null) {
            view.refresh();
        }
    }

    // The object tree's menus: opening a node in the views

    private final LocaleSwitcher localeSwitcher = new LocaleSwitcher();

    /** True once the runner has opened its model, until it stops. */
    public boolean isReady() {
        return model != null && state == ComponentState.INITIALIZED;
    }

    /** The runner's free 3D view: its first registered one; null when it has none. */
    public Prefs getPrefs() {
        for (EngineOptions view : views) {
            if (view instanceof Prefs) {
                return (Prefs) view;
            }
        }
        return null;
    }

    /** The 3D view turns to the group and selects it. */
    public void applyPrefs(ItemBuilder group, Prefs view) {
        open(group, view, true, true);
    }

    /**
     * Opens a node of the object tree: the view (null: each of the runner's views, or with
     * {@code exclusive} the current one only) turns to the centre of the node's objects, and with
     * {@code select} selects the node.
     */
    public void open(ChildSelector node, EngineOptions view, boolean exclusive, boolean select) {
        Point3d centre = null;
        int count = 0;
        for (Bounds2 object : ItemBuilder.flatten(node)) {
            if (object.isTabular()) {
                centre = centre == null ? new Point3d() : centre;
                centre.add(object.getMin());
                centre.add(object.getMax());
                count += 2;
            }
        }
        if (centre != null) {
            centre.scale(1.0 / count);
        }
        List<EngineOptions> targets = view != null ? List.of(view)
                : exclusive ? (getCurrentView() == null ? List.of() : List.of(getCurrentView())) : getViews();
        for (EngineOptions target : targets) {
            target.onTargetSet(centre, node, select);
        }
    }

    /** The names of the model's kinds in the program's language. */
    public LocaleSwitcher getLocaleSwitcher() {
        return localeSwitcher;
    }

    /** The runner's resources (icon paths and the like by key) that override the defaults. */
    public PropertyMap getResources() {
        return resources;
    }

    /** The temporary page (a file) that the page panel shows, or null. */
    public String getTempPage() {
        return tempPage;
    }

    /** Sets the temporary page; unless kept, its file is deleted when the runner stops. */
    public void setTempPage(String page, boolean keep) {
        tempPage = page;
        keepTempPage = keep;
    }

    // ------------------------------------------------------------------
    // The panorama views
    // ------------------------------------------------------------------

    /** Print the panorama views' detail messages. */
    public static boolean verbose;
    /** The stations' scan images are there to be shown. */
    public static boolean scanAvailable = true;
    /** The stations' UHD images are there to be shown. */
    public static boolean uhdAvailable;
    /** A group dropped on a panorama view goes to a temporary camera. */
    public static boolean tempCameraEnabled;
    /** The main window's mode bar offers the third and the fourth view option. */
    public static boolean tertiaryOptionAvailable, quaternaryOptionAvailable;

    // The render and display preferences of the views; FeatureFlags sets them from the settings files.
    /** The views draw shadows. */
    public static boolean shadowsEnabled = false;
    /** The views draw reflections. */
    public static boolean reflectionsEnabled = false;
    /** The views make bright parts glow. */
    public static boolean bloomEnabled = false;
    /** The views blur what moves. */
    public static boolean motionBlurEnabled = false;
    /** The views fade far objects into fog. */
    public static boolean fogEnabled = false;
    /** The views smooth the edges they draw. */
    public static boolean antiAliasing = true;
    /** The views darken the corners of the surfaces. */
    public static boolean ambientOcclusion = false;
    /** The views blur what lies far from the focus. */
    public static boolean depthOfField = true;
    /** The views draw particles. */
    public static boolean particlesEnabled = false;
    /** The views draw water surfaces in detail. */
    public static boolean waterDetail = false;
    /** The views draw the vegetation. */
    public static boolean foliageEnabled = false;
    /** The views draw the sky's clouds. */
    public static boolean cloudsEnabled = false;
    /** The views draw lens flares. */
    public static boolean lensFlare = false;
    /** The views draw their debugging overlay. */
    public static boolean debugOverlay = false;
    /** The views sharpen the images they show. */
    public static boolean sharpenImage = false;
    /** The views light the scene with moving lights. */
    public static boolean dynamicLights = false;
    /** The views show their frame rate. */
    public static boolean showFps = false;
    /** The views show the delay of the server. */
    public static boolean showPing = false;
    /** The user interface is scaled with the screen's resolution. */
    public static boolean uiScaling = false;
    /** Moving the mouse up turns the views down. */
    public static boolean invertMouse = false;

    private final PropertyMap properties = new PropertyMap();
    private final MarkerFactory markerFactory = new MarkerFactory(0.15f);
    private final MenuItemFactory menuFactory = new MenuItemFactory();
    private JFrame frame;
    private boolean wireframe;
    private boolean mapMode;

    /** The runner's settings (view options and the like) by key. */
    public PropertyMap getProperties() {
        return properties;
    }

    /** The key of the first range of the views' navigation (metres) in the runner's settings. */
    static final String RANGE_A_KEY = "rangeA";
    /** The key of the second range of the views' navigation (metres) in the runner's settings. */
    static final String RANGE_B_KEY = "rangeB";
    /** The key of the views' zoom rate in the runner's settings. */
    static final String ZOOM_RATE_KEY = "zoomRate";
    /** The key of the views' rotation rate in the runner's settings. */
    static final String ROTATION_RATE_KEY = "rotationRate";

    /** Sets the first range of the views' navigation (metres); with {@code save} the settings file is written. */
    public void setRangeA(double value, boolean save) {
        setSetting(RANGE_A_KEY, value, save);
    }

    /** Sets the second range of the views' navigation (metres); with {@code save} the settings file is written. */
    public void setRangeB(double value, boolean save) {
        setSetting(RANGE_B_KEY, value, save);
    }

    /** Sets the rate at which the views zoom; with {@code save} the settings file is written. */
    public void setZoomRate(double value, boolean save) {
        setSetting(ZOOM_RATE_KEY, value, save);
    }

    /** Sets the rate at which the views turn; with {@code save} the settings file is written. */
    public void setRotationRate(double value, boolean save) {
        setSetting(ROTATION_RATE_KEY, value, save);
    }

    private void setSetting(String key, double value, boolean save) {
        properties.put(key, Double.valueOf(value));
        if (save) {
            new FeatureFlags(this).writeFile(this);
        }
    }

    /** The main window of the runner, or null before it has one. */
    public JFrame getFrame() {
        return frame;
    }

    public void setFrame(JFrame value) {
        frame = value;
    }

    /** True when the 3D views draw their surfaces as wire frames. */
    public boolean isWireframe() {
        return wireframe;
    }

    public void setWireframe(boolean value) {
        wireframe = value;
    }

    /** True when the panorama windows patch their stations as soon as they show them. */
    public boolean isAutoPatch() {
        return PatchManager.getInstance().isAutoApply();
    }

    /** The plan view of the runner: its first level view; null when it has none. */
    public Level2 getLevelPanel() {
        for (EngineOptions view : getViews()) {
            if (view instanceof Level2) {
                return (Level2) view;
            }
        }
        return null;
    }

    /** True while the runner shows its plan view. */
    public boolean isPlanMode() {
        Level2 plan = getLevelPanel();
        return plan != null && plan.isOpen();
    }

    /** True while the runner shows its map. */
    public boolean isMapMode() {
        return mapMode;
    }

    public void setMapMode(boolean value) {
        mapMode = value;
    }

    /** Makes the markers that the views draw. */
    public MarkerFactory getMarkerFactory() {
        return markerFactory;
    }

    /** The context menus of the runner's views. */
    public MenuItemFactory getMenuFactory() {
        return menuFactory;
    }

    /**
     * Selects a group of the model (and its shape) and, with {@code exclusive}, only it; with
     * {@code show} the views turn to it. True when the selection changed.
     */
    public boolean selectGroup(ItemKind group, boolean exclusive, boolean show) {
        if (group == null) {
            return false;
        }
        boolean changed = !group.getShape().isSelected();
        if (exclusive && model != null) {
            for (ItemKind other : model.getModel().getGroups()) {
                if (other != group && other.getShape().isSelected()) {
                    other.getShape().setSelected(false);
                    changed = true;
                }
            }
        }
        group.getShape().setSelected(true);
        if (changed) {
            getViews().forEach(EngineOptions::scheduleRefresh);
        }
        return changed;
    }

    /** A view now shows another station: the other views draw their markers anew. */
    public void notifyLocatorChanged(EngineOptions source, GeoPosition before, GeoPosition after) {
        for (EngineOptions view : getViews()) {
            if (view != source) {
                view.scheduleRefresh();
            }
        }
    }

    /** The first value of the type among an action's arguments. */
    private static <T> T argument(Object argument, Class<T> type) {
        if (type.isInstance(argument)) {
            return type.cast(argument);
        }
        if (argument instanceof Map) {
            for (Object value : ((Map<?, ?>) argument).values()) {
                if (type.isInstance(value)) {
                    return type.cast(value);
                }
            }
        }
        return null;
    }

    /** The prefix of the panorama windows' titles' settings (their icon) in the runner's settings. */
    static final String POV_WINDOW_PREFIX = "pov.";
    private int povWindowCount;
    private PanelHost panelHost;
    private AppContext6 windowContext;

    /** The host of the main window's docked panels, made at the first use. */
    public PanelHost getPanelHost() {
        if (panelHost == null) {
            panelHost = new PanelHost(frame);
        }
        return panelHost;
    }

    private ProgressWidget progress;

    /** The progress bar of the runner's long jobs, such as a sphere fit (made at the first use). */
    public ProgressWidget getProgress() {
        if (progress == null) {
            progress = new ProgressWidget();
        }
        return progress;
    }

    /** The context of the runner's window with 3D views, made at the first use. */
    public AppContext6 getWindowContext() {
        if (windowContext == null) {
            windowContext = new AppContext6((AppContext3) this, getFrame(), new SceneAccessor(this::getActiveEditorPanel));
        }
        return windowContext;
    }

    /** The handlers of the panorama windows' actions. */
    private void registerPovActions() {
        // the panorama view's default field of view (degrees), which a panorama window reads at its start
        properties.put("pov.fieldOfView", Double.valueOf(135.0));
        actions.register(ActionType.CREATE_POV_WINDOW, true, arg -> {
            GeoPosition position = argument(arg, GeoPosition.class);
            if (position == null) {
                return null;
            }
            AppContext4.getAtlas().setCurrentItem(position); // the station that the window opens on
            ViewDockable window = dockPovWindow();
            window.getModel().requestOpen(true);
            return window;
        });
        actions.register(ActionType.BEFORE_SET_POV_PANEL, false, arg -> Boolean.valueOf(argument(arg, PovPanel.class) != null));
        actions.register(ActionType.SET_POV_PANEL, true, arg -> {
            PovPanel panel = argument(arg, PovPanel.class);
            GeoPosition target = argument(arg, GeoPosition.class);
            if (target == null && argument(arg, Shape.class) != null) {
                target = argument(arg, Shape.class).getAnchor();
            }
            if (panel == null || target == null) {
                return null;
            }
            panel.setLocator(target, argument(arg, Point3d.class), null, true, argument(arg, Double.class), null, null, true);
            return panel;
        });
        actions.register(ActionType.BEFORE_CLOSE_POV_WINDOW, false, arg -> Boolean.valueOf(argument(arg, PovPanel.class) != null));
        actions.register(ActionType.CLOSE_POV_WINDOW, true, arg -> {
            PovPanel panel = argument(arg, PovPanel.class);
            if (panel == null) {
                return null;
            }
            for (DockablePanel<?> docked : getPanelHost().getPanels()) {
                if (docked instanceof ViewDockable && ((ViewDockable) docked).getModel() == panel) {
                    docked.onClose();
                    getPanelHost().close(docked);
                    panel.releaseRenderer();
                    return panel;
                }
            }
            Window window = SwingUtilities.getWindowAncestor(panel);
            panel.onClose();
            if (window != null && window != frame) {
                window.dispose();
            }
            return panel;
        });
        actions.register(ActionType.SWITCH_LOCATOR_SCANUHDMODE, true, arg -> {
            PovPanel panel = argument(arg, PovPanel.class);
            if (panel == null) {
                return null;
            }
            boolean uhd = !panel.isFilterOn(ViewFilter.UHD) && uhdAvailable;
            panel.setFilter(ViewFilter.UHD, uhd, false);
            panel.setFilter(ViewFilter.SCAN, !uhd && scanAvailable, true);
            Point3d center = argument(arg, Point3d.class);
            if (center != null) {
                panel.onTargetSet(center, null, false);
            }
            return panel;
        });
    }

    /** Makes a panorama window and docks it in the main window's host. */
    private ViewDockable dockPovWindow() {
        ViewDockable window = new ViewDockable(getWindowContext(), ++povWindowCount, POV_WINDOW_PREFIX);
        if (povWindowCount == 1) {
            // one guard gives every panorama window its close button
            getPanelHost().getController().addActionGuard(new ClosePovWindowAction(window, AppContext4.getContext()));
        }
        getPanelHost().dock(window);
        return window;
    }

    // The page panel: the site tree's pages and plans in the main window

    private PageEditorPanel editorPanel;
    private Container pageArea;

    /** The runner's page panel, made at the first use. */
    public PageEditorPanel getActiveEditorPanel() {
        if (editorPanel == null) {
            editorPanel = new PageEditorPanel(null, this);
        }
        return editorPanel;
    }

    /** Shows the page panel in the main window's page area and opens the project's home page there. */
    public void showPages(Container area) {
        pageArea = area;
        getActiveEditorPanel().openNode(null, null, null, true);
    }

    /** Puts what the page panel shows (a page or a plan) in the page area, when the main window has one. */
    public void placePage(PageEditorPanel panel) {
        JComponent shown = panel.getActiveComponent();
        if (pageArea == null || shown == null || SwingUtilities.isDescendingFrom(shown, pageArea)) {
            return;
        }
        pageArea.removeAll();
        pageArea.add(shown instanceof HtmlLinkPane ? new JScrollPane(shown) : shown, BorderLayout.CENTER);
        pageArea.revalidate();
        pageArea.repaint();
    }

    /** The element that holds the page panel's state in the runner's XML state. */
    static final String PAGES_ELEMENT = "pages";
    /** The element that holds one panorama window's state in the runner's XML state. */
    static final String POV_WINDOW_ELEMENT = "povWindow";

    /** Writes the state of the runner's windows into the element: the page panel's node, then each panorama window's view. */
    public void writeXml(Document doc, Element root) {
        Element pages = doc.createElement(PAGES_ELEMENT);
        root.appendChild(pages);
        getActiveEditorPanel().writeXml(doc, pages);
        for (DockablePanel<?> docked : getPanelHost().getPanels()) {
            if (docked instanceof ViewDockable) {
                Element window = doc.createElement(POV_WINDOW_ELEMENT);
                root.appendChild(window);
                ((ViewDockable) docked).getModel().saveToXml(doc, window);
            }
        }
    }

    /** Restores what {@link #writeXml} wrote: the page panel opens its node again and a panorama window opens on each view's station. */
    public void applyXml(Element root) {
        for (Element child = firstElement(root); child != null; child = nextElement(child)) {
            Element state = firstElement(child);
            if (state != null && PAGES_ELEMENT.equals(child.getNodeName())) {
                getActiveEditorPanel().applyXml(state);
            } else if (state != null && POV_WINDOW_ELEMENT.equals(child.getNodeName())) {
                GeoPosition saved = PovPanel.findLocator(state);
                if (saved != null) {
                    AppContext4.getAtlas().setCurrentItem(saved); // the station that the window opens on
                }
                dockPovWindow().loadFromXml(state, new Event(this));
            }
        }
    }

    /** The file that keeps the state of the runner's windows from one start to the next, in the user's folder of the open project. */
    static final String WINDOWS_FILE = "windows.xml";

    private Path getWindowsFile() {
        return AppSession.getCurrent().getDataPath(model.getProject(), false).resolve(WINDOWS_FILE);
    }

    /** Writes the state of the runner's windows into the open project's windows file (the main window's close). */
    public void saveWindows() {
        if (model == null) {
            return;
        }
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("workspace");
            doc.appendChild(root);
            writeXml(doc, root);
            Files.createDirectories(getWindowsFile().getParent());
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc),
                    new StreamResult(getWindowsFile().toFile()));
        } catch (IOException | ParserConfigurationException | TransformerException e) {
            Log.log.warn("Cannot keep the windows' state: " + e);
        }
    }

    /** Opens again the windows that the open project's windows file keeps, when it has one. */
    private void restoreWindows() {
        Path file = getWindowsFile();
        if (!Files.isRegularFile(file)) {
            return;
        }
        try {
            applyXml(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile()).getDocumentElement());
        } catch (IOException | ParserConfigurationException | SAXException e) {
            Log.log.warn("Cannot read the windows' state " + file + ": " + e);
        }
    }

    private static Element firstElement(Node parent) {
        Node node = parent.getFirstChild();
        return node == null || node instanceof Element ? (Element) node : nextElement(node);
    }

    private static Element nextElement(Node node) {
        for (Node next = node.getNextSibling(); next != null; next = next.getNextSibling()) {
            if (next instanceof Element) {
                return (Element) next;
            }
        }
        return null;
    }

    // The shape table windows: their table's host, settings and side views

    private ShapeTab shapeTab;
    private final List<Component> panels = new ArrayList<>();

    /** The host of the shape table that the program's shape actions act on: the last one opened. */
    public void setController(ShapeTab tab) {
        shapeTab = tab;
    }

    /** The widths of the table windows' columns, by attribute: the runner's properties {@code table.width.<attribute>}. */
    public PropertyMap getTableSettings() {
        PropertyMap widths = new PropertyMap();
        getProperties().forEach((key, value) -> {
            if (key.startsWith("table.width.")) {
                widths.put(key.substring("table.width.".length()), value);
            }
        });
        return widths;
    }

    /** The filter bar's options of the table windows: the rows whose name contains the text. */
    public String[] getFilterKeys() {
        return TreeTable.DEFAULT_FILTER.clone();
    }

    /** Registers the drawing surface of another window's view: the runner's refresh draws it anew with the windows. */
    public void registerCanvas(Component canvas) {
        panels.add(canvas);
    }

    /** Registers a view of another window that shows the model, beside the runner's own views. */
    public void addPanel(Component panel) {
        panels.add(panel);
    }

    /** The views and drawing surfaces that other windows registered, in their order. */
    public List<Component> getPanels() {
        return Collections.unmodifiableList(panels);
    }

    /** The name of the project given at the start, the empty text without a session. */
    public String getProjectName() {
        AppSession session = AppSession.getCurrent();
        return session == null ? "" : session.getProjectName();
    }

    private final List<Consumer<PropertyMap>> eventListeners = new CopyOnWriteArrayList<>();

    /** Registers a listener of the runner's events (an import's objects whose ids were already taken, ...). */
    public void addEventListener(Consumer<PropertyMap> listener) {
        eventListeners.add(listener);
    }

    /** Tells each event listener of the event, its details by key. */
    public void fireEvent(PropertyMap event) {
        eventListeners.forEach(listener -> listener.accept(event));
    }

    // The 3D views' marker and nudges

    /** The text marker that the 3D views show (the overlay's active-camera note), or null. */
    private Marker marker;

    /** What moves or turns the selection by the nudges, made at the first use. */
    private Applier applier;

    public Marker getMarker() {
        return marker;
    }

    /** Shows the marker in the 3D views, in place of the one shown. */
    public void addMarker(Marker marker) {
        this.marker = marker;
    }

    /** Takes the marker away when it is the one shown. */
    public void removeMarker(Marker marker) {
        if (this.marker == marker) {
            this.marker = null;
        }
    }

    public Applier getApplier() {
        if (applier == null) {
            applier = new Applier();
        }
        return applier;
    }

    // The 3D objects: the creation mode and the project's document

    /** The type id of the objects that the 3D views make (see {@link ModelNode#createByTypeId}), or null: picks select. */
    private Integer createTypeId;

    /** The handler of {@link ActionType#SET_ITEM_CREATE_MODE_CLASS}: the argument is the type id (an Integer) or null. */
    private void registerItemActions() {
        actions.register(ActionType.SET_ITEM_CREATE_MODE_CLASS, false, arg -> {
            createTypeId = arg instanceof Number ? Integer.valueOf(((Number) arg).intValue()) : null;
            return createTypeId;
        });
        // A detection takes out the objects it replaced (each from its group)
        actions.register(ActionType.DELETE_ITEMS, true, arg -> {
            for (Object item : (List<?>) arg) {
                if (item instanceof SceneItem && ((SceneItem) item).getBuilder() != null) {
                    ((SceneItem) item).getBuilder().remove((SceneItem) item);
                }
            }
            return null;
        });
    }

    /** The type id of the objects that the 3D views make now, or null. */
    public Integer getCreateTypeId() {
        return createTypeId;
    }

    /**
     * Reads the project's document of 3D objects, and saves it back when the runner stops (its window closes); a file
     * that cannot be read is kept as it is, not saved over.
     */
    private void openDocument(ModelContext context) {
        Path file = DocumentStore.fileOf(context);
        try {
            context.setDocument(DocumentStore.read(file, context));
        } catch (IOException e) {
            Log.log.error("Cannot read the 3D objects of " + file + ": " + e);
            return;
        }
        stopListeners.add(runner -> {
            if (runner == this) {
                try {
                    DocumentStore.save(context.getDocument(), file);
                } catch (IOException e) {
                    Log.log.error("Cannot save the 3D objects to " + file + ": " + e);
                }
            }
        });
    }

    // The image import dialog

    /** Lets a window take the program's key events until it is unregistered; a runner without windows (this base) gives none. */
    public void register(KeyFilter filter) {
    }

    public void unregister(KeyFilter filter) {
    }

    /** True when the licence allows UHD panoramas (wider than {@code Settings.getUhdWidth()}). */
    public boolean isUhdLicensed() {
        return Feature.UHDMode.isEnabled();
    }

    /** Shows an imported scan selected. */
    public void select(ScanSource source) {
        source.update(true, true);
    }
}
