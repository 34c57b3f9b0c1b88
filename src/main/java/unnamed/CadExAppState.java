package unnamed;

/**
 * The state of the CAD Exchanger side of the program: the tag that its writers read.
 */
public class CadExAppState {

    private static String tag;

    public static String getTag() {
        return tag;
    }
}
