package unnamed;

/** The names of the model's kinds in the program's language: the bundle's "type." keys, else the name itself. */
public class LocaleSwitcher {

    private static final String PREFIX = "type.";

    /** The name of a kind (such as "Object") in the current language. */
    public Object translate(Object name) {
        String text = Messages2.get(PREFIX + name);
        return text.equals(PREFIX + name) ? String.valueOf(name) : text;
    }
}
