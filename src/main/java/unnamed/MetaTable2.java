package unnamed;

/** Rules of a layer file's field descriptions: how many bits a field's values take, its constant value. */
public class MetaTable2 {

    /** The bits that values from {@code minimum} to {@code maximum} need when stored as {@code value - minimum}. */
    public static int computeBitWidth(long minimum, long maximum) {
        long range = maximum - minimum;
        return range <= 0 ? 0 : 64 - Long.numberOfLeadingZeros(range);
    }

    /** The constant a field's text holds (0 when empty); the label names the field when the text is no number. */
    public static Number parseConstant(String text, String label, boolean integral) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return integral ? (Number) Long.parseLong(text.trim()) : (Number) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw new NumberFormatException(label + ": " + text);
        }
    }
}
