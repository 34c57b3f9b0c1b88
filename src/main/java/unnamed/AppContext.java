package unnamed;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * The program's model space: the transform, point and matrix types that its objects and
 * reports are placed and measured with.
 */
public class AppContext {

    private static final AppContext INSTANCE = new AppContext();
    private final Settings settings = new Settings();

    /** The program's model space and settings. */
    public static AppContext getInstance() {
        return INSTANCE;
    }

    /** The program's settings, such as whom the user contacts for help. */
    public Settings getSettings() {
        return settings;
    }

    /** The program's settings. */
    public static class Settings {

        private final Support support = new Support();

        /** The support that the user contacts. */
        public Support getSupport() {
            return support;
        }
    }

    /** The program's support: its address is a text of the messages ({@code support.address}). */
    public static class Support {

        public String getAddress() {
            return Messages.get("support.address");
        }
    }

    /** A placement in model space (rotation, uniform scale, translation); a new one is the identity. */
    public static class Transform extends geometry.Transform {

        public Transform() {
            setIdentity();
        }

        public Transform(Matrix4d matrix) {
            set(matrix);
        }
    }

    /** A point in model space, in metres. */
    public static class Point32 extends Point3d {

        /** The state holder the plug-in loader tests: set from the start, so its loops take their checked path. */
        private static AppState[] states = new AppState[0];

        public static AppState[] state() {
            return states;
        }

        public static void setState(AppState[] value) {
            states = value;
        }

        public Point32(Tuple3f point) {
            super(point);
        }

        public Point32(Tuple3d point) {
            super(point);
        }

        public Point32(double x, double y, double z) {
            super(x, y, z);
        }
    }

    /** A 4x4 matrix of model space, as a placement is written out. */
    public static class Matrix4 extends geometry.Matrix4 {

        public Matrix4(Matrix4d matrix) {
            set(matrix);
        }
    }
}
