package unnamed;

/** An edit that an {@link EditListener} is told of: its source, the document and what changed, by key. */
public class EditEvent extends PropertyMap {

    /**
     * A fixed serialization id, so the stream form does not depend on the computed default.
     */
    private static final long serialVersionUID = 1L;
}
