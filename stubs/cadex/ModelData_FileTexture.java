package cadex;

/**
 * Stand-in for CAD Exchanger's texture kept in an image file (cadex.ModelData_FileTexture).
 */
public class ModelData_FileTexture {

    private final String filePath;

    public ModelData_FileTexture(String filePath) {
        this.filePath = filePath;
    }

    public String FilePath() {
        return filePath;
    }
}
