package unnamed;

import geometry.Point3d;
import geometry.Vector3;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;

import org.jogamp.vecmath.Vector3d;

/**
 * The model of the project that the program has open.
 */
public class ModelContext {

    /** Takes the records of an archive read instead of the model's builders; none by default. */
    private RecordListener listener;

    public RecordListener getListener() {
        return listener;
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    private final BuildInfo project;

    public ModelContext(BuildInfo project) {
        this.project = project;
        project.getCamera().setActive(true);
    }

    private CameraTransform frame = CameraTransform.IDENTITY;
    private final PatchInfo patchInfo = new PatchInfo();
    private final Model model = new Model();
    private final ModelEditor editor = new ModelEditor();

    /** The placement of the model in the world. */
    public CameraTransform getFrame() {
        return frame;
    }

    public void setFrame(CameraTransform value) {
        frame = value == null ? CameraTransform.IDENTITY : value;
    }

    /** A direction of the model turned into the world. */
    public Vector3 toWorld(Vector3d direction) {
        Vector3 result = new Vector3(direction);
        frame.getTransform(false).transform(result);
        return result;
    }

    /** The project's patch set-up. */
    public PatchInfo getPatchInfo() {
        return patchInfo;
    }

    /** The editable model of groups. */
    public Model getModel() {
        return model;
    }

    /** What changes the model. */
    public ModelEditor getEditor() {
        return editor;
    }

    /** The view that shows the model: the current runner's main window. */
    public Gui getView() {
        return AppContext2.getInstance() instanceof AppContext3 runner ? runner.getGui() : null;
    }

    public BuildInfo getProject() {
        return project;
    }

    /** The project as the user sees it. */
    public Camera getCamera() {
        return project.getCamera();
    }

    /**
     * The project at the path (a project folder or its file) as the type asks, a {@link BuildInfo}
     * or a ModelContext of it; null where the path holds no project. The option
     * {@code "create"} set to "true" writes a project file where the folder has none.
     */
    public static <T> T load(Path path, Class<T> type, Map<String, String> options) {
        BuildInfo project;
        try {
            project = BuildInfo.fromPath(path, Boolean.parseBoolean(options.get(BuildInfo.CREATE_OPTION)));
        } catch (IOException e) {
            Log.log.debug(Log.stackTrace(e));
            return null;
        }
        if (type.isInstance(project)) {
            return type.cast(project);
        }
        if (type == ModelContext.class) {
            return type.cast(new ModelContext(project));
        }
        throw new IllegalArgumentException(type.getName());
    }

    /** The folders of the shared parts of the model's object tree (its workspace root, made on first use). */
    public ItemCatalog getCatalog() {
        ItemBuilder tree = model.getWorkspace().getRoot();
        if (tree.getCatalog() == null) {
            tree.setSharing(new ItemCatalog(), getMerger()); // the open model's tree has its catalog from the first ask
        }
        return tree.getCatalog();
    }

    private final ItemMerger merger = new ModelMerger();

    /** What merges the shared documents subscribed to into the model. */
    public ItemMerger getMerger() {
        return merger;
    }

    /** The folder that holds the open project (and the user's other projects). */
    public Path getProjectDir() {
        return getDefaultDir().getParent();
    }

    /** The open project's own folder. */
    public Path getDefaultDir() {
        return getProject().getRootPath();
    }

    // The project's 3D objects

    private ItemBuilder document;
    private final Draft draft = new Draft();

    /** The group that holds the project's 3D objects (its document), made on first use. */
    public synchronized ItemBuilder getDocument() {
        if (document == null) {
            document = new ItemBuilder(Messages.get("document.name"));
        }
        return document;
    }

    /** Replaces the document (as one is read from the project's folder). */
    public synchronized void setDocument(ItemBuilder value) {
        document = value;
    }

    /** The model's drafting state: its work plane. */
    public Draft getDraft() {
        return draft;
    }

    // The model knows its context; the changes recorded for undo

    private final ChangeSet changeSet = new ChangeSet();

    {
        model.setContext(this);
    }

    /** The changes made to the model (for the undo history). */
    public ChangeSet getChangeSet() {
        return changeSet;
    }

    /** The coordinate system that the 3D views show positions in: the one chosen for snapping, else the world's. */
    public CoordinateSystem getCoordinateSystem() {
        return AppContext5.listCoordinateSystems(false)[0];
    }

    /** The model point (x, y, z) in the coordinates of {@link #getCoordinateSystem()}, in metres as the views show it. */
    public Point3d toModelPosition(double x, double y, double z, Preferences preferences) {
        Grid grid = getCoordinateSystem().getGrid();
        Point3d origin = grid.origin();
        return new Point3d(grid.toLocalVector(x - origin.x, y - origin.y, z - origin.z));
    }
}
