package unnamed;

/** A row element that records into a document; the tree column shows its document's status and, bold, whether it records now. */
public class Recorder2 {

    private final String name;
    private final Document2 document;
    private boolean active;

    public Recorder2(String name, Document2 document) {
        this.name = name;
        this.document = document;
    }

    public String getName() {
        return name;
    }

    /** The document it records into, or null. */
    public Document2 getDocument() {
        return document;
    }

    /** Whether it records now. */
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public String toString() {
        return name;
    }
}
