package cadex;

/**
 * Stand-in for CAD Exchanger's Parasolid (.x_t, .x_b) reader (cadex.Para_Reader); it reads what the base stand-in can.
 */
public class Para_Reader extends Base_Reader {
}
