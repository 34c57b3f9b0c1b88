package cadex;

/**
 * Stand-in for CAD Exchanger's STL (.stl) reader (cadex.STL_Reader); it reads what the base stand-in can.
 */
public class STL_Reader extends Base_Reader {
}
