package app.inpaint;

import java.util.Locale;

import org.jogamp.vecmath.Quat4d;
import org.jogamp.vecmath.Vector3d;

import geometry.Transform;

/**
 * A scene step's result: the surface a frame gives (how many of its pixels have a depth, how large its largest hole
 * is), or, for the frame aligner, where a frame was located (its transform, the scene's id and the matches' score).
 */
public class Scene3 {

    private final int points;
    private final int pixels;
    private final int largestHole;

    /** A located frame's transform, null for a surface. */
    private Transform transform;
    private int id;
    private int score;
    /** The share of the matches that disagree with the transform. */
    private double outlierShare;

    Scene3(int points, int pixels, int largestHole) {
        this.points = points;
        this.pixels = pixels;
        this.largestHole = largestHole;
    }

    /** A located transform (no id, no score yet). */
    public Scene3(Transform transform) {
        this(0, 0, 0);
        this.transform = transform;
    }

    /** A frame located in scene {@code id}, {@code score} matches agreeing with the transform. */
    Scene3(Transform transform, int id, int score, double outlierShare) {
        this(transform);
        this.id = id;
        this.score = score;
        this.outlierShare = outlierShare;
    }

    public Transform getTransform() {
        return transform;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * True when the frame was located with at least {@code minScore} agreeing matches and no more than
     * {@code maxOutlierShare} of them disagreeing (negative: any share).
     */
    public boolean isReliable(int minScore, double maxOutlierShare) {
        return transform != null && score >= minScore && (maxOutlierShare < 0 || outlierShare <= maxOutlierShare);
    }

    /** The transform halfway between the two: the mid rotation (quaternions) and the mean translation. */
    public static Transform average(Transform a, Transform b) {
        Quat4d qa = new Quat4d();
        a.get(qa);
        Quat4d qb = new Quat4d();
        b.get(qb);
        qa.interpolate(qb, 0.5);
        Vector3d ta = new Vector3d();
        a.get(ta);
        Vector3d tb = new Vector3d();
        b.get(tb);
        ta.add(tb);
        ta.scale(0.5);
        Transform mean = new Transform();
        mean.set(qa, ta, 1.0);
        return mean;
    }

    /** The share of the frame's pixels that have a depth. */
    public double coverage() {
        return pixels == 0 ? 0 : (double) points / pixels;
    }

    /** True when no hole is wider than {@code maxHole} pixels and at least {@code minCoverage} of the pixels have a depth. */
    public boolean isAcceptable(int maxHole, double minCoverage) {
        return largestHole <= maxHole && coverage() >= minCoverage;
    }

    /** The scene in a line: points, coverage, largest hole; a located frame: its rotation angle and translation. */
    public String describe() {
        if (transform != null) {
            Vector3d t = new Vector3d();
            transform.get(t);
            return String.format(Locale.ROOT, "rotation %.3f deg, translation (%.4f, %.4f, %.4f)",
                    Math.toDegrees(DockPanel.rotationAngle(transform)), t.x, t.y, t.z);
        }
        return String.format(Locale.ROOT, "%d points of %d pixels (%.1f%%), largest hole %d px", points, pixels,
                100 * coverage(), largestHole);
    }
}
