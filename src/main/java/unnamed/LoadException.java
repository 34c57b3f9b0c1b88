package unnamed;

/** Thrown by a loader asked for something its format does not hold. */
public class LoadException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public LoadException() {
        super("not supported by this loader");
    }
}
