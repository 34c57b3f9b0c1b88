package unnamed;

/** An element of the model (not a group) that can be dropped on a view; the view then shows it. */
public interface Element2 extends Buildable {

    /** Shows the element in the view it was dropped on. */
    void dropOn(EngineOptions view);
}
