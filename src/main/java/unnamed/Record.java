package unnamed;

/** A reference to a model element by its id (what {@link AppContext4#idOf} gives): the node a {@link ResourceDialog} starts on. */
public class Record {

    private final String id;

    public Record(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
