package unnamed;

/** The kind of value that a condition compares. */
public enum ValueType {
    V_DECIMAL,
    V_STRING
}
