package unnamed;

import geometry.Point3d;

/** Converts a point of the world into the coordinates that the program shows (the model's display frame). */
public class Converter {

    private Converter() {
    }

    /** The world point x, y, z as shown to the user. */
    public static Point3d convert(double x, double y, double z) {
        AppContext5 workspace = AppContext5.getInstance();
        CameraTransform frame = workspace == null ? CameraTransform.IDENTITY : workspace.getCameraTransform();
        return frame.toDisplay(x, y, z, true);
    }
}
