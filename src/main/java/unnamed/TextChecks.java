package unnamed;

/** Checks on texts. */
public final class TextChecks {

    private TextChecks() {
    }

    /** True for null, the empty text and a text of blanks only. */
    public static boolean isBlank(String text) {
        return text == null || text.isBlank();
    }
}
