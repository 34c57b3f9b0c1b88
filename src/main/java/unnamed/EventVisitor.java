package unnamed;

/** What a walk over the current selection hands its callback for each selected object. */
public interface EventVisitor {

    /** The selected object. */
    Object getObject();
}
