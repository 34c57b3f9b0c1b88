package unnamed;

import java.nio.file.Path;
import java.util.List;

import geometry.Point3d;
import geometry.Vector3;

import org.jogamp.vecmath.Tuple3d;

/**
 * What a cylinder detection starts from: a seed point or two hinted ends (each given in the
 * model of its frame), an optional axis hint, the point sets searched, the radii accepted, what
 * it does with its result, where it writes its debug files and the bar that shows its progress.
 */
public class PathParams {

    public final Tolerances tolerances;
    /** The object the result replaces, or null. */
    public Object reference;
    /** The object the result goes to, or null: the model's tree. */
    public Object target;
    public boolean refineEnds;
    public boolean makeStructure;
    /** True for a detection of a batch (no questions asked). */
    public boolean batchMode;
    public Path debugPath;
    public Point3d startHint;
    public Object startFrame;
    public Point3d endHint;
    public Object endFrame;
    public Vector3 directionHint;
    public Object directionFrame;
    public ProgressWidget progress;
    /** The percentage the progress bar reaches at the end of the detection. */
    public float progressMax;
    private Point3d seed;
    private Object seedFrame;
    private List<Hazard> hazards;

    public PathParams(boolean rangeEnabled, double minRadius, double maxRadius) {
        tolerances = new Tolerances(rangeEnabled, minRadius, maxRadius);
    }

    /** The seed point, given in the model of the context. */
    public void setSeed(Tuple3d seed, ModelContext frame) {
        this.seed = seed == null ? null : new Point3d(seed);
        this.seedFrame = frame;
    }

    public Point3d getSeed() {
        return seed;
    }

    public Object getSeedFrame() {
        return seedFrame;
    }

    /** The point sets searched. */
    public void setHazards(List<Hazard> hazards) {
        this.hazards = hazards;
    }

    public List<Hazard> getHazards() {
        return hazards;
    }

    /**
     * The counts that end a cylinder at a window of bins along its axis: the least points on its
     * shell (a quarter of those a scan of that spacing puts there) and the most inside it.
     */
    public static int[] computeRange(double radius, double spacing) {
        double expected = 2.0 * Math.PI * radius * Epsilon.BIN_SIZE * Epsilon.BIN_WINDOW / (spacing * spacing);
        int quarter = (int) Math.ceil(expected / 4.0);
        return new int[] {quarter, quarter};
    }
}
