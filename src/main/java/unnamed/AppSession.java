package unnamed;

import java.awt.GraphicsEnvironment;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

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

    /** Stores the session's options in the user's preferences. */
    public void save() {
        if (language != null) {
            Storage.saveLocale(language);
        }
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
}
