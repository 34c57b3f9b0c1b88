package unnamed;

/** What a {@link RouteEventListener} is told, by key: the document, its routes, the route concerned. */
public class EventData extends PropertyMap {

    private static final long serialVersionUID = 1L;

    /** The keys of what an event carries. */
    public static final String DOCUMENT = "document", ROUTES = "routes", ROUTE = "route";
}
