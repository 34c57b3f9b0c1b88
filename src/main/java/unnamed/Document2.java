package unnamed;

/** The document that a {@link Recorder2} records into: its name and its status ("saved", "modified", ...). */
public class Document2 {

    private final String name;
    private final String status;
    private final Model model = new Model();

    /** The model that the document records. */
    public Model getModel() {
        return model;
    }

    public Document2(String name, String status) {
        this.name = name;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return name;
    }
}
