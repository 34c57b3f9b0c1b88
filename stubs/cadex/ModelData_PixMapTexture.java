package cadex;

/**
 * Stand-in for CAD Exchanger's texture kept as pixels in the model (cadex.ModelData_PixMapTexture).
 */
public class ModelData_PixMapTexture {
}
