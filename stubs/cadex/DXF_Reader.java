package cadex;

/**
 * Stand-in for CAD Exchanger's DXF (.dxf) reader (cadex.DXF_Reader); it reads what the base stand-in can.
 */
public class DXF_Reader extends Base_Reader {
}
