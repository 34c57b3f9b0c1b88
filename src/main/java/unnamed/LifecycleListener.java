package unnamed;

import java.util.EventListener;

/**
 * Hears what happens to the pages, items and routes that an editor frame ({@link SettingsFrame2})
 * works on: the frame relays each call to the panels registered with it. Not the 4D window's
 * {@link PickerListener}.
 */
public interface LifecycleListener extends EventListener {

    void onStart(LifecycleEvent e);

    void onStop(LifecycleEvent e);

    void onPause(LifecycleEvent e);

    void onResume(LifecycleEvent e);

    /** An object of the scene moved or failed to; the event holds the document and the object. */
    void onError(LifecycleEvent e);

    void onFinish(LifecycleEvent e);

    void onCancelled(LifecycleEvent e);

    void onProgress(LifecycleEvent e);

    void onSkip(LifecycleEvent e);

    void onRetry(LifecycleEvent e);

    void onReset(LifecycleEvent e);

    void onLoad(LifecycleEvent e);

    void onDetach(LifecycleEvent e);

    /** The routes of the document changed: lists of routes are built anew. */
    void fireUpdate(LifecycleEvent e);

    /** A route was saved: lists of routes are built anew. */
    void fireSave(LifecycleEvent e);

    /** The objects of the scene changed: lists of objects are built anew. */
    void fireCheck(LifecycleEvent e);

    void onIdle(LifecycleEvent e);

    /** The scene was read anew: lists of objects are built anew. */
    void fireRefresh(LifecycleEvent e);

    void onFlush(LifecycleEvent e);

    void onClose(LifecycleEvent e);

    void onSync(LifecycleEvent e);

    void onMerge(LifecycleEvent e);

    void onRevert(LifecycleEvent e);
}
