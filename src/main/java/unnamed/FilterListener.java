package unnamed;

import java.util.EventListener;

/** Told when the text of a filter bar changes or is cleared: a table keeps the rows that the filter matches. */
public interface FilterListener extends EventListener {

    /** The filter changed: the event's properties hold the filter's root under "filter" (null: every row). */
    void filterChanged(FilterEvent event);

    /** The filter was cleared: every row shows again. */
    void filterCleared(FilterEvent event);
}
