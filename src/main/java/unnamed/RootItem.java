package unnamed;

import java.util.List;

/** The head of a detection's debug items: its owner (null: the detection's own) and the texts under it. */
public class RootItem {

    public final Object owner;
    public List<TextItem> children;

    public RootItem(Object owner) {
        this.owner = owner;
    }
}
