package cadex;

/**
 * Stand-in for CAD Exchanger's FBX (.fbx) reader (cadex.FBX_Reader); it reads what the base stand-in can.
 */
public class FBX_Reader extends Base_Reader {
}
