package unnamed;

/** What a {@link RouteTreeListener} is told, by key: the route tree (its source), the document, the route concerned. */
public class EventPayload extends PropertyMap {

    private static final long serialVersionUID = 1L;

    /** The key of the route tree that tells. */
    public static final String SOURCE = "source";
}
