package unnamed;

import geometry.Transform;
import geometry.Vector3;

import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

/**
 * What the program has open or installed, as the user sees it: its name, title, version and
 * where it lies.
 */
public class Camera {

    private final String name;
    private final String version;
    private String title;
    private String subtitle;
    private String description;
    private Path projectPath;
    private boolean active;
    private ProjectInfo project;

    private final GroupRegistry registry = new GroupRegistry();

    /** The project's groups of files by their kind (such as its autoloaded files). */
    public GroupRegistry getRegistry() {
        return registry;
    }

    public Camera(String name, String version) {
        this.name = name;
        this.version = version;
        this.title = name;
    }

    /** The project's type, as its details in its folder give it; NONE without a project folder. */
    public ProjectType getType() {
        return projectPath == null ? ProjectType.NONE : new ProjectModel(projectPath).getType();
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public Path getProjectPath() {
        return projectPath;
    }

    public void setProjectPath(Path value) {
        projectPath = value;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean value) {
        active = value;
    }

    /** The project's tree of catalog nodes, once it is read; null before. */
    public ProjectInfo getProject() {
        return project;
    }

    public void setProject(ProjectInfo value) {
        project = value;
    }

    private volatile Progress progress;

    /** How far the project's running job (such as loading its content) has come; null when none ran. */
    public Progress getProgress() {
        return progress;
    }

    public void setProgress(Progress value) {
        progress = value;
    }

    /** Open or closed, as the status line says it. */
    public Messages getStatus() {
        return new Messages(active ? "camera.status.open" : "camera.status.closed");
    }

    /** The name of the icon file of what the camera names: its name as a file name, in lower case. */
    public String getIconName() {
        return Storage.normalize(name).toLowerCase(Locale.ROOT);
    }

    /** The folders whose shared documents load by themselves into the project: its "autoload" folder, when it has one. */
    public List<Path> getAutoloadPaths() {
        Path folder = projectPath == null ? null : projectPath.resolve("autoload");
        return folder != null && folder.toFile().isDirectory() ? List.of(folder) : List.of();
    }

    /** The placement of the project in the world (with {@code copy}, a copy), or null where it has none. */
    public Transform getTransform(boolean copy) {
        ModelContext scene = AppContext2.getScene();
        return scene != null && scene.getCamera() == this ? scene.getFrame().getTransform(copy) : null;
    }

    /** The project's name and version, as an export's log names it. */
    public String getInfo() {
        return name + " " + version;
    }

    /** The project's title, subtitle and (with {@code withPath}) folder, as an export's log records them. */
    public String getDetails(boolean withPath) {
        String details = title + (subtitle == null ? "" : " - " + subtitle);
        return withPath && projectPath != null ? details + " (" + projectPath + ")" : details;
    }

    /** True when the project places its model in the world by a transform (see {@link #getTransform}). */
    public boolean hasTransform() {
        return getTransform(false) != null;
    }


    /** The catalog of the model open in this project, or null when the open model is another project's. */
    public ItemCatalog getCatalog() {
        ModelContext open = AppContext2.getScene();
        return open != null && open.getCamera() == this ? open.getCatalog() : null;
    }


    /** The name of the detection window's export file of the project: its name as a file name, with ".csv". */
    public String getExportName() {
        return Storage.normalize(name) + ".csv";
    }

    /**
     * The scale factors typed along the display's axes as the model takes them: ratios, which no
     * length unit of the preferences changes, so a copy.
     */
    public static Vector3 convertScale(Vector3 factors, Preferences preferences, ModelContext context) {
        return new Vector3(factors.x, factors.y, factors.z);
    }
}
