package unnamed;

/**
 * A step of a job that cannot go on now but may later (no free chunk, memory low): it is tried again.
 */
public class TransientException extends Exception {

    public TransientException(String message) {
        super(message);
    }
}
