package unnamed;

/** A holder of a flag array that the code sets; it holds none from the start. */
public class FlagHolder {

    private static FlagHolder[] flags;

    public static void setFlags(FlagHolder[] value) {
        flags = value;
    }

    public static FlagHolder[] getFlags() {
        return flags;
    }
}
