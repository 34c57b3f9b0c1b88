package app.inpaint;

import java.util.Set;

/** The largest set of scenes whose transforms agree, and how far they are apart on average. */
public class ConsensusResult {

    /** Mean distance of the inliers' transforms from their centre: rotation (radians) plus translation. */
    public final double error;

    /** The ids of the agreeing scenes. */
    public final Set<Integer> inliers;

    public ConsensusResult(double error, Set<Integer> inliers) {
        this.error = error;
        this.inliers = inliers;
    }
}
