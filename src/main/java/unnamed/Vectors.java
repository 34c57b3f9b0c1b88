package unnamed;

/** Small arrays of numbers for the fitted models: pairs, and frames laid along a direction. */
public class Vectors {

    private Vectors() {
    }

    /** The pair (a, b). */
    public static double[] create(double a, double b) {
        return new double[] {a, b};
    }

    /**
     * The frame of a direction, row by row as a 4x4 matrix (0-2: the normal, the unit vector
     * square to the direction in its upright plane, straight up for a level direction; 4-6: the
     * direction made unit; 8-10: the third axis; 15: 1), then at 16 and 17 the slopes (rise per
     * metre along x and y) of the plane square to the normal. A vertical direction takes x as
     * its normal.
     */
    public static double[] createFrame(double dx, double dy, double dz) {
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double[] d = {dx / length, dy / length, dz / length};
        double[] n = {-d[2] * d[0], -d[2] * d[1], 1.0 - d[2] * d[2]};
        double nLength = Math.sqrt(n[0] * n[0] + n[1] * n[1] + n[2] * n[2]);
        if (nLength < 1e-9) {
            n = new double[] {1.0, 0.0, 0.0};
            nLength = 1.0;
        }
        for (int i = 0; i < 3; i++) {
            n[i] /= nLength;
        }
        double[] t = {n[1] * d[2] - n[2] * d[1], n[2] * d[0] - n[0] * d[2], n[0] * d[1] - n[1] * d[0]};
        double[] frame = new double[18];
        System.arraycopy(n, 0, frame, 0, 3);
        System.arraycopy(d, 0, frame, 4, 3);
        System.arraycopy(t, 0, frame, 8, 3);
        frame[15] = 1.0;
        frame[16] = Math.abs(n[2]) < 1e-9 ? 0.0 : -n[0] / n[2];
        frame[17] = Math.abs(n[2]) < 1e-9 ? 0.0 : -n[1] / n[2];
        return frame;
    }
}
