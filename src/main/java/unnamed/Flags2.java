package unnamed;

/** A holder of a flag array that the list dialog sets; it holds none from the start. */
public class Flags2 {

    private static int[] flags;

    private Flags2() {
    }

    public static int[] flags() {
        return flags;
    }

    public static void setFlags(int[] value) {
        flags = value;
    }
}
