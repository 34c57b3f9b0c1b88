package cadex;

/**
 * Stand-in for CAD Exchanger's Collada (.dae) reader (cadex.Collada_Reader); it reads what the base stand-in can.
 */
public class Collada_Reader extends Base_Reader {
}
