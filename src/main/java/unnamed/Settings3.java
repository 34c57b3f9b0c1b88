/*
 * Holds the layout of the 4D schedule window's tables in one shared map. A static block fills
 * defaults for nine tables, each load method copies one table's saved values from storage over
 * them, and the getters read the map back. The private helpers build every key as "my4d.", then
 * the table word, then a setting suffix. A table's defaults, saved values and getters therefore
 * line up only while all of them use the same table word. The getters read whatever the map holds
 * when called, so they show saved values only after that table's load method has run.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * The layout of the 4D schedule window's tables: for each table its columns (the properties of
 * its rows' elements), the column it sorts by and in which direction, and the columns it groups
 * by. {@link #source} holds them under {@code my4d.<table>.<setting>}; each {@code load...Layout}
 * puts the user's saved values over the defaults.
 */
public class Settings3 {

    /** The tables' settings by key, the defaults and the user's saved values. */
    public static final PropertyMap source = new PropertyMap();

    /**
     * Each suffix starts with a dot, so joining it to "my4d." and a table word gives keys such as
     * my4d.tasks.sortColumn.
     */
    private static final String COLUMNS = ".columns", ASCENDING = ".ascending", SORT_COLUMN = ".sortColumn",
            GROUPS = ".groups";

    static {
        // Runs once when the class loads: each table starts with its own column list, ascending
        // order, sorting by column 0 and no grouping.
        defaults("schedules", "name,description,firstEntryName,secondEntryName,durationText");
        defaults("tracker", "name,time");
        defaults("models", "name");
        defaults("samples", "name,type");
        defaults("events", "name");
        defaults("tasks", "name,type");
        defaults("registry", "name,type");
        defaults("trends", "name,durationText");
        defaults("extended", "name,description,durationText");
    }

    private Settings3() {
    }

    /** The image of the program's resources at the path ("/icons/my4d/event.png"); null when it has none. */
    public static BufferedImage loadImage(String path) {
        // A path starting with a slash is resolved from the root of the class path; a missing
        // resource gives null here rather than an exception.
        URL url = Settings3.class.getResource(path);
        if (url == null) {
            return null;
        }
        try {
            return ImageIO.read(url);
        } catch (IOException e) {
            // A resource that exists but can't be read is only logged at debug level, and the
            // caller gets null just as for a missing one.
            Log.log.debug(Log.stackTrace(e));
            return null;
        }
    }

    private static void defaults(String table, String columns) {
        String key = "my4d." + table;
        source.put(key + COLUMNS, columns);
        source.put(key + ASCENDING, "true");
        source.put(key + SORT_COLUMN, "0");
        source.put(key + GROUPS, "");
    }

    /** Puts the user's saved settings of a table over the ones it has. */
    private static void load(String table) {
        Storage storage = Storage.getInstance();
        // Only settings found in storage replace map entries, so a table keeps its default for any
        // setting the user never saved; these four suffixes are the ones that defaults writes.
        for (String setting : new String[] {COLUMNS, ASCENDING, SORT_COLUMN, GROUPS}) {
            String key = "my4d." + table + setting;
            String saved = storage.get(key);
            if (saved != null) {
                source.put(key, saved);
            }
        }
    }

    private static String[] columns(String table) {
        // "name" is the fallback passed for an absent key; the text is split at each comma, so
        // "name,time" gives {"name", "time"}.
        return source.lookup("my4d." + table + COLUMNS, "name").split(",");
    }

    private static boolean ascending(String table) {
        // parseBoolean is true only for "true" in any letter case, so any other saved text, such
        // as "yes", means descending.
        return Boolean.parseBoolean(source.lookup("my4d." + table + ASCENDING, "true"));
    }

    private static int sortColumn(String table) {
        return source.getInt("my4d." + table + SORT_COLUMN, 0);
    }

    private static ArrayList<String> groups(String table) {
        // An empty string would split into one empty name, so it is turned into an empty list
        // instead.
        String groups = source.lookup("my4d." + table + GROUPS, "");
        // Wrapping the split in a new ArrayList gives callers a list they may add to, which the
        // fixed-size Arrays.asList view would refuse.
        return groups.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(groups.split(",")));
    }

    /** The texts shown in place of the values of the columns, by column then value: none by default. */
    public static PropertyMap getColumnTranslations() {
        // Each call makes a new empty map, so filling it changes nothing for later calls; the
        // event, trend and report translations return such a map too.
        return new PropertyMap();
    }

    public static String[] getScheduleColumns() { return columns("schedules"); }
    public static boolean isScheduleSortAscending() { return ascending("schedules"); }
    public static int getScheduleSortColumn() { return sortColumn("schedules"); }
    public static void loadScheduleLayout() { load("schedules"); }
    public static ArrayList<String> getScheduleGroupColumns() { return groups("schedules"); }

    public static String[] getTrackerColumns() { return columns("tracker"); }
    public static boolean isTrackerSortAscending() { return ascending("tracker"); }
    public static int getTrackerSortColumn() { return sortColumn("tracker"); }
    public static void loadTrackerLayout() { load("tracker"); }
    public static ArrayList<String> getTrackerGroupColumns() { return groups("tracker"); }

    /**
     * The models table is read through model-group names and, unlike most tables, has no
     * group-columns getter.
     */
    public static String[] getModelGroupColumns() { return columns("models"); }
    public static boolean isModelGroupSortAscending() { return ascending("models"); }
    public static int getModelGroupSortColumn() { return sortColumn("models"); }
    public static void loadModelGroupLayout() { load("models"); }

    public static String[] getSampleColumns() { return columns("samples"); }
    public static boolean isSampleSortAscending() { return ascending("samples"); }
    public static int getSampleSortColumn() { return sortColumn("samples"); }
    public static void loadSampleLayout() { load("samples"); }
    public static ArrayList<String> getSampleGroupColumns() { return groups("samples"); }

    public static String[] getEventColumns() { return columns("events"); }
    public static boolean isEventSortAscending() { return ascending("events"); }
    public static int getEventSortColumn() { return sortColumn("events"); }
    public static void loadEventLayout() { load("events"); }
    public static ArrayList<String> getEventGroupColumns() { return groups("events"); }
    public static PropertyMap getEventTranslations() { return getColumnTranslations(); }

    public static String[] getTaskColumns() { return columns("tasks"); }
    public static boolean isTaskSortAscending() { return ascending("tasks"); }
    public static int getTaskSortColumn() { return sortColumn("tasks"); }
    public static void loadTaskLayout() { load("tasks"); }
    public static ArrayList<String> getTaskGroupColumns() { return groups("tasks"); }

    public static String[] getRegistryColumns() { return columns("registry"); }
    public static boolean isRegistrySortAscending() { return ascending("registry"); }
    public static int getRegistrySortColumn() { return sortColumn("registry"); }
    public static void loadRegistryLayout() { load("registry"); }
    public static ArrayList<String> getRegistryGroupColumns() { return groups("registry"); }

    public static String[] getTrendColumns() { return columns("trends"); }
    public static boolean isTrendSortAscending() { return ascending("trends"); }
    public static int getTrendSortColumn() { return sortColumn("trends"); }
    public static void loadTrendLayout() { load("trends"); }
    public static ArrayList<String> getTrendGroupColumns() { return groups("trends"); }
    public static PropertyMap getTrendTranslations() { return getColumnTranslations(); }

    /**
     * The report table's settings live under the table word "extended", so its saved values are
     * read from keys such as my4d.extended.columns.
     */
    public static String[] getReportColumns() { return columns("extended"); }
    public static boolean isReportSortAscending() { return ascending("extended"); }
    public static int getReportSortColumn() { return sortColumn("extended"); }
    public static void loadReportLayout() { load("extended"); }
    public static PropertyMap getReportTranslations() { return getColumnTranslations(); }
}
