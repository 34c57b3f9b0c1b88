package unnamed;

/** Told when a model of the project is added, removed, changed, loaded or cleared. */
public interface ModelEventListener {

    void modelAdded(ModelEvent event);

    void modelRemoved(ModelEvent event);

    void modelChanged(ModelEvent event);

    void modelLoaded(ModelEvent event);

    void modelCleared(ModelEvent event);
}
