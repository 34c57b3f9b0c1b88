package cadex;

/**
 * Stand-in for CAD Exchanger's VRML (.wrl) reader (cadex.VRML_Reader); it reads what the base stand-in can.
 */
public class VRML_Reader extends Base_Reader {
}
