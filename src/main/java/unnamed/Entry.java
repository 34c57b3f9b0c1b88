package unnamed;

/** A holder of an array that the obfuscated code sets off its normal path (KeyframeEditor's help text). */
public class Entry {

    private static Entry[] entries;

    public static void setEntries(Entry[] value) {
        entries = value;
    }
}
