package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EventObject;

/**
 * A change of the 4D schedule window's controller: its kind and when it happened; the
 * Tracker tab lists them.
 */
public class ModelEvent extends EventObject {

    public static final String MODEL_LOADED = "model loaded";
    public static final String TIME_RESET = "time reset";
    public static final String TIME_CHANGED = "time changed";

    private final String name;
    private final Date time = new Date();

    public ModelEvent(Object source, String name) {
        super(source);
        this.name = name;
    }

    /** The kind of change. */
    public String getName() {
        return name;
    }

    /** When the change happened, as hours, minutes and seconds. */
    public String getTime() {
        return new SimpleDateFormat("HH:mm:ss").format(time);
    }

    @Override
    public String toString() {
        return name;
    }
}
