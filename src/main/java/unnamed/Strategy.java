package unnamed;

/**
 * How a licence is checked: against a licence text alone, or by the Cryptlex licence server.
 */
public enum Strategy {
    TEXT,
    CRYPTLEX
}
