package cadex;

/**
 * Stand-in for CAD Exchanger's unit direction (cadex.ModelData_Direction): the vector given, normalised.
 */
public class ModelData_Direction {

    private final double x;
    private final double y;
    private final double z;

    public ModelData_Direction(double x, double y, double z) {
        double length = Math.sqrt(x * x + y * y + z * z);
        this.x = x / length;
        this.y = y / length;
        this.z = z / length;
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
