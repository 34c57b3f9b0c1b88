package unnamed;

/** An extra part that a panel view may carry beside its own content; the notification cards carry none. */
public interface Accessory {

    /** The accessory's value under the key (a grid plane's name or stored grid), or null; none has values by default. */
    default Object get(String key) {
        return null;
    }
}
