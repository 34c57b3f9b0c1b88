package unnamed;

/**
 * What a {@link LifecycleListener} is told: the document, the object or route concerned, each under
 * its key.
 */
public class LifecycleEvent extends PropertyMap {

    private static final long serialVersionUID = 1L;
}
