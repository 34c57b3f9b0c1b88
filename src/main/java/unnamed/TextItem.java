package unnamed;

/** A line of text in a detection's debug items (what a step of the search did). */
public class TextItem {

    public String text;

    public TextItem(String text) {
        this.text = text;
    }
}
