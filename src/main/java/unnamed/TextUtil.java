package unnamed;

/** Small helpers on texts. */
public class TextUtil {

    private TextUtil() {
    }

    /** The text cut to at most {@code length} characters, the last of them an ellipsis when it is cut. */
    public static String truncate(String text, int length) {
        if (text == null || text.length() <= length) {
            return text;
        }
        return text.substring(0, length - 1) + "\u2026";
    }
}
