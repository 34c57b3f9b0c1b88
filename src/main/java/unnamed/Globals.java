package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The tuning values of the plates and panels (fit, guides, texture layout, lighting) and the finders of their neighbours. */
public class Globals {

    /** How far (metres) a measured side may differ from the nominal size. */
    public static double fitTolerance = 0.01;

    /** Whether the views draw the guides from the measured base to the fitted corners. */
    public static boolean showGuides = true;

    /** The texture's margin round a plate and the overlap of its edges (metres). */
    public static double margin = 0.01;
    public static double overlap = 0.005;

    /** The inset of a panel's texture from its edges (metres). */
    public static double inset = 0.02;

    /** How a texture is laid on a face: 0 stretched, 1 tiled. */
    public static int textureMode = 0;

    /** The angle (radians) within which two frames count as parallel. */
    public static double angleTolerance = Math.toRadians(1.0);

    /** The step (metres) that a snapped drag moves by. */
    public static double snapStep = 0.01;

    /** The thickness (metres) of an object that gives none. */
    public static double defaultThickness = 0.02;

    /** The texture layout and lighting of plates. */
    public static double altScaleX = 1.0;
    public static double altScaleY = 1.0;
    public static double altOffsetX = 0.0;
    public static double altOffsetY = 0.0;
    public static boolean altShadows = true;
    public static double altAmbient = 0.4;
    public static double altDiffuse = 0.8;
    public static double altSpecular = 0.1;

    /** The texture layout and lighting of the other kinds (panels). */
    public static double offsetX = 0.0;
    public static double offsetY = 0.0;
    public static double minScaleX = 1.0;
    public static double minScaleY = 1.0;
    public static boolean shadows = true;
    public static double ambient = 0.3;
    public static double diffuse = 0.9;
    public static double specular = 0.2;

    private Globals() {
    }

    /** The 3D objects of the open project's document ({@link AppContext5#getDocument}); none without a project. */
    private static List<ModelNode> sceneObjects() {
        List<ModelNode> objects = new ArrayList<>();
        ItemBuilder document = AppContext5.getDocument();
        if (document != null) {
            for (Bounds2 object : ItemBuilder.flatten(document)) {
                if (object instanceof ModelNode) {
                    objects.add((ModelNode) object);
                }
            }
        }
        return objects;
    }

    /** The object that the node rests on: the one of the document named by its attribute {@code support}, or null. */
    public static ModelNode findSupport(ModelNode node) {
        Object support = node.getAttribute("support");
        if (support == null) {
            return null;
        }
        for (ModelNode candidate : sceneObjects()) {
            if (candidate != node && support.toString().equals(candidate.getName())) {
                return candidate;
            }
        }
        return null;
    }

    /** The objects of the document whose attribute {@code group} is the group; null when none is. */
    public static List<ModelNode> findGroup(String group) {
        List<ModelNode> found = new ArrayList<>();
        for (ModelNode candidate : sceneObjects()) {
            if (group.equals(candidate.getAttribute("group"))) {
                found.add(candidate);
            }
        }
        return found.isEmpty() ? null : found;
    }

    // The grid planes' style (GridPrimitive)

    /** The emissive share of the grid planes' colour. */
    public static double emissive = 0.0;

    /** Whether grid planes show their texture, draw both sides, write depth and test alpha. */
    public static boolean textured = false;
    public static boolean twoSided = true;
    public static boolean depthWrite = true;
    public static boolean alphaTest = false;

    /** Whether grid planes draw their handles (the spheres at their origin and centre). */
    public static boolean showHandles = true;

    /** How near (metres) a grid plane must come to a surface for the snap to count it as on it. */
    public static double snapTolerance = 0.01;
}
