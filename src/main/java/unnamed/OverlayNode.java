package unnamed;

import geometry.Transform;

import java.awt.Color;
import java.awt.Font;
import java.util.Objects;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.LineArray;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.QuadArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.TransparencyAttributes;
import org.jogamp.java3d.utils.geometry.Text2D;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/**
 * The drawing of the selected shape in the detection window's 3D view: its box's edges, its faces,
 * its axes and its name, in the shape's own frame; it also finds the point of the box under a pixel.
 */
public class OverlayNode extends BranchGroup {

    /** The key of {@link #pick}'s answer that says whether the ray met the shape. */
    public static final String HIT_KEY = "hit";
    /** The key of {@link #pick}'s answer that holds the point met, in the shape's own coordinates. */
    public static final String LOCATION_KEY = "location";

    private static final int[][] EDGES = {{0, 1}, {1, 3}, {3, 2}, {2, 0}, {4, 5}, {5, 7}, {7, 6}, {6, 4}, {0, 4}, {1, 5}, {2, 6}, {3, 7}};
    private static final int[][] FACES = {{0, 2, 3, 1}, {4, 5, 7, 6}, {0, 1, 5, 4}, {2, 6, 7, 3}, {0, 4, 6, 2}, {1, 3, 7, 5}};

    private ModelNode node;
    private String mode;
    private boolean faces;
    private boolean axes;
    private boolean labels;
    private boolean detailed;
    private BranchGroup content;

    public OverlayNode() {
        setCapability(ALLOW_CHILDREN_EXTEND);
        setCapability(ALLOW_CHILDREN_WRITE);
        setCapability(ALLOW_DETACH);
        setPickable(true);
    }

    /** True while a shape is drawn. */
    public boolean isActive() {
        return content != null && node != null;
    }

    /** Draws the shape anew when it or one of the options changed since the last drawing. */
    public void update(ModelNode shape, String modeName, boolean showFaces, boolean showAxes, boolean showLabels, boolean isDetailed) {
        if (shape == node && Objects.equals(modeName, mode) && showFaces == faces && showAxes == axes
                && showLabels == labels && isDetailed == detailed && (shape == null) == (content == null)) {
            return;
        }
        rebuild(shape, modeName, showFaces, showAxes, showLabels, isDetailed);
    }

    /** Draws the shape anew (nothing for null): its edges always, its faces, axes and name as asked. */
    public void rebuild(ModelNode shape, String modeName, boolean showFaces, boolean showAxes, boolean showLabels, boolean isDetailed) {
        node = shape;
        mode = modeName;
        faces = showFaces;
        axes = showAxes;
        labels = showLabels;
        detailed = isDetailed;
        if (content != null) {
            content.detach();
            content = null;
        }
        Point3d[] corners = corners(shape);
        if (corners == null) {
            return;
        }
        Color color = shape.getColor() == null ? Color.ORANGE : shape.getColor();
        TransformGroup frame = new TransformGroup();
        CameraTransform local = shape.getLocalTransform();
        if (local != null) {
            frame.setTransform(new Transform3D(local.getTransform(false)));
        }
        LineArray edges = new LineArray(EDGES.length * 2, GeometryArray.COORDINATES);
        int index = 0;
        for (int[] edge : EDGES) {
            edges.setCoordinate(index++, corners[edge[0]]);
            edges.setCoordinate(index++, corners[edge[1]]);
        }
        frame.addChild(new Shape3D(edges, appearance(color, 0f)));
        if (showFaces) {
            QuadArray quads = new QuadArray(FACES.length * 4, GeometryArray.COORDINATES);
            index = 0;
            for (int[] face : FACES) {
                for (int corner : face) {
                    quads.setCoordinate(index++, corners[corner]);
                }
            }
            Appearance look = appearance(color, isDetailed ? 0.3f : 0.6f);
            look.setPolygonAttributes(new PolygonAttributes(PolygonAttributes.POLYGON_FILL, PolygonAttributes.CULL_NONE, 0f));
            frame.addChild(new Shape3D(quads, look));
        }
        Point3d centre = new Point3d();
        centre.interpolate(corners[0], corners[7], 0.5);
        if (showAxes) {
            Color[] axisColors = {Color.RED, Color.GREEN, Color.BLUE};
            double[] half = {(corners[7].x - corners[0].x) / 2, (corners[7].y - corners[0].y) / 2, (corners[7].z - corners[0].z) / 2};
            for (int axis = 0; axis < 3; axis++) {
                LineArray line = new LineArray(2, GeometryArray.COORDINATES);
                Point3d end = new Point3d(centre);
                double length = Math.max(half[axis], 0.5);
                end.x += axis == 0 ? length : 0;
                end.y += axis == 1 ? length : 0;
                end.z += axis == 2 ? length : 0;
                line.setCoordinate(0, centre);
                line.setCoordinate(1, end);
                frame.addChild(new Shape3D(line, appearance(axisColors[axis], 0f)));
            }
        }
        if (showLabels && shape.getName() != null) {
            Text2D text = new Text2D(shape.getName(), new Color3f(color.getRGBColorComponents(null)), "SansSerif", 36, Font.BOLD);
            TransformGroup place = new TransformGroup();
            Transform3D at = new Transform3D();
            at.setTranslation(new Vector3d(corners[7]));
            place.setTransform(at);
            place.addChild(text);
            frame.addChild(place);
        }
        content = new BranchGroup();
        content.setCapability(ALLOW_DETACH);
        content.addChild(frame);
        addChild(content);
    }

    /**
     * The point of the drawn shape's box that the view ray through the pixel meets first: a map
     * with {@link #HIT_KEY} true and {@link #LOCATION_KEY} the point in the shape's own coordinates;
     * {@link #HIT_KEY} false when the ray misses. Null when no shape is drawn.
     */
    public PropertyMap pick(ViewCanvas canvas, int x, int y) {
        Point3d[] corners = corners(node);
        if (corners == null) {
            return null;
        }
        Point3d eye = new Point3d();
        canvas.readCamera(null, eye, null, null);
        Vector3d ray = new Vector3d(canvas.rayDirection(x, y));
        CameraTransform local = node.getLocalTransform();
        if (local != null) {
            Transform toLocal = local.getTransform(true);
            toLocal.transform(eye);
            toLocal.transform(ray);
        }
        PropertyMap answer = new PropertyMap();
        double distance = intersect(eye, ray, corners[0], corners[7]);
        answer.put(HIT_KEY, distance >= 0.0);
        if (distance >= 0.0) {
            Point3d location = new Point3d(ray);
            location.scale(distance);
            location.add(eye);
            answer.put(LOCATION_KEY, new geometry.Point3d(location));
        }
        return answer;
    }

    /** The distance along the ray to the box where it enters it (0 from inside); -1 when it misses. */
    static double intersect(Point3d origin, Vector3d ray, Point3d min, Point3d max) {
        double near = 0.0;
        double far = Double.MAX_VALUE;
        double[] o = {origin.x, origin.y, origin.z};
        double[] d = {ray.x, ray.y, ray.z};
        double[] lo = {min.x, min.y, min.z};
        double[] hi = {max.x, max.y, max.z};
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(d[axis]) < 1e-12) {
                if (o[axis] < lo[axis] || o[axis] > hi[axis]) {
                    return -1.0;
                }
                continue;
            }
            double t1 = (lo[axis] - o[axis]) / d[axis];
            double t2 = (hi[axis] - o[axis]) / d[axis];
            near = Math.max(near, Math.min(t1, t2));
            far = Math.min(far, Math.max(t1, t2));
            if (near > far) {
                return -1.0;
            }
        }
        return near;
    }

    /** The eight corners of the shape's box (bit 0: x, 1: y, 2: z at the maximum), or null without a shape. */
    private static Point3d[] corners(ModelNode shape) {
        if (shape == null || shape.getMin() == null || shape.getMax() == null) {
            return null;
        }
        Point3d min = shape.getMin();
        Point3d max = shape.getMax();
        Point3d[] corners = new Point3d[8];
        for (int i = 0; i < 8; i++) {
            corners[i] = new Point3d((i & 1) == 0 ? min.x : max.x, (i & 2) == 0 ? min.y : max.y, (i & 4) == 0 ? min.z : max.z);
        }
        return corners;
    }

    private static Appearance appearance(Color color, float transparency) {
        Appearance look = new Appearance();
        look.setColoringAttributes(new ColoringAttributes(new Color3f(color.getRGBColorComponents(null)), ColoringAttributes.SHADE_FLAT));
        if (transparency > 0f) {
            look.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.BLENDED, transparency));
        }
        return look;
    }
}
