package unnamed;

/**
 * A status message on its way to the status line.
 */
public class MessageEvent {

    private final BaseStatusMessage message;

    public MessageEvent(BaseStatusMessage message) {
        this.message = message;
    }

    public BaseStatusMessage getMessage() {
        return message;
    }
}
