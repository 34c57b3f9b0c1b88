package unnamed;

/** One entry of a timeline group ({@link Controller}): a named step that the Event tab lists under its group. */
public class Node4 {

    private final String name;

    public Node4(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
