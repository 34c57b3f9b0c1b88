package unnamed;

/** How a filter node joins its child. */
public enum Connective {
    L_AND,
    L_OR
}
