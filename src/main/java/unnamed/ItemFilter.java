package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Something that offers the items of a context menu opened on it. */
public interface ItemFilter {

    /** The items of the menu, or null for none. */
    List<MenuItem> getContextItems(ContextMenu menu);

    /** A filter that offers the same items wherever the menu opens. */
    static ItemFilter of(Collection<MenuItem> items) {
        List<MenuItem> list = new ArrayList<>(items);
        return menu -> list;
    }
}
