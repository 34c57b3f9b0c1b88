package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A list of events queued to be fired together by a {@link BatchAction}. */
public class EventBatch {

    private final List<Event> entries = new ArrayList<>();

    public void add(Event event) {
        entries.add(event);
    }

    /** The queued events, in the order they were added. */
    public List<Event> entries() {
        return entries;
    }
}
