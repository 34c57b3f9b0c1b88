package unnamed;

/** Something of the model that the object tree lists and that can be dragged: a group or an element. */
public interface Buildable {

    /** The name that the tree shows. */
    String getName();
}
