package unnamed;

import java.util.LinkedHashMap;

/** The named values that an object hands to its drawing, snapping and styling (sizes, cuts, snap points, its style). */
public class DataMap extends LinkedHashMap<Object, Object> {

    private static final long serialVersionUID = 1L;

    // --- ShapePrimitive's move: an index, the hint of the drag and the object moved ---

    private ToolHint hint;
    private Object target;

    /** The whole number under the key (a Number or a text), or the default when it holds none. */
    public int getInt(Object key, int defaultValue) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? defaultValue : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Puts a measured value under its label's lookup key (as {@code LabelParser.buildKey} makes it). */
    public void putLabeled(String labelKey, double value) {
        put(labelKey, value);
    }

    /** The drag that the move follows (whether it adds to the selection), or null. */
    public ToolHint getHint() {
        return hint;
    }

    public void setHint(ToolHint hint) {
        this.hint = hint;
    }

    /** The object that the move applies to, or null when it has none. */
    public Object getTarget() {
        return target;
    }

    public void setTarget(Object target) {
        this.target = target;
    }
}
