package unnamed;

/**
 * What became of a tool's result: taken into the document, or nothing to take.
 */
public enum ExecutionResult {
    DONE, NOTHING
}
