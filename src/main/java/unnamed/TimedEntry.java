package unnamed;

import java.util.Calendar;

/**
 * An entry of a 4D page: a text at a time (from its start to its end), as the entry editor
 * ({@link EntryEditorFrame}) writes it and the page keeps it.
 */
public class TimedEntry {

    private String description = "";
    private final Calendar startTime = Calendar.getInstance();
    private final Calendar endTime = Calendar.getInstance();

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The entry's start; set it in place. */
    public Calendar getStartTime() {
        return startTime;
    }

    /** The entry's end; set it in place. */
    public Calendar getEndTime() {
        return endTime;
    }
}
