package unnamed;

/** A text built up piece by piece: a start value, then appended parts. */
public class Emitter {

    private final StringBuilder value = new StringBuilder();

    public void setValue(String text) {
        value.setLength(0);
        value.append(text);
    }

    public Emitter append(String text) {
        value.append(text);
        return this;
    }

    public String getValue() {
        return value.toString();
    }
}
