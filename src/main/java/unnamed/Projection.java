package unnamed;

/** How a view projects the scene: with perspective or orthographically. */
public enum Projection {
    PERSPECTIVE,
    ORTHOGRAPHIC
}
