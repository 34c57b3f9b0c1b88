package unnamed;

/** A holder of a string array that the code tests for null; it holds one from the start. */
public class StringTable {

    private static String[] current = new String[0];

    private StringTable() {
    }

    public static String[] current() {
        return current;
    }
}
