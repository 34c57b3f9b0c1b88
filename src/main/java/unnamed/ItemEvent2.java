package unnamed;

import java.util.EventObject;

/** An event forwarded about an item: its source is what holds the item (a view or a panel showing it). */
public class ItemEvent2 extends EventObject {

    private static final long serialVersionUID = 1L;

    /** What holds the item that the event is about. */
    public interface Source {
        Item2 getItem();
    }

    public ItemEvent2(Source source) {
        super(source);
    }

    @Override
    public Source getSource() {
        return (Source) super.getSource();
    }
}
