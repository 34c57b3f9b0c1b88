package unnamed;

import geometry.Transform;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/**
 * A tool of the toolbar panel that places a picked 3D object anew from the points picked after it
 * (moving, turning, scaling or mirroring it). Its texts are keyed by its name: {@code tool.NAME},
 * {@code help.tools.NAME}, and the prompts {@code tool.NAME.KEY} of its points.
 */
public abstract class PlacementTool extends NamedTool {

    /** A tool whose button joins the list, picking the object and then points under the keys. */
    protected PlacementTool(int size, List buttons, String... pointKeys) {
        super(size, buttons, pointKeys);
    }

    /**
     * The move, in world coordinates, that the points give the object; null when they give none
     * (such as two points at one place).
     */
    protected abstract Matrix4d placement(ModelNode object, List<Point3d> points);

    @Override
    public List<ClassBinding> getBindings() {
        List<ClassBinding> bindings = new ArrayList<>();
        bindings.add(new ClassBinding(ModelNode.class, new Messages("tool.pick.object"), "object"));
        addPointBindings(bindings);
        return bindings;
    }

    /** Places the object anew; the result is the object (already in the document). */
    @Override
    public Object buildResult() {
        ModelNode object = (ModelNode) items.get(0);
        List<Point3d> points = new ArrayList<>();
        for (int i = 1; i < items.size(); i++) {
            points.add(((PlanElement) items.get(i)).getHitPoint());
        }
        Matrix4d move = placement(object, points);
        if (move == null) {
            return null;
        }
        Matrix4d next = new Matrix4d(move);
        next.mul(object.getMatrix());
        object.applyTransform(new Transform(next), null, false, true, true, true);
        object.setModified(true);
        return object;
    }

    /** The move by the vector. */
    static Matrix4d translation(double x, double y, double z) {
        Matrix4d m = new Matrix4d();
        m.setIdentity();
        m.setTranslation(new Vector3d(x, y, z));
        return m;
    }

    /** The linear map (3x3 part of {@code m}) taken about the centre: move to the origin, map, move back. */
    static Matrix4d about(Point3d centre, Matrix4d m) {
        Matrix4d result = translation(centre.x, centre.y, centre.z);
        result.mul(m);
        result.mul(translation(-centre.x, -centre.y, -centre.z));
        return result;
    }
}
