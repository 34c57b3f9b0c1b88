package unnamed;

/** The properties of a 3D shape: its centre, its radius and its surface area. */
public enum ShapeProperty implements Item3 {
    /**
     * Reordering the constants changes their ordinals and their compareTo order.
     */
    CENTER,
    RADIUS,
    AREA
}
