package cadex;

/**
 * Stand-in for CAD Exchanger's 3D vector in single precision (cadex.ModelData_Vectorf).
 */
public class ModelData_Vectorf {

    private final float x;
    private final float y;
    private final float z;

    public ModelData_Vectorf(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float X() {
        return x;
    }

    public float Y() {
        return y;
    }

    public float Z() {
        return z;
    }
}
