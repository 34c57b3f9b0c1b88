package cadex;

/**
 * Stand-in for CAD Exchanger's 3D point in double precision (cadex.ModelData_Point).
 */
public class ModelData_Point {

    private final double x;
    private final double y;
    private final double z;

    public ModelData_Point(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double X() {
        return x;
    }

    public double Y() {
        return y;
    }

    public double Z() {
        return z;
    }
}
