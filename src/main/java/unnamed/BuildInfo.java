package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * A project: its folder and what its project file says of it (name, version, build, package).
 */
public class BuildInfo {

    static final String NAME = "name";
    static final String VERSION = "version";
    static final String BUILD = "build";
    static final String PACKAGE = "package";

    private final Path rootPath;
    private final Properties values = new Properties();

    private BuildInfo(Path rootPath) {
        this.rootPath = rootPath;
    }

    /**
     * The project at the path (its folder or its project file); where it has no project file yet,
     * one is written when {@code create} is set.
     *
     * @throws IOException when the project file cannot be read or written
     */
    public static BuildInfo fromPath(Path path, boolean create) throws IOException {
        Path root = Files.isDirectory(path) || !Files.exists(path) && create ? path : path.toAbsolutePath().getParent();
        BuildInfo project = new BuildInfo(root.toAbsolutePath());
        if (Files.exists(project.getFile())) {
            project.read();
        } else if (create) {
            project.values.setProperty(NAME, root.getFileName().toString());
            project.values.setProperty(VERSION, "1");
            project.write();
        } else {
            throw new IOException("no project at " + path);
        }
        return project;
    }

    /** The project at the path as {@link #fromPath} reads it; where it cannot be read, a project of that folder without a file. */
    public static BuildInfo load(Path path, boolean create) {
        try {
            return fromPath(path, create);
        } catch (IOException e) {
            Log.log.debug(Log.stackTrace(e));
            return new BuildInfo((Files.isDirectory(path) ? path : path.toAbsolutePath().getParent()).toAbsolutePath());
        }
    }

    public Path getRootPath() {
        return rootPath;
    }

    public Path getFile() {
        return rootPath.resolve(FileNames.PROJECT_FILE);
    }

    public String getName() {
        return values.getProperty(NAME, rootPath.getFileName().toString());
    }

    public String getVersion() {
        return values.getProperty(VERSION, "");
    }

    public String getBuildId() {
        return values.getProperty(BUILD, "");
    }

    public String getPackageName() {
        return values.getProperty(PACKAGE, "");
    }

    /** The project as the user sees it. */
    public Camera getCamera() {
        Camera camera = new Camera(getName(), getVersion());
        camera.setProjectPath(rootPath);
        return camera;
    }

    /** Where the project's logs go. */
    public Path getLogDir() {
        return rootPath.resolve("logs");
    }

    public String getLogDirText() {
        return getLogDir().toString();
    }

    private void read() throws IOException {
        try (Reader in = Files.newBufferedReader(getFile(), StandardCharsets.UTF_8)) {
            values.load(in);
        }
    }

    private void write() throws IOException {
        Files.createDirectories(rootPath);
        try (Writer out = Files.newBufferedWriter(getFile(), StandardCharsets.UTF_8)) {
            values.store(out, null);
        }
    }
}
