package unnamed;

import java.util.EventListener;

/**
 * A listener that is told when a path that a component shows or edits changes.
 */
public interface PathListener extends EventListener {

    /** Called after the path changed. */
    void onStateChanged(PathEvent event);
}
