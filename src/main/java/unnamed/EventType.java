package unnamed;

/** What happened to a view, as its listeners are told. */
public enum EventType {
    /** The view's image is shown. */
    EVT_TYPE_IMAGE_OK,
    /** The view's navigation history changed. */
    EVT_TYPE_HISTORY_CHANGE,
    EVT_TYPE_OPEN,
    EVT_TYPE_CLOSE,
    /** The view finished loading what it shows. */
    EVT_TYPE_FINISHED
}
