package unnamed;

import java.text.MessageFormat;

/**
 * A text for the user: a key of the bundle and the arguments that its text takes.
 */
public class Messages {

    public static final Messages ERROR_TITLE = new Messages("error.title");

    /** The label of an icon-only toolbar button: no text. */
    public static final Messages TOOLBAR_STYLE = new Messages("");

    /** The empty text: what a component that needs a text shows when it has none. */
    public static final Messages instance = new Messages(null);

    private final String key;
    private final Object[] args;

    public Messages(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    /** The text of a key. */
    public static String get(String key) {
        return Messages2.get(key);
    }

    /** The text of a key with its arguments put in. */
    public static String format(String key, Object... args) {
        return MessageFormat.format(Messages2.get(key), args);
    }

    @Override
    public String toString() {
        if (key == null) {
            return args.length == 0 ? "" : String.valueOf(args[0]);
        }
        return args.length == 0 ? get(key) : format(key, args);
    }
}
