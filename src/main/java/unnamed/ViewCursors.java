package unnamed;

import java.awt.Cursor;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The cursors of a view by name: the standard ones (default, hand, crosshair, move, wait,
 * text) and those that the view adds.
 */
public class ViewCursors {

    private final Map<String, Cursor> cursors = new ConcurrentHashMap<>();

    public ViewCursors() {
        cursors.put("default", Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        cursors.put("hand", Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        cursors.put("crosshair", Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        cursors.put("move", Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
        cursors.put("wait", Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        cursors.put("text", Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
    }

    /** Adds or replaces a named cursor. */
    public void put(String name, Cursor cursor) {
        cursors.put(name.toLowerCase(Locale.ROOT), cursor);
    }

    /** The entry of a name; an unknown name gives the default cursor. */
    public Entry lookup(String name) {
        Cursor cursor = name == null ? null : cursors.get(name.toLowerCase(Locale.ROOT));
        return new Entry(cursor != null ? cursor : Cursor.getDefaultCursor());
    }

    /** A cursor found by name. */
    public static final class Entry {

        private final Cursor cursor;

        Entry(Cursor cursor) {
            this.cursor = cursor;
        }

        public Cursor toCursor() {
            return cursor;
        }
    }
}
