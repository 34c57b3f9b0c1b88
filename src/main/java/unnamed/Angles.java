package unnamed;

import geometry.Matrix4;

import java.io.DataOutputStream;
import java.io.IOException;

import org.jogamp.vecmath.Matrix3d;

/** Writes a pose as a 4D recording keeps it: its position and its X-Y-Z angles (radians). */
public class Angles {

    private Angles() {
    }

    /**
     * Writes the pose to the stream: the label when it has one, then x, y, z and the rotation's
     * angles about X, Y and Z, as floats. The intent names what the recording is for and is kept
     * with a labelled pose.
     */
    public static void write(Matrix4 pose, DataOutputStream out, String intent, String label) {
        try {
            if (label != null && !label.isEmpty()) {
                out.writeUTF(intent + ":" + label);
            }
            Matrix3d r = new Matrix3d();
            pose.getRotationScale(r);
            double ry = Math.asin(Math.max(-1.0, Math.min(1.0, -r.m20)));
            double rx = Math.atan2(r.m21, r.m22);
            double rz = Math.atan2(r.m10, r.m00);
            out.writeFloat((float) pose.m03);
            out.writeFloat((float) pose.m13);
            out.writeFloat((float) pose.m23);
            out.writeFloat((float) rx);
            out.writeFloat((float) ry);
            out.writeFloat((float) rz);
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
        }
    }
}
