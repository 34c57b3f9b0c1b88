package unnamed;

/** The user's choices for the measuring tools, kept in the user's preferences. */
public class UserPreferences {

    private static final String SNAP_KEY = "measure.snapToPoints";

    private UserPreferences() {
    }

    /** True when the measuring tools snap to the points of the model (the default). */
    public static boolean isOptionEnabled() {
        String saved = Storage.getInstance().get(SNAP_KEY);
        return saved == null || Boolean.parseBoolean(saved);
    }

    public static void setOptionEnabled(boolean enabled) {
        Storage.getInstance().set(SNAP_KEY, Boolean.toString(enabled));
    }
}
