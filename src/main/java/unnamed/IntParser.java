package unnamed;

/**
 * Reads whole numbers from texts.
 */
public class IntParser {

    /** The number that the text holds, or the default when it holds none. */
    public static int parse(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }
}
