package unnamed;

/**
 * Where a shared document's entry comes from: a subscribed copy, a copy waiting for its remote
 * validation, an autoload folder of a camera, an imported file; NULL when none applies.
 */
public enum DataType {
    NULL, Subscriptions, ValidationProcess, AutoloadFiles, ImportedFiles,
    /** The detection window's imports: a model of its own for each XML file of groups and entities. */
    DacElements,
    /** The tag-element window's imports: the lines of its tag-element files. */
    TagElements;

    /** The category of the models of the type: "detection" for the detection imports, "document" for the others. */
    public String getCategory() {
        return this == DacElements ? "detection" : "document";
    }

    /** The key of the type, as settings name it. */
    public String getKey() {
        return name();
    }

    /** The type of an entry read from a model or its builder: an imported file; NULL for none. */
    public static DataType of(Object source) {
        return source == null ? NULL : ImportedFiles;
    }

    /** The code of the type as a document's rules store it. */
    public int getCode() {
        return ordinal();
    }
}
