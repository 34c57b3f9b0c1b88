package unnamed;

/**
 * A listener that is told when a path that a component shows or edits changes.
 */
public interface PathListener extends java.util.EventListener {

    /** Called after the path changed. */
    void onStateChanged(PathEvent event);
}
