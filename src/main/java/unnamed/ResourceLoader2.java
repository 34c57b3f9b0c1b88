package unnamed;

import java.io.File;

import geometry.Matrix2;
import org.jogamp.vecmath.Quat4d;

/** Reads a layer file's description: its numbers, its rotations. */
public class ResourceLoader2 {

    /** The channel a renderer draws where a layer names none for a colour. */
    public static int defaultChannel = -1;

    /** The layer file. */
    final File file;

    public ResourceLoader2(File file) {
        this.file = file;
    }

    /** The number in the text; an empty text is 0 when optional; the label names the value when it is no number. */
    public static float readFloat(String text, String label, boolean optional) {
        return (float) readDouble(text, label, optional);
    }

    /** The number in the text; an empty text is 0 when optional; the label names the value when it is no number. */
    public static double readDouble(String text, String label, boolean optional) {
        if (optional && (text == null || text.trim().isEmpty())) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            throw new NumberFormatException(label + ": " + text);
        }
    }

    /** The rotation of the unit quaternion (w, x, y, z). */
    public static Matrix2 createMatrix(double w, double x, double y, double z) {
        Matrix2 matrix = new Matrix2();
        matrix.set(new Quat4d(x, y, z, w));
        return matrix;
    }
}
