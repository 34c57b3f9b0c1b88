package unnamed;

import geometry.Point3d;

/** The holder of the selection's state arrays that the dialogs read when they build and set once they are built. */
public class SelectionBuilder {

    private static AppState[] states;

    /** The state arrays held so far, or null while none is set. */
    public static AppState[] build() {
        return states;
    }

    /** Sets the holder anew. */
    public static void apply(AppState[] value) {
        states = value;
    }
    // The frame a 3D view centres the selected shape in (SceneView)

    private final ViewCanvas canvas;

    /** A builder for the view's canvas (the holder's statics need none). */
    public SelectionBuilder(ViewCanvas canvas) {
        this.canvas = canvas;
    }

    /** True once the canvas draws in 3D, so that a pixel can be picked. */
    public boolean isReady() {
        return canvas != null && canvas.getCanvas3D() != null;
    }

    /**
     * The frame a view looks at the shape in, in the shape's own coordinates: its origin the centre
     * of the shape's box, its Z (the normal the camera stands on) the shape's up, its Y ahead. Null without a shape.
     */
    public static Grid buildFrame(ModelNode node, String mode, boolean detailed) {
        if (node == null || node.getMin() == null || node.getMax() == null) {
            return null;
        }
        Grid grid = new Grid();
        Point3d centre = new Point3d(node.getMin());
        centre.interpolate(node.getMax(), 0.5);
        grid.setOrigin(centre);
        return grid;
    }
}
