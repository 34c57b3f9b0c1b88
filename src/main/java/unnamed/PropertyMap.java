package unnamed;

import java.util.LinkedHashMap;

/**
 * Named properties of an object, kept in the order they were put.
 */
public class PropertyMap extends LinkedHashMap<String, Object> {
}
