package unnamed;

/** The mouse events an overlay control listens to, each a bit of an event mask. */
public enum InputEventType {
    EVT_TYPE_MOUSE_PRESSED,
    EVT_TYPE_MOUSE_RELEASED;

    /** This type's bit in an event mask. */
    public int mask() {
        return 1 << ordinal();
    }

    /** The event mask holding this type and the other. */
    public int combine(InputEventType other) {
        return mask() | other.mask();
    }
}
