package unnamed;

/**
 * A way of showing a panorama and the image channels that a station's layer is made of: the
 * projections (flat, elevated, reversed) show the colour image; the channels name the files
 * that the layer keeps (colour, overlay, depth, the patch's mask, fronts and behinds, weights).
 */
public enum ViewMode2 {
    DEFAULT("color", ColorScheme.COLOR),
    /** The panorama seen from the eye height, the horizon level. */
    FLAT("color", ColorScheme.COLOR),
    /** The panorama seen from above the eye height. */
    ELEVATED("color", ColorScheme.COLOR),
    /** The reversed twin of a station. */
    REVERSED("color", ColorScheme.COLOR),
    COLOR("color", ColorScheme.COLOR),
    OVERLAY("overlay", ColorScheme.COLOR),
    OVERVIEW("overview", ColorScheme.COLOR),
    TILE("tile", ColorScheme.COLOR),
    DEPTH("depth", ColorScheme.GRAY),
    /** The image that the patch starts from. */
    SOURCE("color", ColorScheme.COLOR),
    /** The mask of the areas that the patch fills. */
    MASK("mask", ColorScheme.GRAY),
    /** The patched image in front of the objects. */
    PRIMARY("primary", ColorScheme.COLOR),
    /** The patched image behind the objects. */
    SECONDARY("secondary", ColorScheme.COLOR),
    FRONT_1("front1", ColorScheme.COLOR),
    FRONT_2("front2", ColorScheme.COLOR),
    BEHIND_1("behind1", ColorScheme.COLOR),
    BEHIND_2("behind2", ColorScheme.COLOR),
    /** The mask feathered at its edges. */
    FC2("feather", ColorScheme.GRAY),
    /** The weights of the front image: the complement of a mask. */
    WC2("weight", ColorScheme.GRAY);

    private final String fileName;
    private final ColorScheme colorScheme;

    ViewMode2(String fileName, ColorScheme colorScheme) {
        this.fileName = fileName;
        this.colorScheme = colorScheme;
    }

    /** The name part of the channel's image file. */
    public String getFileName() {
        return fileName;
    }

    public ColorScheme getColorScheme() {
        return colorScheme;
    }

    /** True when the overlay is shown over the panorama. */
    public boolean isVisible() {
        return this == OVERLAY;
    }

    /** The way of showing with the overlay shown or not. */
    public ViewMode2 withVisible(boolean visible) {
        return visible ? OVERLAY : (this == OVERLAY ? DEFAULT : this);
    }

    /** The way of showing with the overlay switched. */
    public ViewMode2 toggleVisible() {
        return withVisible(!isVisible());
    }

    /** The way of showing with the colour switched: colour images to the depth (grey), grey back to colour. */
    public ViewMode2 toggleColor() {
        return colorScheme == ColorScheme.COLOR ? DEPTH : DEFAULT;
    }
}
