package unnamed;

/** The properties of a plate or panel that its property panel lists: its centre, its three directions and its sizes. */
public enum Property2 implements Item3 {
    CENTER_X,
    CENTER_Y,
    CENTER_Z,
    DIR_X_X,
    DIR_X_Y,
    DIR_X_Z,
    DIR_Y_X,
    DIR_Y_Y,
    DIR_Y_Z,
    DIR_Z_X,
    DIR_Z_Y,
    DIR_Z_Z,
    WIDTH,
    DEPTH,
    HEIGHT,
    /** An opening's two lengths (ShapePrimitive). */
    LENGTH_U,
    LENGTH_V
}
