package unnamed;

/** The kind of a notification card: a shared document's notice, or a message with an action button. */
public enum MessageType {
    /**
     * A notice about a shared document.
     */
    SUBSCRIPTIONNOTIFICATION,
    /**
     * A message that carries an action button.
     */
    MESSAGEWITHACTION
}
