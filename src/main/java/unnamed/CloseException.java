package unnamed;

/**
 * A cursor on an index node that could not be closed: the node was not held by the thread closing it.
 */
public class CloseException extends Exception {

    public CloseException(String message) {
        super(message);
    }
}
