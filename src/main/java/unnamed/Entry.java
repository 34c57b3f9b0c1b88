package unnamed;

/** A holder of an array that the obfuscated code sets off its normal path (KeyframeEditor's help text). */
public class Entry {

    private static Entry[] entries;

    public static void setEntries(Entry[] value) {
        entries = value;
    }

    private String name = "";

    /** The entry's name, which a panorama window's title starts with. */
    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    /** True when entries are held. */
    public static boolean hasEntries() {
        return entries != null && entries.length > 0;
    }

    /** The entry of the station: the one at its order, else the first. */
    public static Entry of(GeoPosition position) {
        int order = position.getOrder();
        return order >= 0 && order < entries.length ? entries[order] : entries[0];
    }
}
