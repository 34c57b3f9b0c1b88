package unnamed;

import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Vector3d;

import geometry.Matrix4;
import geometry.Transform;
import geometry.Vector3;

/**
 * Moves or turns the object selected in the 3D views by a nudge: along an axis of the working
 * grid, or about that axis through the object's place, starting from the placement the object had
 * when the nudge was prepared.
 */
public class Applier {

    /** The object being nudged, and its placement when the nudge began. */
    private SceneObject object;
    private PropertyMap snapshot;
    private Mode mode = Mode.DEFAULT;

    /** The grid whose axes the nudges follow: the current coordinate system's. */
    public Grid getGrid() {
        return AppContext5.getGrid(null);
    }

    /**
     * Begins a nudge of the selected object in the mode (TRANSLATE moves, ROTATE turns): keeps its
     * placement to move from. The hint is that of a drag that began it, null for a button.
     */
    public void prepare(ChildSelector selector, Mode mode, ToolHint hint) {
        this.object = selector instanceof SceneObject ? (SceneObject) selector : null;
        this.snapshot = object == null ? null : object.getProperties();
        this.mode = mode;
    }

    /**
     * Moves the prepared object by {@code amount} along the axis, or turns it by {@code amount}
     * radians about the axis through its place, and counts the change in the target's scene.
     */
    public void apply(ChildSelector selector, Vector3 axis, double amount, Target target) {
        if (object == null || object != selector) {
            return;
        }
        Matrix4 placement = AmountFormatter.toMatrix(snapshot, object);
        Vector3 unit = new Vector3(axis);
        unit.normalize();
        Transform next = new Transform(placement);
        if (mode == Mode.ROTATE) {
            Matrix3d turn = new Matrix3d();
            turn.set(new AxisAngle4d(unit, amount));
            Matrix3d rotation = new Matrix3d();
            placement.getRotationScale(rotation);
            turn.mul(rotation);
            next.setRotationScale(turn);
            object.applyTransform(next, snapshot, false, true, false, true);
        } else {
            Vector3d translation = new Vector3d();
            placement.get(translation);
            translation.scaleAdd(amount, unit, translation);
            next.setTranslation(translation);
            object.applyTransform(next, snapshot, false, false, true, true);
        }
        target.changed();
    }

    /**
     * Ends the nudge of the selected object at the scene's revision: the object is marked changed
     * and, with {@code notify}, the runner's views read the model anew.
     */
    public static void commit(ChildSelector selector, int revision, boolean notify) {
        if (selector instanceof Bounds2) {
            ((Bounds2) selector).setModified(true);
        }
        Log.log.debug("Nudge of " + selector.getName() + " committed at revision " + revision);
        AppContext2 runner = AppContext2.getInstance();
        if (notify && runner != null) {
            runner.reload();
        }
    }
}
