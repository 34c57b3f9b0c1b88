package unnamed;

/** An extra part that a panel view may carry beside its own content; the notification cards carry none. */
public interface Accessory {

    /** The category of a read's general log lines. */
    Accessory GENERAL = new Accessory() {
    };

    /** The category of an export's log lines. */
    String CATEGORY = "export";

    /** Keeps a value under the key; an accessory that holds no values drops it. */
    default void put(String key, String value) {
    }

    /** The accessory's value under the key (a grid plane's name or stored grid), or null; none has values by default. */
    default Object get(String key) {
        return null;
    }
}
