package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * The user's preferences: a properties file in the user's folder of the program.
 */
public class Storage {

    static final String FILE_NAME = "preferences.properties";
    static final String THEME_KEY = "theme";
    static final String LOCALE_KEY = "locale";

    private static Storage instance;

    private final Path file;
    private final Properties values = new Properties();
    /** The preferences kept for the next {@link #flush()}: {@link #get} gives them before the file's. */
    private final Properties unsaved = new Properties();

    private Storage(Path file) {
        this.file = file;
        if (Files.exists(file)) {
            try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                values.load(in);
            } catch (IOException e) {
                Log.log.error(Log.stackTrace(e));
            }
        }
    }

    /** Preferences for a subclass that reads and writes them through {@link #getInstance()}. */
    protected Storage() {
        this(AppSession.getCurrent().getUserDir().resolve(FILE_NAME));
    }

    public static Storage getInstance() {
        Path file = AppSession.getCurrent().getUserDir().resolve(FILE_NAME);
        if (instance == null || !instance.file.equals(file)) {
            instance = new Storage(file);
        }
        return instance;
    }

    /** Keeps the name of the look that the program shows, for the next {@link #flush()}. */
    public static void store(String theme) {
        getInstance().keep(THEME_KEY, theme);
    }

    public static void saveLocale(String locale) {
        getInstance().put(LOCALE_KEY, locale);
    }

    /** The path of the user's preferences, or the empty text while the user has not chosen them: no language is stored yet. */
    public static String getPreferencesPath() {
        Storage storage = getInstance();
        return storage.get(LOCALE_KEY) != null ? storage.file.toString() : "";
    }

    /** A name that can serve as a file name: its blanks trimmed and the characters that a file name cannot hold replaced. */
    public static String normalize(String name) {
        return name.trim().replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    /** The scrolling defaults that the options tab shows until the user sets them: delay (ms), direction speed, smooth speed, manual amount, long-scroll distance and speed. */
    public static int getDefaultDelay() { return 5; }
    public static int getDefaultSpeed() { return 5; }
    public static int getDefaultSmoothSpeed() { return 5; }
    public static int getDefaultManualAmount() { return 3; }
    public static double getDefaultLongScroll() { return 10.0; }
    public static double getDefaultLongScrollSpeed() { return 1.0; }

    /** The preferences opened last, or null when none are open yet. */
    public static Storage current() {
        return instance;
    }

    /** What names the preferences while none are open: the name of their file. */
    public static String defaultName() {
        return FILE_NAME;
    }

    /** The folder of the preferences' file, ending with the name separator. */
    public String getRoot() {
        Path folder = file.toAbsolutePath().getParent();
        return folder == null ? "" : folder + File.separator;
    }

    /** The name of the preferences' file in its folder. */
    public String getLocation() {
        return file.getFileName().toString();
    }

    /** The folder of the installation's data (the data folder of the session's base folder). */
    public Path getDataDirectory() {
        return Paths.get(AppSession.getCurrent().getDataDir());
    }

    /** The folder of the user's settings: the folder of the preferences' file, made when missing. */
    public Path getSettingsDirectory() {
        Path folder = file.toAbsolutePath().getParent();
        try {
            Files.createDirectories(folder);
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
        }
        return folder;
    }

    public String get(String key) {
        return unsaved.getProperty(key, values.getProperty(key));
    }

    /** Keeps a preference without writing the file: {@link #flush()} writes it, {@link #drop()} forgets it. */
    public void keep(String key, String value) {
        unsaved.setProperty(key, value);
    }

    /** Writes the preferences kept so far. */
    public void flush() {
        for (String key : unsaved.stringPropertyNames()) {
            put(key, unsaved.getProperty(key));
        }
        unsaved.clear();
    }

    /** Forgets the preferences kept since the last {@link #flush()}. */
    public void drop() {
        unsaved.clear();
    }

    /** The file type of the shared documents, that the subscription folder's scan looks for. */
    public static final EntryFilter SUBSCRIPTION_PATTERN = ReportExporter.frequencyType;
    /** The preferences of the shared documents' folders: the share path (Preferences, Sharing) and the import folder. */
    static final String SHARE_PATH_KEY = "share.path", IMPORT_PATH_KEY = "share.importPath";
    /** The name of a project's downloads report, in the project's folder. */
    static final String REPORT_FILE = "downloads.report";

    /** The folder that shared documents are published into: the share path, else "share" in the settings folder. */
    public Path getShareDir() {
        String path = get(SHARE_PATH_KEY);
        return path == null || path.isEmpty() ? getSettingsDirectory().resolve("share") : Paths.get(path);
    }

    /** The folder of the user's copies of the documents subscribed to. */
    public Path getSubscriptionDir() {
        return getSettingsDirectory().resolve("subscriptions");
    }

    /** The folder that the downloads dialog shows as the import folder: the stored one, else "import" in the settings folder. */
    public Path getImportDir() {
        String path = get(IMPORT_PATH_KEY);
        return path == null || path.isEmpty() ? getSettingsDirectory().resolve("import") : Paths.get(path);
    }

    /** The folder of a project's downloads report (the project's data folder; the settings folder without a project), made with {@code create}. */
    public Path getDirectory(Camera camera, boolean create) {
        Path folder = camera == null || camera.getProjectPath() == null ? getSettingsDirectory() : camera.getProjectPath();
        if (create) {
            try {
                Files.createDirectories(folder);
            } catch (IOException e) {
                Log.log.error(Log.stackTrace(e));
            }
        }
        return folder;
    }

    /** The preference of the name the user publishes documents under (Preferences, Sharing); none: the user's login name. */
    static final String SHARE_LABEL_KEY = "share.label";

    /** The preferences of the user of this program. */
    public static Storage getDefault() {
        return getInstance();
    }

    /** The folder that documents are published into: the share folder. */
    public Path getDirectory() {
        return getShareDir();
    }

    /** The user's login name. */
    public String getUserName() {
        return System.getProperty("user.name");
    }

    /** The name the user publishes under, or null when none is set. */
    public String getLabel() {
        return get(SHARE_LABEL_KEY);
    }

    /** What names the user as a document's owner: the login name, with the computer's domain when it has one. */
    public String getOwnerId() {
        String domain = getDomain();
        return domain == null ? getUserName() : getUserName() + "@" + domain;
    }

    /** What names the preferences in a report: their file's path. */
    public String getId() {
        return file.toAbsolutePath().toString();
    }

    /**
     * The network domain of this computer: its canonical host name less the first label; null
     * when the host name has no domain or cannot be read.
     */
    public String getDomain() {
        try {
            String host = InetAddress.getLocalHost().getCanonicalHostName();
            int dot = host.indexOf('.');
            return dot > 0 && dot < host.length() - 1 && !Character.isDigit(host.charAt(0)) ? host.substring(dot + 1) : null;
        } catch (UnknownHostException e) {
            return null;
        }
    }

    /** The folder for the user's files of a project (such as recordings): the project's folder, else the user's home. */
    public Path pathsFor(Camera camera) {
        Path folder = camera == null ? null : camera.getProjectPath();
        return folder != null && Files.isDirectory(folder) ? folder : Path.of(System.getProperty("user.home"));
    }

    /** Stores a preference and writes the file. */
    public void set(String key, String value) {
        put(key, value);
    }

    /** The patch settings last stored for the mode; the mode's defaults where none are stored. */
    public PatchSettings loadSettings(PatchMode mode) {
        return PatchSettings.read(mode, this::get);
    }

    private void put(String key, String value) {
        values.setProperty(key, value);
        try {
            Files.createDirectories(file.getParent());
            try (Writer out = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                values.store(out, null);
            }
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
        }
    }

    /** The name of the project that the program has open, the empty text without one. */
    public String getProject() {
        ModelContext scene = AppContext2.getScene();
        return scene == null ? "" : scene.getProject().getName();
    }

    /** The id of the project that the program has open, the empty text without one. */
    public String getProjectId() {
        ModelContext scene = AppContext2.getScene();
        return scene == null ? "" : scene.getProject().getProjectId();
    }

    /** The path absolute, without "." and ".." parts. */
    public static Path normalize(Path path) {
        return path.toAbsolutePath().normalize();
    }
}
