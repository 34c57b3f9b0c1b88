package unnamed;

import java.io.File;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The workspace of the open project: it finds the project's catalog nodes for the windows that
 * name them by a path.
 */
public class AppContext5 extends AppContext4 {

    /** The host of the progress dialogs of background jobs, over the main window. */
    private final ProgressHost progressHost = new ProgressHost(this);

    AppContext5() {
    }

    /** The program's one context ({@link AppContext4#getContext()}), as the workspace. */
    public static AppContext5 getInstance() {
        return (AppContext5) getContext();
    }

    public ProgressHost getProgressHost() {
        return progressHost;
    }

    /** What ends the program at the user's request, for the current runner. */
    public AppController getController() {
        return new AppController(AppContext2.getInstance());
    }

    /** The model of the project that the runner has open, or null. */
    public static ModelContext getModelContext() {
        return AppContext2.getScene();
    }

    /** The views of the open project, as the editors show coordinates in them. */
    public static ViewManager getViewManager() {
        return new ViewManager();
    }

    /** The frame that positions are shown in: the open model's, else the world's own. */
    public CameraTransform getCameraTransform() {
        ModelContext context = getModelContext();
        return context == null || context.getFrame() == null ? CameraTransform.IDENTITY : context.getFrame();
    }

    /** The workspace, ready for the model to be changed (with {@code editing}) or only read. */
    public static AppContext5 forEditing(boolean editing) {
        return getInstance();
    }

    /** The editable model of the open project; an empty model when none is open. */
    public Model getModel() {
        ModelContext context = getModelContext();
        return context == null ? new Model() : context.getModel();
    }

    /**
     * The node of the active project that a path names: the node whose folder is the path (a
     * leading "/" may be missing), else the node whose names from the home node down, joined by
     * "/", are the path; null when none is.
     */
    public Catalog findCatalog(String path) {
        Camera camera = AppContext4.getContext().getActiveCamera();
        if (path == null || camera == null || camera.getProject() == null
                || camera.getProject().getHomeNode() == null) {
            return null;
        }
        Catalog home = camera.getProject().getHomeNode();
        Catalog found = findByFolder(home, toPath(path), toPath(File.separator + path));
        return found != null ? found : findByNames(home, path.split("/"), 0);
    }

    private static Path toPath(String text) {
        try {
            return Paths.get(text).normalize();
        } catch (InvalidPathException e) {
            return null;
        }
    }

    private static Catalog findByFolder(Catalog node, Path path, Path rooted) {
        Path directory = node.getDirectory();
        if (directory != null) {
            directory = directory.toAbsolutePath().normalize();
            if (directory.equals(path) || directory.equals(rooted)) {
                return node;
            }
        }
        for (Catalog child : node.getChildren()) {
            Catalog found = findByFolder(child, path, rooted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Catalog findByNames(Catalog node, String[] names, int index) {
        if (!node.getName().equals(names[index])) {
            return null;
        }
        if (index == names.length - 1) {
            return node;
        }
        for (Catalog child : node.getChildren()) {
            Catalog found = findByNames(child, names, index + 1);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The active project as the views see it; null while no project is active. */
    public static ProjectInfo getProjectInfo() {
        Camera camera = AppContext4.getContext().getActiveCamera();
        return camera == null ? null : camera.getProject();
    }

    /** Registers a table of the model's rows: it reads them anew when the open model changes. */
    public void register(ModelListener2 table) {
        AppContext2 runner = AppContext2.getInstance();
        if (runner != null) {
            runner.addModelListener(table);
        }
    }

    /** Selects the node (a shape, a group) in the program's views. */
    public void select(Object node) {
        Bounds2 shape = ShapeTab.shapeOf(node);
        AppContext4.getContext().fireSelectionChanged(new ViewChangeEvent(ViewChangeKind.SELECTION_CHANGED, shape == null ? List.of() : List.of(shape)));
    }

    // The 3D selection and the coordinate systems of snapping and nudges

    /** The object selected in the 3D views, or null. */
    private static ChildSelector selector;

    /** The coordinate system that the views snap and nudge in; the world's until another is chosen. */
    private static CoordinateSystem currentSystem;

    /** The object selected in the 3D views, or null. */
    public static ChildSelector getSelector() {
        return selector;
    }

    /** Selects the object in the 3D views; the main window's bars follow it. */
    public static void setSelector(ChildSelector selected) {
        selector = selected;
        AppContext3 runner = AppContext3.getInstance();
        if (runner != null && runner.getGui() != null) {
            runner.getGui().refreshBars();
        }
    }

    /** The coordinate systems that the views can snap in: the world's first when {@code withWorld}, then the chosen one when it is another. */
    public static CoordinateSystem[] listCoordinateSystems(boolean withWorld) {
        List<CoordinateSystem> systems = new ArrayList<>();
        if (withWorld) {
            systems.add(CoordinateSystem.WORLD);
        }
        CoordinateSystem current = chosenSystem();
        if (!systems.contains(current)) {
            systems.add(current);
        }
        return systems.toArray(new CoordinateSystem[0]);
    }

    public CoordinateSystem getCurrentCoordinateSystem() {
        return chosenSystem();
    }

    private static CoordinateSystem chosenSystem() {
        return currentSystem == null ? CoordinateSystem.WORLD : currentSystem;
    }

    public static void setCurrentCoordinateSystem(CoordinateSystem system) {
        currentSystem = system;
    }

    /** The grid that the camera's view snaps and nudges in: the current coordinate system's. */
    public static Grid getGrid(Camera camera) {
        return chosenSystem().getGrid();
    }

    // The 3D objects' document and preferences

    private final Preferences preferences = new Preferences();

    /** The user's display preferences of 3D values. */
    public Preferences getPreferences() {
        return preferences;
    }

    /** Selects the object in the views. */
    public void selectItem(Object item) {
        setSelector(item instanceof ChildSelector ? (ChildSelector) item : null);
    }

    /** The document of the open project: the group that holds its 3D objects; null without a project. */
    public static ItemBuilder getDocument() {
        ModelContext context = getModelContext();
        return context == null ? null : context.getDocument();
    }

    /** The site of the project that the active view shows (its catalogues), or null. */
    public ProjectInfo getProject() {
        Camera camera = getActiveCamera();
        return camera == null ? null : camera.getProject();
    }
}
