package types;

/** The kind of image that a tile descriptor names; a panorama cut into tiles has none of its own. */
public enum ImageKind {
    UNDEFINED
}
