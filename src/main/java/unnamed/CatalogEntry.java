package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * A project that the catalogue knows: where it lies, its title and version, and when it was last opened.
 */
public class CatalogEntry {

    private Path path;
    private String title;
    private String version;
    private long lastUsed;
    private boolean newProject;

    CatalogEntry(Path path, String title, String version, long lastUsed) {
        this.path = path;
        this.title = title;
        this.version = version;
        this.lastUsed = lastUsed;
    }

    /** The project's folder as text. */
    public String getPath() {
        return path.toString();
    }

    public Path toPath() {
        return path;
    }

    public void setPath(Path value) {
        path = value;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    long getLastUsed() {
        return lastUsed;
    }

    void touch(BuildInfo project) {
        title = project.getName();
        version = project.getVersion();
        lastUsed = System.currentTimeMillis();
    }

    /** True when the project is to be made at the entry's path rather than opened there. */
    public boolean isNewProject() {
        return newProject;
    }

    public void setNewProject(boolean value) {
        newProject = value;
    }

    @Override
    public String toString() {
        return getPath();
    }

    /** The folder chosen for the work folder of an existing-folder entry, as text; null for none. */
    private String pathString;
    /** The work folder of the project, where the program writes; null until one is chosen. */
    private Path output;

    /** Points the entry at the project's folder. */
    public void setProject(Path root) {
        path = root;
    }

    public String getPathString() {
        return pathString;
    }

    public void setPathString(String value) {
        pathString = value;
    }

    public Path getOutput() {
        return output;
    }

    public void setOutput(Path value) {
        output = value;
    }

    private String category;

    void setTitle(String value) {
        title = value;
    }

    /** The kind of project: the package that it belongs to. */
    public void setCategory(String value) {
        category = value;
    }

    public String getCategory() {
        return category;
    }

    /** Marks the entry as a new project while its work folder does not exist yet. */
    public void setKind() {
        newProject = output == null || !Files.exists(output);
    }
}
