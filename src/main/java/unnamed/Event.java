package unnamed;

/**
 * Something that happened to the program, and the object it came from.
 */
public class Event {

    private final Object source;

    public Event(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }
}
