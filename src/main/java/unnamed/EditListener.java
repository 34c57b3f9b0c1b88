package unnamed;

import java.util.EventListener;

/** Told of the edits of a document's timeline groups (the Event tab's tree). */
public interface EditListener extends EventListener {

    /** The document or one of its properties changed, or its groups were loaded anew. */
    void onEdit(EditEvent event);

    /** The document was restored. */
    void onRestore(EditEvent event);

    /** A group was added. */
    void onAdd(EditEvent event);

    /** A group was removed. */
    void onRemove(EditEvent event);

    /** A group changed. */
    void onChange(EditEvent event);
}
