package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/** The properties of a published document's item: the path of its file and the name it is shown under. */
public enum PropertyKey implements Item3 {
    PATH, NAME, VIEW;

    /** A station's attributes (its file's keys): the date and time its image was taken, its count of streets. */
    public static final String ROTATION_TIME_PROPERTY = "date";
    public static final String PRESENTATION_TIME_PROPERTY = "time";
    public static final String STREET_COUNT_PROPERTY = "count";
    public static final String DEFAULT_STREET_COUNT = "0";
    /** How a station's file writes its date and time. */
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    public static final DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");
}
