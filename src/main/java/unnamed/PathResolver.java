package unnamed;

/**
 * Logs the program's usage figures (memory, windows, the screens, the icon size) when the user saves the Preferences, and gives the icon size that the toolbars take.
 * The figures go to the program's log only.
 */
public class PathResolver {

    private PathResolver() {
    }

    /** The size of the toolbars' icons: the stored theme mode. */
    public static int getIconSize() {
        return AppSession.loadThemeMode();
    }

    public static void record(long figure) {
        Log.log.info("usage: " + figure);
    }

    public static void recordSize(int megabytes) {
        Log.log.info("usage: memory held " + megabytes + " MB");
    }

    public static void recordCount(int count) {
        Log.log.info("usage: count " + count);
    }

    public static void recordValue(int pixels) {
        Log.log.info("usage: screen pixels " + pixels);
    }

    public static void recordFlag(boolean flag) {
        Log.log.info("usage: screen " + flag);
    }
}
