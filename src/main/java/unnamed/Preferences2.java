package unnamed;

/**
 * The sizes that the user set for the 3D views' points and lines, in pixels, kept in the user's
 * preferences.
 */
public class Preferences2 {

    /** The largest point size and line width that the views draw. */
    public static final int MAX_SIZE = 10;

    private static final String POINT_SIZE_KEY = "view.pointSize";
    private static final String LINE_WIDTH_KEY = "view.lineWidth";
    private static final int DEFAULT_SIZE = 1;

    private Preferences2() {
    }

    /** The line width ({@code true}) or the point size ({@code false}), 1 to {@link #MAX_SIZE}. */
    public static int get(boolean lineWidth) {
        String saved = Storage.getInstance().get(lineWidth ? LINE_WIDTH_KEY : POINT_SIZE_KEY);
        return saved == null ? DEFAULT_SIZE : clamp(IntParser.parse(saved, DEFAULT_SIZE));
    }

    /** Sets and keeps the line width ({@code true}) or the point size ({@code false}). */
    public static void set(boolean lineWidth, int size) {
        Storage.getInstance().set(lineWidth ? LINE_WIDTH_KEY : POINT_SIZE_KEY, Integer.toString(clamp(size)));
    }

    private static int clamp(int size) {
        return Math.max(1, Math.min(MAX_SIZE, size));
    }
}
