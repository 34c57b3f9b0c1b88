/*
 * Declares twenty-three callbacks that all take the same Payload, a property map, so which method
 * is called tells the kind of change and the map's entries carry its details. Extending
 * EventListener, a marker with no methods, lets these listeners be held in Swing's
 * EventListenerList. An implementor must supply every method, since none has a default body.
 */
package unnamed;

import java.util.EventListener;

/** Told of the changes of a document, its controllers (timeline groups), its picking and its views, each with a {@link Payload}. */
public interface PayloadListener extends EventListener {

    void documentUpdated(Payload payload);

    void documentRestored(Payload payload);

    void documentPropertyChanged(Payload payload);

    void documentReplaced(Payload payload);

    void documentChanged(Payload payload);

    void controllerAdded(Payload payload);

    void controllerRemoved(Payload payload);

    void controllerUpdated(Payload payload);

    void controllerChanged(Payload payload);

    void controllersLoaded(Payload payload);

    void selectionChanged(Payload payload);

    void selectionCleared(Payload payload);

    void pickStarted(Payload payload);

    void pickFinished(Payload payload);

    void pickCancelled(Payload payload);

    void highlightChanged(Payload payload);

    void highlightCleared(Payload payload);

    void viewChanged(Payload payload);

    void viewReset(Payload payload);

    void visibilityChanged(Payload payload);

    void colorChanged(Payload payload);

    void transparencyChanged(Payload payload);

    void settingsChanged(Payload payload);
}
