package unnamed;

/** What a panorama view tells its window: the kind of change ({@link EngineOptions#fireEvent}'s type) and the view it happened to. */
public class DockEvent {

    private final EngineOptions source;
    private final EventType type;

    public DockEvent(EngineOptions source, EventType type) {
        this.source = source;
        this.type = type;
    }

    /** The view that changed. */
    public EngineOptions getSource() {
        return source;
    }

    /** What changed. */
    public EventType getType() {
        return type;
    }
}
