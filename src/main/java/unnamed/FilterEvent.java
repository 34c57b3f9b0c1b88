package unnamed;

/** What a filter bar tells its listeners: the filter's properties (none when it was cleared). */
public class FilterEvent {

    private final PropertyMap properties;

    public FilterEvent(PropertyMap properties) {
        this.properties = properties;
    }

    /** The filter's properties: its root {@link CompositeFilter} under "filter"; null for a cleared filter. */
    public PropertyMap getProperties() {
        return properties;
    }
}
