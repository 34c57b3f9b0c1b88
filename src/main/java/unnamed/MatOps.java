package unnamed;

import org.jogamp.vecmath.Matrix4d;

/**
 * Operations on the 4x4 matrices of model space.
 */
public class MatOps {

    private MatOps() {
    }

    /**
     * The product of the matrices, in their order (the last one applies first to a point);
     * null factors are skipped, so no factor at all gives the identity.
     */
    public static AppContext.Transform multiply(Object[] factors) {
        AppContext.Transform result = new AppContext.Transform();
        for (Object factor : factors) {
            if (factor == null) {
                continue;
            }
            if (!(factor instanceof Matrix4d)) {
                throw new IllegalArgumentException("Not a matrix: " + factor.getClass().getName());
            }
            result.mul((Matrix4d) factor);
        }
        return result;
    }
}
