package unnamed;

/**
 * One condition of a filter: the named property of an object (or the object itself when no name
 * is given) compared with a value, as a decimal or as a text.
 */
public class Condition {

    private final String name;
    private final ComparisonOperator operator;
    private final Object value;
    private final ValueType type;

    public Condition(String name, ComparisonOperator operator, Object value, ValueType type) {
        this.name = name;
        this.operator = operator;
        this.value = value;
        this.type = type;
    }

    /**
     * The operator that a filter option names: a constant's name, its "O_" and its "_" optional and
     * any case, or the start of it ("contains", "startsWith"); contains for an unknown name.
     */
    public static ComparisonOperator parseMode(String text) {
        String wanted = text.trim().replace("_", "").toLowerCase();
        for (ComparisonOperator operator : ComparisonOperator.values()) {
            String name = operator.name().replace("_", "").toLowerCase();
            if (name.equals(wanted) || name.substring(1).startsWith(wanted)) {
                return operator;
            }
        }
        return ComparisonOperator.O_CONTAINS_CASE_SENSITIVE;
    }

    /** The value type that a filter option names ("string", "decimal", "V_STRING", any case); a text for an unknown name. */
    public static ValueType parseType(String text) {
        String wanted = text.trim().replace("_", "").toLowerCase();
        for (ValueType type : ValueType.values()) {
            String name = type.name().replace("_", "").toLowerCase();
            if (name.equals(wanted) || name.substring(1).equals(wanted)) {
                return type;
            }
        }
        return ValueType.V_STRING;
    }

    public boolean accepts(Object o) {
        Object actual = o;
        if (name != null) {
            try {
                actual = o.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1)).invoke(o);
            } catch (ReflectiveOperationException e) {
                return false;
            }
        }
        if (actual == null || value == null) {
            return false;
        }
        if (type == ValueType.V_DECIMAL) {
            double a = Double.parseDouble(actual.toString());
            double b = Double.parseDouble(value.toString());
            switch (operator) {
                case O_LESS_OR_EQUAL:
                    return a <= b;
                case O_HIGHER_OR_EQUAL:
                    return a >= b;
                default:
                    return false;
            }
        }
        String a = actual.toString();
        String b = value.toString();
        switch (operator) {
            case O_CONTAINS_CASE_SENSITIVE:
                return a.contains(b);
            case O_STARTS_WITH:
                return a.startsWith(b);
            default:
                return false;
        }
    }
}
