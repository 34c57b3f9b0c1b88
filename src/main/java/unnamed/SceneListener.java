package unnamed;

/** A 3D view that follows its project's model changes, the program's selection and the detection job's events on a shape. */
public interface SceneListener extends ModelListener2, ViewListener {

    /** Called after an object's own data changed. */
    void onModelEvent(ChangeEvent2 event);

    /** Called when the detection job reports on a shape. */
    void onViewEvent(ViewEvent event);

    @Override
    default void modelChanged(ChangeEvent2 event) {
        onModelEvent(event);
    }
}
