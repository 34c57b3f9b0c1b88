package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;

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
    private Camera camera;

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
        Path root = rootOf(path);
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
            return new BuildInfo(rootOf(path).toAbsolutePath());
        }
    }

    /** The project folder of a path: the path itself, unless it names a file (the project file or another). */
    private static Path rootOf(Path path) {
        return Files.isRegularFile(path) || path.getFileName().toString().equals(FileNames.PROJECT_FILE)
                ? path.toAbsolutePath().getParent() : path;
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
        if (camera == null) {
            camera = new Camera(getName(), getVersion());
            camera.setProjectPath(rootPath);
        }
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

    /** The option of {@link ModelContext#load}: "true" writes a project file where the folder has none. */
    static final String CREATE_OPTION = "create";
    static final String HOST = "host";
    static final String PORT = "port";
    static final String FLAGS = "flags";

    /** The options that open a project as it is. */
    public static final Map<String, String> DEFAULT_OPTIONS = Map.of(CREATE_OPTION, "false");

    /** Reads the project file again; without one the project keeps no values. */
    public void reload() {
        values.clear();
        if (Files.exists(getFile())) {
            try {
                read();
            } catch (IOException e) {
                Log.log.error(Log.stackTrace(e));
            }
        }
    }

    /** The part {@code index} of the version "major.minor.patch", or 0. */
    private int versionPart(int index) {
        String[] parts = getVersion().split("[.]");
        try {
            return index < parts.length ? Integer.parseInt(parts[index].replaceAll("\\D.*", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getMajor() {
        return versionPart(0);
    }

    public int getMinor() {
        return versionPart(1);
    }

    public int getPatch() {
        return versionPart(2);
    }

    /** The build of the version. */
    public String getSuffix() {
        return getBuildId();
    }

    /** When the project file was last written, or the empty text without one. */
    public String getDate() {
        try {
            return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
                    .format(LocalDateTime.ofInstant(Files.getLastModifiedTime(getFile()).toInstant(), ZoneId.systemDefault()));
        } catch (IOException e) {
            return "";
        }
    }

    /** How many files and folders the project's folder holds. */
    public int getCount() {
        try (Stream<Path> files = Files.list(rootPath)) {
            return (int) files.count();
        } catch (IOException e) {
            return 0;
        }
    }

    /** The host of the project's server. */
    public String getHost() {
        return values.getProperty(HOST, "localhost");
    }

    /** The port of the project's server, or 0 for none. */
    public int getPort() {
        try {
            return Integer.parseInt(values.getProperty(PORT, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The project's flags (the comma list "flags" of the project file): as words separated by ", " when {@code text} is set, else as written. */
    public String getFlags(boolean text) {
        String flags = values.getProperty(FLAGS, "");
        return text ? String.join(", ", flags.trim().split("\\s*,\\s*")) : flags;
    }

    /** The values of the project file beyond those the program knows, by key. */
    public Map<String, String> getExtras() {
        Map<String, String> extras = new TreeMap<>();
        Set<String> known = Set.of(NAME, VERSION, BUILD, PACKAGE, HOST, PORT, FLAGS);
        for (String key : values.stringPropertyNames()) {
            if (!known.contains(key)) {
                extras.put(key, values.getProperty(key));
            }
        }
        return extras;
    }

    /** The project file's key of the users that may open the project. */
    static final String USERS = "users";
    /** The flags that protect a project, or content in it. */
    static final String PROTECTED = "protected";
    static final String PROTECTED_CONTENT = "protectedContent";

    private Path output;

    /** Who may open the project: the comma list "users" of the project file. */
    public ProjectSecurity getSecurity() {
        String users = values.getProperty(USERS, "").trim();
        return new ProjectSecurity(users.isEmpty() ? List.of() : List.of(users.split("\\s*,\\s*")));
    }

    /** True when the project's flags protect the whole project. */
    public boolean isProtected() {
        return List.of(getFlags(false).split("\\s*,\\s*")).contains(PROTECTED);
    }

    /** True when the project's flags protect content in it. */
    public boolean hasProtectedContent() {
        return List.of(getFlags(false).split("\\s*,\\s*")).contains(PROTECTED_CONTENT);
    }

    /** The project file's key of the project's id, that its licence names. */
    static final String ID = "id";

    /** True: every project has its licence checked; no project file or setting turns the check off. */
    public boolean isLicenseCheckEnabled() {
        return true;
    }

    /** The project's id, that its licence names: "id" of the project file, else the project's name. */
    public String getProjectId() {
        String id = values.getProperty(ID, "").trim();
        return id.isEmpty() ? getName() : id;
    }

    /** The project's code: the letters and digits of its id in capitals, at least two characters (padded with 0). */
    public String getCode() {
        StringBuilder code = new StringBuilder(getProjectId().replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.ROOT));
        while (code.length() < 2) {
            code.append('0');
        }
        return code.toString();
    }

    /** The work folder that the user chose for the project in this session. */
    public void setOutput(Path folder) {
        output = folder;
    }
}
