package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The rows of a drawing of the schedule panel: which row each shown entity takes, and their height. */
public class DrawContext {

    public final int rowHeight;
    /** The pixels per second of a page chart's time axis. */
    public double zoom = 1.0;
    /** The time label drawn over a page at the time scrolled to, and its width in pixels. */
    public String label;
    public int width;
    private final Map<MapValue, Integer> rows = new HashMap<>();

    public DrawContext(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    /** Puts an entity on a row (counted from 0, top down). */
    public void setRow(MapValue entity, int row) {
        rows.put(entity, row);
    }

    /** The row of an activity, or of its business when the activity has none; -1 for neither. */
    public int rowOf(Subsection activity) {
        Integer row = rows.get(activity);
        if (row == null) {
            row = rows.get(activity.getParent());
        }
        return row == null ? -1 : row;
    }
}
