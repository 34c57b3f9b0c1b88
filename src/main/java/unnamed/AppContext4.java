package unnamed;

import app.Environment;

import geometry.Point3d;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;
import org.w3c.dom.Element;

/**
 * The registry of the program's context: what the running program holds that windows and
 * dialogs ask for, such as the installed product.
 */
public class AppContext4 {

    /** The one context: the workspace ({@link AppContext5}) is this registry too. */
    private static final AppContext4 context = new AppContext5();

    /** The name of the element that holds a node's path in a workspace file. */
    private static final String NODE_ELEMENT = "node";

    private final List<Camera> cameras = new ArrayList<>();
    private Camera activeCamera;

    AppContext4() {
    }

    /** The frame of the main window ({@link Gui}'s), or null before the runner has one. */
    public JFrame getFrame() {
        AppContext2 runner = AppContext2.getInstance();
        return runner == null ? null : runner.getFrame();
    }

    /** Whether records can be read into the model: it is there and nothing else (a 4D page playing) holds it. */
    public static boolean validate(Model model, ModelContext context) {
        return model != null && !model.isLocked();
    }

    /** The program's context. */
    public static AppContext4 getContext() {
        return context;
    }

    /** The controllers of the windows open in the program, such as the 4D schedule window's. */
    private final List<AppContext7> controllers = new ArrayList<>();

    public synchronized void addController(AppContext7 controller) {
        controllers.add(controller);
    }

    private StatusBar statusBar;

    /** The mode bar shows its fourth view option's button while the option is available. */
    public boolean isQuaternaryVisible() {
        return AppContext2.quaternaryOptionAvailable;
    }

    /** The status line of the main window, or null before the window has one. */
    public StatusBar getStatusBar() {
        return statusBar;
    }

    public void setStatusBar(StatusBar value) {
        statusBar = value;
    }

    /** The point sets the project has loaded (each a list of {@link Position2}), which the fit tools search. */
    private static final List<List<Position2>> pointSets = new ArrayList<>();

    public static List<List<Position2>> getItems() {
        return pointSets;
    }

    /**
     * Shows the session's licence state on the main window's status line: the session's warning
     * (such as no valid licence) in red, or nothing when the licence is valid.
     */
    public void refresh() {
        if (statusBar == null) {
            return;
        }
        String warning = AppSession.getCurrent().getDescription();
        if (warning.isEmpty()) {
            statusBar.clear();
        } else {
            statusBar.showMessage(warning, 0, null, Color.RED, null, null);
        }
    }

    /** True when the station lies in the node or below it. */
    public boolean contains(Catalog node, GeoPosition position) {
        if (node == null || position == null) {
            return false;
        }
        GeoPosition normal = GeoPosition.resolve(position, false);
        if (node.getPositions().contains(normal)) {
            return true;
        }
        for (Catalog child : node.getChildren()) {
            if (contains(child, normal)) {
                return true;
            }
        }
        return false;
    }

    /** The station of an open project with the id, or null. */
    public synchronized GeoPosition findById(String id) {
        List<Camera> all = new ArrayList<>(cameras);
        Camera active = getActiveCamera();
        if (active != null && !all.contains(active)) {
            all.add(active);
        }
        for (Camera camera : all) {
            if (camera.getProject() != null) {
                GeoPosition found = findById(camera.getProject().getHomeNode(), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static GeoPosition findById(Catalog node, String id) {
        if (node == null || id == null) {
            return null;
        }
        for (GeoPosition position : node.getPositions()) {
            if (id.equals(position.getId())) {
                return position;
            }
        }
        for (Catalog child : node.getChildren()) {
            GeoPosition found = findById(child, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The id that a station is saved under. */
    public String getIdOf(GeoPosition position) {
        return position == null ? "" : position.getId();
    }

    /** The id of a station or of another thing that has one (a node: its name); null for none. */
    public static String idOf(Object thing) {
        if (thing instanceof GeoPosition) {
            return ((GeoPosition) thing).getId();
        }
        if (thing instanceof Catalog) {
            return ((Catalog) thing).getName();
        }
        return thing == null ? null : thing.toString();
    }

    /** What a thing belongs to, of the type: a station's model or layer; null when it has none of that type. */
    public static <T> T find(Object thing, Class<T> type) {
        if (type.isInstance(thing)) {
            return type.cast(thing);
        }
        if (thing instanceof GeoPosition) {
            GeoPosition position = (GeoPosition) thing;
            for (Object part : new Object[] {position.getContext(), position.getLayer(), position.getGroup()}) {
                if (type.isInstance(part)) {
                    return type.cast(part);
                }
            }
        }
        return null;
    }

    /** The installed product: its name and version. */
    public Camera getCamera() {
        return Environment.getInstance().getProduct();
    }

    /** Opens a project in the program: it becomes the active one. */
    public synchronized void addCamera(Camera camera) {
        if (!cameras.contains(camera)) {
            cameras.add(camera);
        }
        activeCamera = camera;
    }

    /** The project that the user works on: the last one opened, else the runner's; null when none is open. */
    public synchronized Camera getActiveCamera() {
        if (activeCamera != null) {
            return activeCamera;
        }
        ModelContext scene = AppContext2.getScene();
        return scene == null ? null : scene.getCamera();
    }

    /** True when a project is open, so that its other scans' stations can be shown. */
    public static boolean isEnabled() {
        return context.getActiveCamera() != null;
    }

    /** True when more than one project is open. */
    public static boolean hasMultipleCameras() {
        synchronized (context) {
            return context.cameras.size() > 1;
        }
    }

    /** The open project whose tree holds the node; the active one when none does. */
    public static Camera getCamera(Object node) {
        synchronized (context) {
            for (Camera camera : context.cameras) {
                if (node instanceof Catalog && canShow(camera, (Catalog) node)) {
                    return camera;
                }
            }
            return context.getActiveCamera();
        }
    }

    /** True when the node lies in the project's tree. */
    public static boolean canShow(Camera camera, Catalog node) {
        if (camera == null || node == null || camera.getProject() == null) {
            return false;
        }
        Catalog home = camera.getProject().getHomeNode();
        for (Catalog n = node; n != null; n = n.getParent()) {
            if (n == home) {
                return true;
            }
        }
        return false;
    }

    /** The node of the active project that the element's path names, or null. */
    public Catalog readNode(Element element) {
        String path = XmlUtils.getValue(element, NODE_ELEMENT);
        Camera camera = getActiveCamera();
        if (path == null || camera == null || camera.getProject() == null) {
            return null;
        }
        String[] names = path.split("/");
        Catalog node = camera.getProject().getHomeNode();
        if (node == null || !node.getName().equals(names[0])) {
            return null;
        }
        for (int i = 1; i < names.length && node != null; i++) {
            Catalog next = null;
            for (Catalog child : node.getChildren()) {
                if (child.getName().equals(names[i])) {
                    next = child;
                    break;
                }
            }
            node = next;
        }
        return node;
    }

    /** Writes the node's path (the names from the project's home node down, joined by "/") into the element. */
    public void writeNode(Element element, Catalog node) {
        if (node == null) {
            return;
        }
        StringBuilder path = new StringBuilder(node.getName());
        for (Catalog n = node.getParent(); n != null; n = n.getParent()) {
            path.insert(0, n.getName() + "/");
        }
        XmlUtils.appendElement(element, NODE_ELEMENT, path.toString());
    }

    /** The project of the model that the start made, as the catalogue knows it; null without a model. */
    public static Object createBuildInfo(ModelContext model, AppSession session, CatalogStore catalog) {
        if (model == null) {
            return null;
        }
        catalog.findOrCreate(session, model.getProject());
        return model.getProject();
    }

    /** What the program holds of a type: the open project for {@link BuildInfo}; null for any other type or when none is open. */
    public <T> T lookup(Class<T> type) {
        ModelContext scene = AppContext2.getScene();
        if (type == BuildInfo.class && scene != null) {
            return type.cast(scene.getProject());
        }
        return null;
    }

    /** The projects open in the program. */
    public synchronized List<Camera> getCameras() {
        return new ArrayList<>(cameras);
    }

    private final List<ViewListener> viewListeners = new CopyOnWriteArrayList<>();

    /** Registers a view that follows the selection of the program's views. */
    public void addViewListener(ViewListener listener) {
        viewListeners.add(listener);
    }

    /** Tells each view that follows the selection that the selected shapes changed. */
    public void fireSelectionChanged(ViewChangeEvent event) {
        for (ViewListener listener : viewListeners) {
            listener.onSelectionEvent(event);
        }
    }

    /** Tells each 3D view that follows the detection job of its report on a shape (DETECTION_FINISHED). */
    public void fireViewEvent(ViewEvent event) {
        for (ViewListener listener : viewListeners) {
            if (listener instanceof ViewEventListener) {
                ((ViewEventListener) listener).onViewEvent(event);
            }
        }
    }

    /** What edits a model, as the type asks: the runner's open model context (its editor adds to any model); null for any other type or when none is open. */
    public static <T> T lookup(Model model, Class<T> type) {
        ModelContext scene = AppContext2.getScene();
        return type == ModelContext.class && scene != null ? type.cast(scene) : null;
    }

    /** Whether the 3D views draw their grids: switched off, a view's grid button shows it unselected. */
    private boolean gridShown = true;

    /** True when views may draw a grid; with shown, only when grids are also switched on. */
    public boolean isGridEnabled(boolean shown) {
        return !shown || gridShown;
    }

    public void setGridShown(boolean value) {
        gridShown = value;
    }

    /** True when stations have entries, whose names a panorama window's title starts with. */
    public static boolean hasEntries() {
        return Entry.hasEntries();
    }

    /** The entry of a station; only when {@link #hasEntries()}. */
    public static Entry getEntry(GeoPosition position) {
        return Entry.of(position);
    }

    private final Atlas atlas = new Atlas();

    /** The stations that the panorama windows go to. */
    public static Atlas getAtlas() {
        return context.atlas;
    }

    /** Has the runner carry an action out now and returns its handler's answer. */
    public Object dispatch(ActionType type, Object argument) {
        return AppContext2.getInstance().perform(type, argument);
    }

    // The points that a detection is given

    /**
     * A point or a direction given in the model of {@code frame} (a {@link ModelContext}; else the
     * world) in the model of {@code context} (null: the world): a copy when both are one model.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Tuple3d> T resolve(T value, Object frame, ModelContext context) {
        if (value == null) {
            return null;
        }
        T result = (T) value.clone();
        if (frame == context) {
            return result;
        }
        boolean point = !(value instanceof Vector3d);
        Point3d world = frame instanceof ModelContext
                ? ((ModelContext) frame).getFrame().toWorld(value.x, value.y, value.z, point)
                : new Point3d(value);
        result.set(context != null ? context.getFrame().toDisplay(world.x, world.y, world.z, point) : world);
        return result;
    }
}
