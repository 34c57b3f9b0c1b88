package unnamed;

/** The handle of a 3D object that a move starts from. */
public enum Anchor {
    /**
     * A move starts either from the object's centre or from a corner.
     */
    CENTER,
    CORNER
}
