package unnamed;

/**
 * The kinds of line check, in the order a file's report lists them.
 */
public enum EntryKind {

    /** A line marked done that names both equipments. */
    LINECHECK_STATE_DONE_WITH_TWO_EQUIPMENT,
    /** A line marked done that names no equipment. */
    LINECHECK_STATE_DONE_WITHOUT_EQUIPMENT,
    /** An equipment named twice in one group. */
    EQUIPMENTCHECK_DUPLICATED;

    /** The flags that the checks test for null; set from the start. */
    private static final CheckFlag[] FLAGS = new CheckFlag[0];

    public static CheckFlag[] flags() {
        return FLAGS;
    }

    /** The key of the kind's title in the messages. */
    public String getKey() {
        return "lineCheck." + name();
    }
}
