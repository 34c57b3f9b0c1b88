package unnamed;

import java.util.EventListener;

/**
 * Told of what happens to a document and its routes, each with an {@link EventData}: the document
 * under {@link EventData#DOCUMENT}, the routes of a load or reset under {@link EventData#ROUTES},
 * a route added, removed or moved under {@link EventData#ROUTE}.
 */
public interface RouteEventListener extends EventListener {

    void onLoad(EventData args);

    void onInit(EventData args);

    void onStart(EventData args);

    void onPreSave(EventData args);

    void onSave(EventData args);

    void onStop(EventData args);

    void onFocus(EventData args);

    void onBlur(EventData args);

    void onUpdate(EventData args);

    void onHide(EventData args);

    void onShow(EventData args);

    void onSelect(EventData args);

    void onClear(EventData args);

    void onReset(EventData args);

    void onRefresh(EventData args);

    void onAddChild(EventData args);

    void onRemoveChild(EventData args);

    void onMoveChild(EventData args);

    void onPause(EventData args);

    void onResume(EventData args);

    void onClose(EventData args);

    void onRestore(EventData args);

    void onDisable(EventData args);
}
