package unnamed;

import geometry.Matrix4;
import geometry.Point32;
import geometry.Vector32;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Vector3d;

/** Writes amounts (durations, lengths, prices) as the program shows them: at most two decimals. */
public class AmountFormatter {

    private AmountFormatter() {
    }

    /** The amount with at most two decimals and a point: 2, 2.5, 2.25. */
    public static String format(double amount) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
    }

    /** The largest unit that a duration in ms holds at least once; ms for less than a second. */
    public static Currency unitFor(long duration) {
        Currency unit = Currency.MILLISECONDS;
        for (Currency candidate : Currency.values()) {
            if (Math.abs(duration) >= Currency.toBase(1, candidate)) {
                unit = candidate;
            }
        }
        return unit;
    }

    /**
     * The placement matrix that the properties hold (under {@link SceneObject#TRANSFORM}); without
     * one, the object's matrix as it stands, or the identity without an object.
     */
    public static Matrix4 toMatrix(PropertyMap properties, SceneObject object) {
        Object held = properties == null ? null : properties.get(SceneObject.TRANSFORM);
        if (held instanceof Matrix4d) {
            return new Matrix4((Matrix4d) held);
        }
        if (object != null) {
            return object.getMatrix();
        }
        Matrix4 identity = new Matrix4();
        identity.setIdentity();
        return identity;
    }

    /**
     * The pose of something at {@code from} looking at {@code to}, its up axis as near {@code up}
     * as the look allows, then moved by {@code offset} and, unless {@code fixed}, turned by the
     * heading (radians) about its up axis. {@code forward} is the axis that looks (the pose's).
     */
    public static Matrix4 lookAt(Point32 from, Point32 to, Vector32 up,
            Vector32 forward, Vector32 offset, double heading, boolean fixed) {
        Vector3d look = new Vector3d(to.x - from.x, to.y - from.y, to.z - from.z);
        if (look.lengthSquared() == 0) {
            look.set(forward.x, forward.y, forward.z);
        }
        look.normalize();
        Vector3d upAxis = new Vector3d(up.x, up.y, up.z);
        Vector3d side = new Vector3d();
        side.cross(look, upAxis);
        if (side.lengthSquared() < 1e-12) {
            side.set(1, 0, 0);
        }
        side.normalize();
        upAxis.cross(side, look);
        Matrix3d rotation = new Matrix3d();
        rotation.setColumn(0, side);
        rotation.setColumn(1, look);
        rotation.setColumn(2, upAxis);
        if (!fixed && heading != 0) {
            Matrix3d turn = new Matrix3d();
            turn.rotZ(heading);
            rotation.mul(turn);
        }
        Matrix4 pose = new Matrix4();
        pose.setIdentity();
        pose.setRotation(rotation);
        Vector3d at = new Vector3d(from.x, from.y, from.z);
        if (offset != null) {
            at.add(new Vector3d(offset.x, offset.y, offset.z));
        }
        pose.setTranslation(at);
        return pose;
    }

    /** The box object of a scene object: the object itself, a group's own box, null for anything else. */
    public static Bounds2 toBounds(SceneObject object) {
        if (object instanceof Bounds2) {
            return (Bounds2) object;
        }
        if (object instanceof ItemBuilder) {
            return ((ItemBuilder) object).getBounds();
        }
        return null;
    }
}
