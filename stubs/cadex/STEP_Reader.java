package cadex;

/**
 * Stand-in for CAD Exchanger's STEP (.stp, .step) reader (cadex.STEP_Reader); it reads what the base stand-in can.
 */
public class STEP_Reader extends Base_Reader {
}
