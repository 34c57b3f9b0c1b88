package unnamed;

/** A station was changed or removed: its id. */
public class LocatorEvent extends Event {

    private final String locatorId;

    public LocatorEvent(Object source, String locatorId) {
        super(source);
        this.locatorId = locatorId;
    }

    public String getLocatorId() {
        return locatorId;
    }
}
