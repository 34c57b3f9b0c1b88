package unnamed;

import java.util.ArrayList;

/** What a drawing of the schedule panel produced: the schedules that it drew (null: none). */
public class RenderResult {

    public ArrayList<Schedule> schedules;

    /** Lets go of the schedules drawn. */
    public void flush() {
        schedules = null;
    }
}
