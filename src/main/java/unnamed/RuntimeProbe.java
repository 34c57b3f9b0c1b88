package unnamed;

/** The obfuscator's guard holder that the CAD loader reads: set from the start, so its checks take the normal path. */
public final class RuntimeProbe {

    private static int[] probe = new int[0];

    private RuntimeProbe() {
    }

    public static int[] probe() {
        return probe;
    }
}
