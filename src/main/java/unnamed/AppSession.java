package unnamed;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.Environment;

/**
 * The session of the running program: its folders, the user, the language and the licence.
 */
public class AppSession {

    /** The folder below the user's home that holds the program's preferences and catalogue. */
    static final String USER_FOLDER = ".mysurvey";

    private static AppSession current;
    private static String language;

    private LicenseUtils license;
    private Path projectFile;

    public static AppSession getCurrent() {
        if (current == null) {
            current = new AppSession();
        }
        return current;
    }

    /** The language the user chose: the one set in this session, else the stored one, else the system's. */
    public static String getLanguageCode() {
        if (language != null) {
            return language;
        }
        String stored = Storage.getInstance().get(Storage.LOCALE_KEY);
        return stored != null ? stored : Locale.getDefault().getLanguage();
    }

    /** Sets the language of this session; {@link #save()} stores it. */
    public static void setLanguage(String code) {
        language = code;
    }

    /** Stores the session's options in the user's preferences: the language and the preferences kept until now. */
    public void save() {
        if (language != null) {
            Storage.saveLocale(language);
        }
        Storage.getInstance().flush();
    }

    /** The preference keys of the resource picker: its table format, and the last folder per project (camera). */
    static final String FORMAT_KEY = "resources.format", LAST_PATH_KEY = "resources.lastPath.";

    /** The table format the resource picker showed last; "" when none is stored. */
    public String getFormat() {
        String format = Storage.getInstance().get(FORMAT_KEY);
        return format == null ? "" : format;
    }

    public void setFormat(String format) {
        Storage.getInstance().set(FORMAT_KEY, format);
    }

    /** The folder that the picked resources' paths are relative to: the camera's project folder, else the user's folder. */
    public Path getRootPath(Camera camera) {
        return camera == null || camera.getProjectPath() == null ? getUserDir() : camera.getProjectPath();
    }

    /** The folder the picker last showed for the camera's project; its root folder the first time. */
    public Path getLastPath(Camera camera) {
        String stored = Storage.getInstance().get(LAST_PATH_KEY + (camera == null ? "" : camera.getName()));
        return stored == null ? getRootPath(camera) : Paths.get(stored);
    }

    /** Stores the session's options, and the camera's root folder as the one its picker shows next. */
    public void save(Camera camera) {
        Storage.getInstance().set(LAST_PATH_KEY + (camera == null ? "" : camera.getName()), getRootPath(camera).toString());
        save();
    }

    /** The project file given at the start, or null. */
    public Path getProjectPath() {
        return projectFile;
    }

    public void setProjectFile(String path) {
        projectFile = path == null || path.isEmpty() ? null : Paths.get(path).toAbsolutePath();
    }

    /** The folder of the user's preferences and catalogue. */
    public Path getUserDir() {
        return Paths.get(System.getProperty("user.home"), USER_FOLDER);
    }

    /** True when the user can be asked: the current runner says so, or a screen is there. */
    public boolean isInteractive() {
        return AppContext2.getOrDefault(AppContext2::isInteractive, !GraphicsEnvironment.isHeadless());
    }

    public Environment getEnvironment() {
        return Environment.getInstance();
    }

    public void setLicense(LicenseUtils value) {
        license = value;
    }

    /** The key of the user's preferences that keeps the hardware id of the machine that the licence was last made valid on. */
    public static final String HARDWARE_ID_KEY = "license.hardwareId";

    /** The session's licence, as the activation manager shows and changes it; null before the start gave it one. */
    public LicenseUtils getLicenseManager() {
        return license;
    }

    /** The hardware id of the machine that a licence was last made valid on, from the user's preferences; null for none. */
    public String getStoredHardwareId() {
        String id = Storage.getInstance().get(HARDWARE_ID_KEY);
        return id == null || id.isEmpty() ? null : id;
    }

    /** A warning on the session for the user, or the empty text. */
    public String getDescription() {
        return license == null || !license.isValid() ? Messages.get("session.unlicensed") : "";
    }

    /** The folder of the user's settings of a project; made when {@code create} is set. */
    public Path getDataPath(BuildInfo project, boolean create) {
        Path path = getUserDir().resolve(Storage.normalize(project.getName()));
        if (create) {
            DefaultPaths.prepare(path.resolve(FileNames.PROJECT_FILE));
        }
        return path;
    }

    /** The name of the project that lies in the base directory unless the user names another. */
    static final String DEFAULT_PROJECT_NAME = "default";

    /** The name of the work folder that the user gave last in this session, or null. */
    private String lastName;
    /** The way of the work folder that the user chose: "new" or the folder chosen; null before a choice. */
    private String pending;

    /** The folder that holds the session's projects; the default project lies in it. */
    public Path getBaseDirectory() {
        return getUserDir().resolve("projects");
    }

    public String getDefaultProjectName() {
        return DEFAULT_PROJECT_NAME;
    }

    /** The name that the project chooser proposes: the one given last in this session, else the default project's. */
    public String getDefaultName() {
        return CollectionUtils.isBlank(lastName) ? getDefaultProjectName() : lastName;
    }

    public void setLastName(String name) {
        lastName = name;
    }

    /** The folder where work folders go unless the user picks another: the product's folder in the user's home. */
    public String getDefaultDirectory() {
        return Paths.get(System.getProperty("user.home"), Storage.normalize(getEnvironment().getProduct().getName())).toString();
    }

    /** The key of the user's entries in the catalogue: the user's name. */
    public String getEntryKey() {
        return System.getProperty("user.name");
    }

    /** True when the session cannot write: the nearest existing folder of the base directory is not writable. */
    public boolean isReadOnlyMode() {
        Path dir = getBaseDirectory().toAbsolutePath();
        while (dir != null && !Files.exists(dir)) {
            dir = dir.getParent();
        }
        return dir == null || !Files.isWritable(dir);
    }

    /** True when a new work folder can be made in the project's folder: it exists and can be written, and the session can write. */
    public boolean canCreateNew(BuildInfo project) {
        return project != null && Files.isDirectory(project.getRootPath())
                && Files.isWritable(project.getRootPath()) && !isReadOnlyMode();
    }

    /** True when the project was given at the start: the project chooser then offers one way of the work folder only. */
    public boolean hasHints() {
        return projectFile != null;
    }

    /** Keeps the way of the work folder that the user chose, for the runner: "new", or the folder chosen. */
    public void setPending(String choice) {
        pending = choice;
    }

    /**
     * The project's work folder below {@code base} (the base directory when blank), named after the
     * name given last, else the project's name, else the default project's; made when {@code create} is set.
     */
    public Path resolvePath(BuildInfo project, boolean create, String base) {
        String name = !CollectionUtils.isBlank(lastName) ? lastName : project != null ? project.getName() : getDefaultProjectName();
        Path parent = CollectionUtils.isBlank(base) ? getBaseDirectory() : Paths.get(base);
        Path dir = parent.resolve(Storage.normalize(name)).toAbsolutePath();
        if (create) {
            try {
                Files.createDirectories(dir);
            } catch (IOException e) {
                Log.log.error(Log.stackTrace(e));
            }
        }
        return dir;
    }

    /** The session in one line: the user, the user's folder and the language. */
    public String getSessionSummary() {
        return System.getProperty("user.name") + " - " + getUserDir() + " - " + getLanguageCode();
    }

    /** The checksum of the session's licence, of the edition chosen for it; null without a valid licence. */
    public Checksum getChecksum() {
        return license == null || !license.isValid() ? null : new Checksum(license.getExportMode());
    }

    /** Gets the session ready for the chosen project: makes the user's folder and stores the language chosen. */
    public void prepare() {
        try {
            Files.createDirectories(getUserDir());
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
        }
        save();
    }

    /** True when the user is to confirm the use of a work folder that holds files already: whenever the user can be asked. */
    public boolean confirmOverwrite() {
        return isInteractive();
    }

    /** The folder below the system's temporary folder that holds the files of running instances. */
    static final String OUTPUT_FOLDER = "mysurvey";
    /** The file of the installation's data folder that holds the session's settings. */
    static final String SETTINGS_FILE = "config.properties";
    /** The file in a project folder that names the process that has the project open. */
    static final String LOCK_FILE = ".lock";

    private final Map<String, Object> properties = new HashMap<>();
    private Path baseDir = Paths.get(System.getProperty("user.dir")).toAbsolutePath();
    private Class<?> launcher;
    private BuildInfo viewer;
    private Path outputPath;

    /** The folder that the installation's data and the start's files lie in. */
    public Path getBaseDir() {
        return baseDir;
    }

    public void setBaseDir(String dir) {
        baseDir = Paths.get(dir).toAbsolutePath();
    }

    /** The folder of the installation's data, with a closing separator. */
    public String getDataDir() {
        return baseDir.resolve("data") + File.separator;
    }

    /** The name of the file in the data folder that holds the session's settings. */
    public String getFileName() {
        return SETTINGS_FILE;
    }

    /** Keeps the class that started the program: the installation is where its code lies. */
    public void registerLauncher(Class<?> launcherClass) {
        launcher = launcherClass;
    }

    /** The folder that the program's code lies in; without a registered launcher, the base folder. */
    public String getInstallDir() {
        if (launcher != null) {
            try {
                return Paths.get(launcher.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent().toString();
            } catch (URISyntaxException | NullPointerException e) {
                Log.log.debug(Log.stackTrace(e));
            }
        }
        return baseDir.toString();
    }

    /** The user's name as the program shows it. */
    public String getDisplayName() {
        return getUserId();
    }

    /** The document of the open model. */
    public ModelContext getDocument() {
        return AppContext2.getScene();
    }

    /** The project file of the project that the camera shows; its folder is made when {@code create} is set. */
    public Path resolvePath(Camera camera, boolean create) {
        Path file = camera.getProjectPath().resolve(FileNames.PROJECT_FILE);
        if (create) {
            DefaultPaths.prepare(file);
        }
        return file;
    }

    /** The folder of the files of running instances. */
    public Path getOutputDir() {
        return Paths.get(System.getProperty("java.io.tmpdir"), OUTPUT_FOLDER);
    }

    /** Makes the session's folders. */
    public void initialize() {
        try {
            Files.createDirectories(getUserDir());
            Files.createDirectories(getOutputDir());
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
        }
    }

    public String getUserId() {
        return System.getProperty("user.name");
    }

    /** The name of the project given at the start: its folder's name; the empty text without one. */
    public String getProjectName() {
        return projectFile == null ? "" : BuildInfo.load(projectFile, false).getName();
    }

    /** The title of the message that the project given at the start does not exist. */
    public String getPathSuffix() {
        return Messages.get("session.path.missing.title");
    }

    /** The message that the project given at the start does not exist. */
    public String getPathPrefix() {
        return Messages.format("session.path.missing", projectFile);
    }

    public void setFileProperty(Object value, String key) {
        properties.put(key, value);
    }

    public void setProjectSecurity(String key, Object value) {
        properties.put(key, value);
    }

    /** Takes the project opened last from the catalogue, where the start named none. */
    public void loadAll(CatalogStore catalog) {
        if (viewer == null && !catalog.sortedEntries().isEmpty()) {
            viewer = BuildInfo.load(catalog.sortedEntries().get(0).toPath(), false);
        }
    }

    /** True when the session has a project to show. */
    public boolean isReady() {
        return viewer != null;
    }

    public void setViewer(BuildInfo project) {
        viewer = project;
    }

    /** Makes the folder of the user's settings of the project that the session shows. */
    public void prepareSession() {
        getDataPath(viewer, true);
    }

    /** Forgets the choices of the project chooser. */
    public void reset() {
        setPending(null);
        setLastName(null);
    }

    /** The look that the user chose, or the program's own. */
    public ThemeType getToken() {
        String stored = Storage.getInstance().get(Storage.THEME_KEY);
        try {
            return stored == null ? ThemeType.ALUMINIUM : ThemeType.valueOf(stored);
        } catch (IllegalArgumentException e) {
            return ThemeType.ALUMINIUM;
        }
    }

    /** The file that this session's diagnostics went to. */
    public void setOutputPath(Path path) {
        outputPath = path;
    }

    /** The project that the session shows from now on. */
    public void bindCamera(BuildInfo project) {
        viewer = project;
    }

    /** Stores the session's options and marks the project as opened by this process. */
    public void commit() {
        save();
        try {
            Files.writeString(findProjectFile(false).toPath().resolveSibling(LOCK_FILE), Long.toString(ProcessChecker.getPid()));
        } catch (IOException | NullPointerException e) {
            Log.log.warn("project not marked as open: " + e.getMessage());
        }
    }

    /** The project file of the project that the session shows; made when {@code create} is set and it has none. */
    public File findProjectFile(boolean create) {
        return viewer == null ? null : FileNames.resolveFile(viewer.getRootPath().toFile(), create);
    }

    /** True when another running process of the program has the project open. */
    public static boolean isDuplicateProject(File projectFile) {
        if (projectFile == null) {
            return false;
        }
        Path lock = projectFile.toPath().resolveSibling(LOCK_FILE);
        try {
            String pid = Files.readString(lock).trim();
            return !pid.equals(Long.toString(ProcessChecker.getPid())) && ProcessChecker.hasProcess(pid);
        } catch (IOException e) {
            return false;
        }
    }

    /** The package of a project that the program makes in the folder of running instances; made when {@code create} is set. */
    public Path getPackageFile(BuildInfo project, boolean create) {
        Path file = getOutputDir().resolve(Storage.normalize(project.getName()) + ".pkg");
        if (create) {
            DefaultPaths.prepare(file);
        }
        return file;
    }

    /** The folder of the project. */
    public String getProjectDirFor(BuildInfo project) {
        return project.getRootPath().toString();
    }

    /** The sums of the licence check's class files, taken when the session was made; {@link Checksum#verify} compares them. */
    private final int[] verificationData = Checksum.compute();

    public int[] getVerificationData() {
        return verificationData.clone();
    }

    /** True when the licence dialog is to be shown though no licence file was found: whenever the user can be asked. */
    public boolean isDialogForced() {
        return isInteractive();
    }

    /** The site as the session's licence knows it. */
    public SiteInfo getSiteInfo() {
        return new SiteInfo(license);
    }

    /** The folder of the licence files of this machine's user: {@link LicenseActivator#CONFIG_FOLDER} in the user's folder. */
    public Path getConfigPath() {
        return getUserDir().resolve(LicenseActivator.CONFIG_FOLDER);
    }

    /** The name (without extension) of the licence files of the program. */
    public String getProductFileName() {
        return ProductType.MYSURVEYAPPLICATION.getFileName();
    }

    /** True when a copy of the settings is to be archived for each project: unless the user's preferences turn it off. */
    public boolean isOutputEnabled() {
        return !"false".equals(Storage.getInstance().get("archive"));
    }

    /** The preference keys of the Preferences dialog's folders and options; an administrator locks a folder or the share name with "<key>.locked=true". */
    static final String HOME_KEY = "homePath", SHARE_KEY = Storage.SHARE_PATH_KEY, BINDINGS_KEY = "bindingsPath", INTERFACE_KEY = "interfacePath",
            SHARING_KEY = "sharing", AUTO_START_KEY = "autoStart", SHARE_NAME_KEY = Storage.SHARE_LABEL_KEY,
            THEME_MODE_KEY = "themeMode", LOCKED = ".locked";

    /** The stored value of a key, or the fallback. */
    private static String stored(String key, String fallback) {
        String value = Storage.getInstance().get(key);
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static boolean isLocked(String key) {
        return Boolean.parseBoolean(Storage.getInstance().get(key + LOCKED));
    }

    /** The user's work folder of the product: where its projects go; the product's folder in the user's home by default. */
    public String getHomePath(Camera product) {
        return stored(HOME_KEY, Paths.get(System.getProperty("user.home"), Storage.normalize(product.getName())).toString());
    }

    public void setHomePath(String path) {
        Storage.getInstance().keep(HOME_KEY, path);
    }

    /** The shared folder that documents are published into and subscribed from: the preferences' share folder. */
    public Path getSharePath(Camera product) {
        return Storage.getInstance().getShareDir();
    }

    public void setSharePath(String path) {
        Storage.getInstance().keep(SHARE_KEY, path);
    }

    /** The folder of the project bindings; "bindings" in the user's folder by default. */
    public Path getBindingsPath() {
        return Paths.get(stored(BINDINGS_KEY, getUserDir().resolve("bindings").toString()));
    }

    public void setBindingsPath(String path) {
        Storage.getInstance().keep(BINDINGS_KEY, path);
    }

    /** The folder of the user interface's files; "interface" in the user's folder by default. */
    public Path getInterfacePath() {
        return Paths.get(stored(INTERFACE_KEY, getUserDir().resolve("interface").toString()));
    }

    public void setInterfacePath(String path) {
        Storage.getInstance().keep(INTERFACE_KEY, path);
    }

    public boolean isSharePathLocked() {
        return isLocked(SHARE_KEY);
    }

    public boolean isBindingsPathLocked() {
        return isLocked(BINDINGS_KEY);
    }

    public boolean isInterfacePathLocked() {
        return isLocked(INTERFACE_KEY);
    }

    public boolean isShareNameLocked() {
        return isLocked(SHARE_NAME_KEY);
    }

    /** True when the user shares documents through the shared folder; off by default. */
    public boolean isSharingEnabled() {
        return Boolean.parseBoolean(stored(SHARING_KEY, "false"));
    }

    /** Turns sharing on or off: "true" or "false". */
    public void setSharingEnabled(String value) {
        Storage.getInstance().keep(SHARING_KEY, value);
    }

    /** True when the shared folder is scanned at the start; off by default. */
    public boolean isAutoStart() {
        return Boolean.parseBoolean(stored(AUTO_START_KEY, "false"));
    }

    public void setAutoStart(String value) {
        Storage.getInstance().keep(AUTO_START_KEY, value);
    }

    /** The name that the user's published documents carry; empty until the user gives one. */
    public String getShareName() {
        return stored(SHARE_NAME_KEY, "");
    }

    public void setShareName(String name) {
        Storage.getInstance().keep(SHARE_NAME_KEY, name);
    }

    /** The name of the installed product. */
    public String getAppName() {
        return getEnvironment().getProduct().getName();
    }

    /** The folder that the product's choosers start in: the installation's data folder. */
    public String getChooserPaths() {
        return getDataDir();
    }

    /** The folder of the user's settings of the product; made when {@code create} is set. */
    public Path getDataPath(Camera product, boolean create) {
        Path path = getUserDir().resolve(Storage.normalize(product.getName()));
        if (create) {
            try {
                Files.createDirectories(path);
            } catch (IOException e) {
                Log.log.error(Log.stackTrace(e));
            }
        }
        return path;
    }

    /** The name of the look that the start applies: the one the user chose, or the program's own. */
    public String getLookAndFeelName() {
        return getToken().getThemeName();
    }

    /** Stores the look, by its name or class name, as the one that the start applies. */
    public void setLookAndFeelName(String name) {
        for (ThemeType type : ThemeType.values()) {
            if (type.getThemeName().equals(name) || type.getClassName().equals(name)) {
                Storage.store(type.name());
            }
        }
    }

    /** Puts the stored options to work for the product: makes the user's folder of the product and the language of the session. */
    public void apply(Camera product) {
        getDataPath(product, true);
        setLanguage(loadPreference());
    }

    /** The language of the program's texts when the program started. */
    private static final String START_LANGUAGE = Locale.getDefault().getLanguage();

    /** The language stored in the user's preferences, else the one set in this session, else the one the program started in. */
    public static String loadPreference() {
        return stored(Storage.LOCALE_KEY, language != null ? language : START_LANGUAGE);
    }

    /** Stores the language that the user chose. */
    public static void storePreference(String code) {
        setLanguage(code);
        Storage.saveLocale(code);
    }

    /** The stored theme mode, the size of the toolbars' icons: 16, 32 (the default) or 48. */
    public static int loadThemeMode() {
        try {
            return Integer.parseInt(stored(THEME_MODE_KEY, "32"));
        } catch (NumberFormatException e) {
            return 32;
        }
    }

    public static void storeThemeMode(int mode) {
        Storage.getInstance().keep(THEME_MODE_KEY, Integer.toString(mode));
    }

    /** The preference of the origins that the downloads dialog lists ("" for all). */
    static final String SHARE_FILTER_KEY = "share.originFilter";

    /** The origins that the downloads dialog lists when the user ignores the others: a pattern of publishers' names; "" for all. */
    public String getFilterText() {
        String text = Storage.getInstance().get(SHARE_FILTER_KEY);
        return text == null ? "" : text;
    }

    /** The folder that the downloads dialog imports from. */
    public Path getImportPath() {
        return Storage.getInstance().getImportDir();
    }

    /** The state of the move in progress in the session's 3D views. */
    private static final DataSource dataSource = new DataSource();

    public static DataSource getDataSource() {
        return dataSource;
    }
}
