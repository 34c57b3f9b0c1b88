package unnamed;

/**
 * A listener that is told when a path that a component shows or edits changes.
 */
public interface PathListener {

    /** Called after the path changed. */
    void onStateChanged(PathEvent event);
}
