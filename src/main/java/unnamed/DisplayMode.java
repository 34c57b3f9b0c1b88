package unnamed;

/** How a view shows the site's local areas around the shown station. */
public enum DisplayMode {
    DEFAULT,
    HOVER,
    DISPLAY_NEAREST_SITE_LOCAL_AREAS,
    DISPLAY_ATTACHED_SITE_LOCAL_AREAS;

    /** The mode's place among the choices that the view settings dialog offers, counted from 1. */
    public int getIndex() {
        return ordinal() + 1;
    }
}
