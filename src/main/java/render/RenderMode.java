package render;

/** How a 3D object's surface style is drawn in the views. */
public enum RenderMode {
    /** Shaded faces, with the style's texture when it has one. */
    STANDARD
}
