package cadex;

import java.util.ArrayList;

/**
 * Stand-in for CAD Exchanger's list of points (cadex.ModelData_PointList), a list as in the SDK's Java binding.
 */
public class ModelData_PointList extends ArrayList<ModelData_Point> {
}
