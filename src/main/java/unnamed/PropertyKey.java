package unnamed;

/** The properties of a published document's item: the path of its file and the name it is shown under. */
public enum PropertyKey implements Item3 {
    PATH, NAME, VIEW;

    /** A station's attributes (its file's keys): the date and time its image was taken, its count of streets. */
    public static final String ROTATION_TIME_PROPERTY = "date";
    public static final String PRESENTATION_TIME_PROPERTY = "time";
    public static final String STREET_COUNT_PROPERTY = "count";
    public static final String DEFAULT_STREET_COUNT = "0";
    /** How a station's file writes its date and time. */
    public static final java.text.DateFormat DATE_FORMAT = new java.text.SimpleDateFormat("yyyy-MM-dd");
    public static final java.text.DateFormat TIME_FORMAT = new java.text.SimpleDateFormat("HH:mm:ss");
}
