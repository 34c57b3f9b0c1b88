package unnamed;

/**
 * A face of the cube that a tiled panorama is shown on: its centre direction and its two axes
 * (in the tiles' frame, Z up), each face seen from the cube's centre.
 */
public enum Face {
    FRONT(0, 1, 0, 1, 0, 0, 0, 0, 1),
    RIGHT(1, 0, 0, 0, -1, 0, 0, 0, 1),
    BACK(0, -1, 0, -1, 0, 0, 0, 0, 1),
    LEFT(-1, 0, 0, 0, 1, 0, 0, 0, 1),
    TOP(0, 0, 1, 1, 0, 0, 0, -1, 0),
    BOTTOM(0, 0, -1, 1, 0, 0, 0, 1, 0);

    private final double[] centre;
    private final double[] right;
    private final double[] up;

    Face(double cx, double cy, double cz, double rx, double ry, double rz, double ux, double uy, double uz) {
        centre = new double[] {cx, cy, cz};
        right = new double[] {rx, ry, rz};
        up = new double[] {ux, uy, uz};
    }

    /**
     * The unit direction through a point of the face: u across (0 left, 1 right) and v down
     * (0 top, 1 bottom), as the face is seen from the centre.
     */
    public double[] direction(double u, double v) {
        double a = 2.0 * u - 1.0;
        double b = 1.0 - 2.0 * v;
        double x = centre[0] + a * right[0] + b * up[0];
        double y = centre[1] + a * right[1] + b * up[1];
        double z = centre[2] + a * right[2] + b * up[2];
        double length = Math.sqrt(x * x + y * y + z * z);
        return new double[] {x / length, y / length, z / length};
    }
}
