package unnamed;

import geometry.Point3d;
import geometry.Transform;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * The viewport of a panorama view: the station it shows, its label, whether it is seen
 * flipped, and the way it is shown.
 */
public class ElementInfo {

    private GeoPosition current;
    private String label;
    private boolean flipped;
    private ViewMode2 mode;
    private final boolean locked;

    public ElementInfo(GeoPosition location, ViewMode2 mode, String label, boolean locked) {
        this.current = location;
        this.mode = mode;
        this.label = label;
        this.locked = locked;
    }

    /** A viewport that shows no station yet, unlocked. */
    public ElementInfo() {
        this(null, null, null, false);
    }

    /** The station that the viewport shows, or null. */
    public GeoPosition getCurrent() {
        return current;
    }

    /** Where the shown station lies, or null when the viewport shows none. */
    public Point3d getLocation() {
        return current == null ? null : current.getPosition();
    }

    /** The transform of the viewport's camera: at the shown station, turned as it is; the identity for none. */
    public Transform getTransform() {
        if (current == null) {
            Transform identity = new Transform();
            identity.setIdentity();
            return identity;
        }
        return current.getTransform();
    }

    public boolean isLocked() {
        return locked;
    }

    /** Points the viewport at a station. */
    public void assign(GeoPosition location, String label, boolean flipped, ViewMode2 mode) {
        this.current = location;
        this.label = label;
        this.flipped = flipped;
        this.mode = mode;
    }

    /** Forgets the shown station. */
    public void clear() {
        current = null;
    }

    public String getLabel() {
        return label;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public ViewMode2 getMode() {
        return mode;
    }

    /** The XML element the info was read from (an imported scene entity), or null. */
    private Element element;

    public Element getElement() {
        return element;
    }

    public void setElement(Element value) {
        element = value;
    }

    /** Further attributes by name (a station's dates and summary). */
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public void put(String name, Object value) {
        attributes.put(name, value);
    }

    /** The attribute of the name, or null. */
    public Object get(String name) {
        return attributes.get(name);
    }

    public void putAll(ElementInfo other) {
        attributes.putAll(other.attributes);
    }
}
