package cadex;

/**
 * Stand-in for CAD Exchanger's appearance of a part or face (cadex.ModelData_Appearance): here its colour.
 */
public class ModelData_Appearance {

    private ModelData_Color color;

    public ModelData_Appearance() {
    }

    public void Set(ModelData_Color color) {
        this.color = color;
    }

    /** Copies the appearance's colour into the given one; false when the appearance has none. */
    public boolean ToColor(ModelData_Color target) {
        if (color == null) {
            return false;
        }
        target.Set(Math.round(color.R() * 255), Math.round(color.G() * 255), Math.round(color.B() * 255),
                Math.round(color.A() * 255));
        return true;
    }
}
