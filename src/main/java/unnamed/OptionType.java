package unnamed;

/** Who made a point of an object: it came with the object, or the user added it. */
public enum OptionType {
    PREDEFINED,
    USER_DEFINED
}
