package unnamed;

/** How a 3D view draws the objects it adds to its scene ({@link ModelNode#addToScene}). */
public class ViewContext {

    private static boolean outlined;
    private static boolean filled;

    /** Whether the views draw the objects' outlines only (no solids, no handles over them). */
    public static boolean isOutlined() {
        return outlined;
    }

    public static void setOutlined(boolean value) {
        outlined = value;
    }

    /** Whether the views fill the objects from their styles rather than from their saved values. */
    public static boolean isFilled() {
        return filled;
    }

    public static void setFilled(boolean value) {
        filled = value;
    }
}
