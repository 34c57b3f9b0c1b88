package unnamed;

import java.util.List;

/** Something that offers the items of a context menu opened on it. */
public interface ItemFilter {

    /** The items of the menu, or null for none. */
    List<MenuItem> getContextItems(ContextMenu menu);
}
