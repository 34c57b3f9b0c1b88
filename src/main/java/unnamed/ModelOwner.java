package unnamed;

/** A holder of a model, such as a window showing a view. */
public interface ModelOwner {

    /** The model held, or null. */
    Object getModel();
}
