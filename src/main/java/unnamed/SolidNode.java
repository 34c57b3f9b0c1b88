package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.QuadArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Color3f;

import geometry.Point32;
import geometry.Point3d;
import geometry.Vector3;

/**
 * The drawn solid of an opening (a box or a cylinder): its faces as four-corner quads, its
 * material, colour and label, drawn into a view's scene, measured and picked.
 */
public abstract class SolidNode {

    private final Object owner;
    private final DisplayConverter camera;
    private boolean visible;
    private String material;
    private Color color = Color.LIGHT_GRAY;
    private String label;
    /** The faces, each four corners in order. */
    protected final List<Point3d[]> faces = new ArrayList<>();

    protected SolidNode(Object owner, DisplayConverter camera) {
        this.owner = owner;
        this.camera = camera;
    }

    /** Recomputes the faces from the solid's settings. */
    public abstract void rebuild();

    public Object getOwner() {
        return owner;
    }

    public DisplayConverter getCamera() {
        return camera;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getMaterial() {
        return material;
    }

    /** The material name the views draw the solid with; {@code notify} is for the callers that redraw. */
    public void setMaterial(String material, boolean notify) {
        this.material = material;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color, boolean notify, boolean recursive) {
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<Point3d[]> getFaces() {
        return faces;
    }

    /** The solid's faces as a scene node for the view; the node is null when the solid is hidden or empty. */
    public SolidView render(Filter filter, ModelNode object) {
        if (!visible || faces.isEmpty()) {
            return new SolidView(null);
        }
        QuadArray quads = new QuadArray(4 * faces.size(), QuadArray.COORDINATES);
        int index = 0;
        for (Point3d[] face : faces) {
            for (Point3d corner : face) {
                quads.setCoordinate(index++, corner);
            }
        }
        Appearance appearance = new Appearance();
        appearance.setColoringAttributes(new ColoringAttributes(new Color3f(color.getRGBColorComponents(null)), ColoringAttributes.NICEST));
        appearance.setPolygonAttributes(new PolygonAttributes(PolygonAttributes.POLYGON_FILL, PolygonAttributes.CULL_NONE, 0f));
        Shape3D shape = new Shape3D(quads, appearance);
        shape.setName(label);
        shape.setUserData(object);
        BranchGroup group = new BranchGroup();
        group.setCapability(BranchGroup.ALLOW_DETACH);
        group.addChild(shape);
        return new SolidView(group);
    }

    /** The distance from the model point to the nearest face. */
    public double distance(double x, double y, double z) {
        double best = Double.POSITIVE_INFINITY;
        for (Point3d[] face : faces) {
            best = Math.min(best, faceDistance(face, x, y, z));
        }
        return best;
    }

    /** The box around the faces. */
    public Bounds getBounds() {
        Bounds box = new Bounds();
        for (Point3d[] face : faces) {
            for (Point3d corner : face) {
                box.add(corner);
            }
        }
        return box;
    }

    /** The nearest face hit by the ray from the start along the direction, or null. */
    public PickResult pick(Point3d start, Vector3 direction) {
        PickResult nearest = null;
        for (Point3d[] face : faces) {
            Vector3 normal = PlaneUtil.normal(List.of(new Point32(face[0]), new Point32(face[1]), new Point32(face[2])));
            Point3d hit = MathUtil.intersect(face[0], normal, new Point32(start), direction);
            if (hit == null) {
                continue;
            }
            double along = MathUtil.difference(start, hit).dot(direction);
            if (along >= 0.0 && faceDistance(face, hit.x, hit.y, hit.z) < 1.0E-4 && (nearest == null || along < nearest.distance)) {
                nearest = new PickResult(hit, along, owner);
            }
        }
        return nearest;
    }

    /** The distance from (x, y, z) to the face: the parallelogram of its first three corners. */
    private static double faceDistance(Point3d[] face, double x, double y, double z) {
        Point3d a = face[0];
        Vector3 edgeU = MathUtil.difference(a, face[1]);
        Vector3 edgeV = MathUtil.difference(face[1], face[2]);
        double px = x - a.x, py = y - a.y, pz = z - a.z;
        double u = clamp((px * edgeU.x + py * edgeU.y + pz * edgeU.z) / edgeU.lengthSquared());
        double v = clamp((px * edgeV.x + py * edgeV.y + pz * edgeV.z) / edgeV.lengthSquared());
        double dx = px - u * edgeU.x - v * edgeV.x;
        double dy = py - u * edgeU.y - v * edgeV.y;
        double dz = pz - u * edgeU.z - v * edgeV.z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    private static double clamp(double t) {
        return Double.isNaN(t) || Double.isInfinite(t) ? 0.0 : Math.max(0.0, Math.min(1.0, t));
    }
}
