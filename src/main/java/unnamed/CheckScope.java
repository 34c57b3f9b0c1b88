package unnamed;

import java.util.List;

/** Which groups of a model a check looks at. */
public enum CheckScope {
    /** Every group. */
    ALL;

    /** The groups of the model that the check looks at. */
    public List<ItemKind> select(List<ItemKind> groups) {
        return groups;
    }
}
