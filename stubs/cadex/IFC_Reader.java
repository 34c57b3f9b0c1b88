package cadex;

/**
 * Stand-in for CAD Exchanger's IFC (.ifc) reader (cadex.IFC_Reader); it reads what the base stand-in can.
 */
public class IFC_Reader extends Base_Reader {
}
