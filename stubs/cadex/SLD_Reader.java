package cadex;

/**
 * Stand-in for CAD Exchanger's SolidWorks (.sldprt, .sldasm) reader (cadex.SLD_Reader); it reads what the base stand-in can.
 */
public class SLD_Reader extends Base_Reader {
}
