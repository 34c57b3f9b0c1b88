package unnamed;

/** A menu's text that is not looked up in the bundle: a name such as an object's, shown as it is. */
public class MenuTitle extends Messages {

    private final String text;

    public MenuTitle(String text) {
        super(text);
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
