package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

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

    /** Who hears fired events, in the order they registered. */
    private static final List<Consumer<Event>> LISTENERS = new CopyOnWriteArrayList<>();
    /** How queued events are fired: 1, each after checking that one is left. */
    private static int mode = 1;
    private final PropertyMap properties = new PropertyMap();

    /** The dispatch mode; never 0 in this program. */
    public static int currentMode() {
        return mode;
    }

    /** Registers a listener of fired events. */
    public static void listen(Consumer<Event> listener) {
        LISTENERS.add(listener);
    }

    /** Hands the event to every listener. */
    public void fire() {
        for (Consumer<Event> listener : LISTENERS) {
            listener.accept(this);
        }
    }

    /** What the event carries, by name (its "actor", the node it acts on). */
    public PropertyMap getProperties() {
        return properties;
    }

    // when the event stands for a long job's progress: its percent and its stages
    private volatile int percent;
    private RangeSet ranges;

    /** The progress of the job that the event follows, in percent. */
    public int getPercent() {
        return percent;
    }

    public void setPercent(int value) {
        percent = value;
    }

    /** The stages of the job that the event follows, or null when it has none. */
    public RangeSet getRanges() {
        return ranges;
    }

    public void setRanges(RangeSet value) {
        ranges = value;
    }
}
