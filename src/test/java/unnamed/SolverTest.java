/*
 * Checks the polynomial root finders against known roots. CubicSolver is tried on a cubic whose
 * coefficients span eight orders of magnitude and on x^3 - 1. QuarticSolver's real roots are
 * checked on a quartic with two real roots and on one with a repeated root.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class SolverTest {

    @Test
    void cubicFindsThreeRealRootsOfItsSample() {
        double[] roots = CubicSolver.solveCubic(1E8, 2.9998E8, -59999, 1);
        // The root order is not relied on; sorting lets the expected values be listed ascending.
        Arrays.sort(roots);
        assertArrayEquals(new double[] { -3, 1.83506E-5, 1.816472E-4 }, roots, 1E-8);
    }

    @Test
    void cubicWithOneRealRootUsesCardano() {
        assertArrayEquals(new double[] { 1 }, CubicSolver.solveCubic(1, 0, 0, -1), 1E-10);
    }

    @Test
    void quarticKeepsOnlyRealRoots() {
        double[] roots = QuarticSolver.solveRealRoots(4, 1, -3, 10, 0);
        Arrays.sort(roots);
        assertEquals(2, roots.length);
        assertArrayEquals(new double[] { -1.638684, 0 }, roots, 1E-6);
    }

    @Test
    void quarticKeepsARealDoubleRootThatLaguerreGivesARoundingImaginaryPart() {
        double[] roots = QuarticSolver.solveRealRoots(1, -17, 100, -228, 144); // (x - 1)(x - 4)(x - 6)^2
        Arrays.sort(roots);
        assertArrayEquals(new double[] { 1, 4, 6, 6 }, roots, 1E-6);
    }
}
