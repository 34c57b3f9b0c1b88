package unnamed;

/** The units of the 3D views: how many scene units a metre of the model is, and the divisor of renderers' sizes. */
public class FpsViewer {

    /** Scene units per metre: the scenes are built in metres. */
    public static double scaleFactor = 1.0;

    /** What renderers divide their sizes by to get scene units (metres: 1). */
    public static double unitDivisor = 1.0;

    private FpsViewer() {
    }
}
