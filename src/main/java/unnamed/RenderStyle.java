package unnamed;

/** How a shape view draws its boxes: outlines only, or filled (ESON: filled, outlined in the box's colour). */
public enum RenderStyle {
    WIREFRAME,
    ESON
}
