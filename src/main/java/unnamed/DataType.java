package unnamed;

/**
 * Where a shared document's entry comes from: a subscribed copy, a copy waiting for its remote
 * validation, an autoload folder of a camera, an imported file; NULL when none applies.
 */
public enum DataType {
    NULL, Subscriptions, ValidationProcess, AutoloadFiles, ImportedFiles;

    /** The code of the type as a document's rules store it. */
    public int getCode() {
        return ordinal();
    }
}
