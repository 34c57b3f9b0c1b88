package unnamed;

/** The tool mode of the 3D views: plain picking, moving the selection, or turning it. */
public enum Mode {
    /**
     * Plain picking: the selection is neither moved nor turned.
     */
    DEFAULT,
    TRANSLATE,
    ROTATE
}
