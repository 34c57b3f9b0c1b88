package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Path;

/**
 * The ranges of a timeline item's placement sliders: the shift along x, y and z (model units),
 * the roll (degrees), the scale (percent) and the field of view (degrees).
 */
public class Modifiers {

    /** The names of the ranges, which the control frame's sliders go by. */
    public static final String X = "x", Y = "y", Z = "z", ROLL = "roll", SCALE = "scale", FOV = "fov";

    public AxisRange x = new AxisRange(X, -10, 10, 2);
    public AxisRange y = new AxisRange(Y, -10, 10, 2);
    public AxisRange z = new AxisRange(Z, -10, 10, 2);
    public AxisRange roll = new AxisRange(ROLL, -180, 180, 45);
    public AxisRange scale = new AxisRange(SCALE, 10, 190, 20);
    public AxisRange fov = new AxisRange(FOV, 10, 120, 10);

    private AxisRange[] all() {
        return new AxisRange[] {x, y, z, roll, scale, fov};
    }

    /** Writes the ranges into a saved page (the form and media path do not change them). */
    public void write(DataOutputStream out, String intent, boolean isHead, Path media) throws IOException {
        for (AxisRange range : all()) {
            range.write(out);
        }
    }

    /** Writes the ranges into a published project, as {@link #write} does. */
    public void writeProject(DataOutputStream out, String intent, boolean isHead, Path media) throws IOException {
        write(out, intent, isHead, media);
    }

    /** Reads the ranges that {@link #write} wrote. */
    public void read(DataInputStream in, String intent) throws IOException {
        for (AxisRange range : all()) {
            range.read(in);
        }
    }
}
