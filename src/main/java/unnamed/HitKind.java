package unnamed;

/** What a pick in a view hit: an object of the scene or the panorama image. */
public enum HitKind {
    /**
     * A hit on an object of the scene.
     */
    OBJECT,
    /**
     * A hit on the panorama image rather than on an object.
     */
    PANORAMIC
}
