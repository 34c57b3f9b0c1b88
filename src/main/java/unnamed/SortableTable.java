package unnamed;

/** A holder of a flag array that the code reads and sets; it holds one from the start. */
public class SortableTable {

    private static String[] flags = new String[2];

    public static String[] getFlags() {
        return flags;
    }

    public static void setFlags(String[] value) {
        flags = value;
    }
}
