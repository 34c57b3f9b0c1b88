package cadex;

/**
 * Stand-in for CAD Exchanger's model (cadex.ModelData_Model), which a reader's Transfer fills: here its name.
 */
public class ModelData_Model {

    private String name = "";

    public ModelData_Model() {
    }

    public String Name() {
        return name;
    }

    public void SetName(String name) {
        this.name = name;
    }
}
