package unnamed;

/** The sizes that the views' 2D overlays draw their marks with. */
public class DrawSettings {

    private static final DrawSettings INSTANCE = new DrawSettings();

    private final int markerSize = 8;

    public static DrawSettings getInstance() {
        return INSTANCE;
    }

    /** The size (pixels) of the mark of a vertex under the cursor. */
    public int getMarkerSize() {
        return markerSize;
    }
}
