package unnamed;

import java.util.EventListener;

/** Told of the changes of a route tree ({@link TreeEventSource}). */
public interface RouteTreeListener extends EventListener {

    /** The tree was built anew (a load or a reset) or the document changed. */
    void changed(EventPayload event);

    /** The document was cleared. */
    void updated(EventPayload event);

    /** A route was added to the tree. */
    void added(EventPayload event);

    /** A route was removed. */
    void removed(EventPayload event);

    /** A route was taken out of the tree to be moved. */
    void detached(EventPayload event);
}
