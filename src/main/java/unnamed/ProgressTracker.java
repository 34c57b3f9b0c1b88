package unnamed;

/** Starts the progress of a job that the user sees, logging what it is. */
public class ProgressTracker {

    private ProgressTracker() {
    }

    /** A running progress of the job named (a message key or a plain text). */
    public static Progress start(String label) {
        Log.log.info(Messages2.get(label));
        return new Progress();
    }
}
