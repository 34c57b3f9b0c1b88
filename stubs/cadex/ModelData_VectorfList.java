package cadex;

import java.util.ArrayList;

/**
 * Stand-in for CAD Exchanger's list of single-precision vectors (cadex.ModelData_VectorfList), such as normals.
 */
public class ModelData_VectorfList extends ArrayList<ModelData_Vectorf> {
}
