package unnamed;

import java.util.HashSet;
import java.util.Set;

/** The settings of the openings (ShapePrimitive): depth limits, solids, tracing and the view export. */
public class Workbench {

    /** The share of the distance between partner faces that an opening's depth may take. */
    public static double depthFactor = 1.0;

    /** The deepest an opening may be, in metres. */
    public static double maxDepth = 1.0;

    /** Whether openings draw their solids (box or cylinder) in the 3D views. */
    public static boolean showSolids = true;

    /** The view export: pixels a metre, JPEG quality, scale and margin (metres). */
    public static int exportResolution = 1000;
    public static double exportQuality = 0.9;
    public static double exportScale = 1.0;
    public static double exportMargin = 0.05;
    public static boolean exportImages = true;
    public static boolean exportLabels = true;
    public static boolean exportNotes = false;
    public static boolean exportGrid = false;

    /** How far around the opening's nominal size the tracing looks, in metres. */
    public static double traceMargin = 0.02;

    /** The brightness (0 to 1) below which a face image's pixel belongs to the opening. */
    public static double traceThreshold = 0.5;

    /** The report fields that are switched off (by their attribute keys). */
    public static final Set<String> disabledFields = new HashSet<>();

    private Workbench() {
    }

    /** Whether the report shows the field (an attribute key) for the object. */
    public static boolean isEnabled(String field, ModelNode node) {
        return node != null && !disabledFields.contains(field);
    }
}
