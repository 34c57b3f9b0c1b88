package unnamed;

/**
 * A text for the user without arguments.
 */
public class Message extends Messages {

    public Message(String key) {
        super(key);
    }
}
