package unnamed;

/** An extra part that a panel view may carry beside its own content; the notification cards carry none. */
public interface Accessory {
}
