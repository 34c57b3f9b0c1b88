package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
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

    public static Storage getInstance() {
        Path file = AppSession.getCurrent().getUserDir().resolve(FILE_NAME);
        if (instance == null || !instance.file.equals(file)) {
            instance = new Storage(file);
        }
        return instance;
    }

    /** Stores the name of the look that the program shows. */
    public static void store(String theme) {
        getInstance().put(THEME_KEY, theme);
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
        return folder == null ? "" : folder + java.io.File.separator;
    }

    /** The name of the preferences' file in its folder. */
    public String getLocation() {
        return file.getFileName().toString();
    }

    /** The folder of the installation's data (the data folder of the session's base folder). */
    public Path getDataDirectory() {
        return java.nio.file.Paths.get(AppSession.getCurrent().getDataDir());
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
        return values.getProperty(key);
    }

    /**
     * The network domain of this computer: its canonical host name less the first label; null
     * when the host name has no domain or cannot be read.
     */
    public String getDomain() {
        try {
            String host = java.net.InetAddress.getLocalHost().getCanonicalHostName();
            int dot = host.indexOf('.');
            return dot > 0 && dot < host.length() - 1 && !Character.isDigit(host.charAt(0)) ? host.substring(dot + 1) : null;
        } catch (java.net.UnknownHostException e) {
            return null;
        }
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
}
