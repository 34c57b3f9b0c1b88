package unnamed;

/** A value with the type that it stands for, such as a link's text that is read as a URI. */
public class TypedValue {

    private final Object value;
    private final Class<?> type;

    public TypedValue(Object value, Class<?> type) {
        this.value = value;
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public Class<?> getType() {
        return type;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
