package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Named properties of an object, kept in the order they were put.
 */
public class PropertyMap extends LinkedHashMap<String, Object> {

    /** Files a value under a number, as a read's counts by record type are kept. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object put(Integer key, Object value) {
        return ((Map) this).put(key, value);
    }

    /** The second values filed by {@link #put(Object, Object, Object)}, by key. */
    private final Map<Object, Object> seconds = new HashMap<>();

    /** Files two values under any key: get answers the first, getSecond the second. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void put(Object key, Object first, Object second) {
        ((Map) this).put(key, first);
        seconds.put(key, second);
    }

    public Object getSecond(Object key) {
        return seconds.get(key);
    }

    /** The text of a property, or the default when the map has none. */
    public String getString(Object key, String defaultValue) {
        return lookup(key, defaultValue);
    }

    /** The property named by the key's text (a column, a value to convert), or null. */
    public Object lookup(Object key) {
        return get(String.valueOf(key));
    }

    /** A list property: a list as it is kept, a text as its lines; empty when the map has none. */
    public List<?> getList(String key) {
        Object value = get(key);
        if (value instanceof List) {
            return (List<?>) value;
        }
        return value == null ? List.of() : Arrays.asList(value.toString().split("\n"));
    }

    /** The text of a property, or the default when the map has none. */
    public String lookup(Object key, String defaultValue) {
        Object value = get(key);
        return value == null ? defaultValue : value.toString();
    }

    /** The number that a property holds (a Number or a text), or the default when it holds none. */
    public double getDouble(Object key, double defaultValue) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? defaultValue : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The whole number that a property holds (a Number or a text), or the default when it holds none. */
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

    /** The number that a property holds (a Number or a text) as a float, or the default when it holds none. */
    public float getFloat(Object key, float defaultValue) {
        return (float) getDouble(key, defaultValue);
    }

    /** The truth value that a property holds (a Boolean or the text true or false), or the default when it holds none. */
    public boolean getBoolean(Object key, boolean defaultValue) {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String text = value == null ? "" : value.toString().trim();
        if (text.equalsIgnoreCase("true")) {
            return true;
        }
        return text.equalsIgnoreCase("false") ? false : defaultValue;
    }

    /** The keys of the properties, in the order they were put. */
    public Object[] keys() {
        return keySet().toArray();
    }

    /** The property when it is of the type, else the default. */
    public <T> T getObject(Object key, Class<T> type, T defaultValue) {
        Object value = get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    /** The map's entries (key and value), in their order. */
    public Set<Map.Entry<String, Object>> entries() {
        return entrySet();
    }

    /** True when the map holds the named property. */
    public boolean hasProperty(String key) {
        return containsKey(key);
    }

    /** The named property, or null. */
    public Object getProperty(String key) {
        return get(key);
    }

    /** Sets the named property. */
    public void setProperty(String key, Object value) {
        put(key, value);
    }

    /** The key at that place, in the order the keys were put. */
    public String getKey(int index) {
        return (String) keySet().toArray()[index];
    }

    // how many users hold each property (a shared cache's entries)
    private final Map<String, Integer> counts = new HashMap<>();

    /** Sets the named property and the count of its users. */
    public Object put(String key, Object value, int count) {
        counts.put(key, count);
        return put(key, value);
    }

    /** The count of the named property's users; 0 when it has none or the map doesn't hold it. */
    public Integer getCount(String key) {
        return containsKey(key) ? counts.getOrDefault(key, 0) : 0;
    }

    /** Sets the count of the named property's users. */
    public void setCount(String key, int count) {
        counts.put(key, count);
    }

    @Override
    public Object remove(Object key) {
        counts.remove(key);
        return super.remove(key);
    }
}
