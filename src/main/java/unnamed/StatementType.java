package unnamed;

/** How a connection's statement runs its SQL: the key of the statements that {@link ConnectionManager} keeps for a connection. */
public enum StatementType {
    /** A plain statement that runs any SQL text it is given. */
    SIMPLE
}
