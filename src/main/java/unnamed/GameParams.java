package unnamed;

/**
 * The loading settings of the 3D views.
 */
public class GameParams {

    /** The number of points that the views read in one buffer. */
    public static int bufferSize = 65536;
}
