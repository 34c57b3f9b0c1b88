package unnamed;

/**
 * How a group of the model is drawn in the views: its selection and hover state, and the
 * panorama station it is anchored at.
 */
public class Shape {

    private final ItemKind group;
    private GeoPosition anchor;
    private boolean selected;
    private boolean hovered;

    public Shape(ItemKind group) {
        this.group = group;
    }

    public ItemKind getGroup() {
        return group;
    }

    /** The station that the group is placed at, or null. */
    public GeoPosition getAnchor() {
        return anchor;
    }

    public void setAnchor(GeoPosition value) {
        anchor = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean value) {
        selected = value;
    }

    public boolean isHovered() {
        return hovered;
    }

    public void setHovered(boolean value) {
        hovered = value;
    }
}
