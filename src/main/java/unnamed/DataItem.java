package unnamed;

/** A record of an imported scene (a point, a line, a face or a solid) that an export puts into a group. */
public class DataItem {

    public static final int POINT = 0;
    public static final int LINE = 1;
    public static final int FACE = 2;
    public static final int SOLID = 3;

    private static final String[] TYPE_NAMES = {"point", "line", "face", "solid"};

    private final int type;
    private final String name;

    public DataItem(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /** What the record is: {@link #POINT}, {@link #LINE}, {@link #FACE} or {@link #SOLID}. */
    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /** The name of a record type, as the export's log shows it; the number itself for an unknown type. */
    public static String typeName(int type) {
        return type >= 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : String.valueOf(type);
    }
}
