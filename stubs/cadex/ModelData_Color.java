package cadex;

/**
 * Stand-in for CAD Exchanger's colour (cadex.ModelData_Color): four components from 0 to 1.
 */
public class ModelData_Color {

    private float r;
    private float g;
    private float b;
    private float a = 1f;

    public ModelData_Color() {
    }

    /** Sets the colour from components from 0 to 255. */
    public void Set(int red, int green, int blue, int alpha) {
        r = red / 255f;
        g = green / 255f;
        b = blue / 255f;
        a = alpha / 255f;
    }

    public float R() {
        return r;
    }

    public float G() {
        return g;
    }

    public float B() {
        return b;
    }

    public float A() {
        return a;
    }
}
