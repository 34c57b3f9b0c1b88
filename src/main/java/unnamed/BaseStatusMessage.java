package unnamed;

/**
 * A message of a long job for the status line: the phase it is in, its state and its progress;
 * each kind of job describes itself.
 */
public abstract class BaseStatusMessage {

    /** The phase of a detection job. */
    public enum Phase {
        DETECT, PROPAG, TEXTURING
    }

    /** How far a job is: running, failed or done. */
    public enum State {
        /**
         * Only the two DONE states end a job.
         */
        ONGOING, DONE_FAIL, DONE_SUCCESS
    }

    /**
     * Phase, state and result start null, so describe may be called before any of them is set.
     */
    protected Phase phase;
    protected State state;
    /** The progress in percent; 0 while unknown. */
    protected double progress;

    public void setPhase(Phase phase) {
        this.phase = phase;
    }

    public void setState(State state) {
        this.state = state;
    }

    /** What the job found (its item), kept with the message that ends it. */
    protected Object result;

    public void setResult(Object result) {
        this.result = result;
    }

    /** The kind of job the message is about (1 phases, 3 detection). */
    public abstract int kind();

    /** The text the status line shows, or null when the message has nothing to show. */
    public abstract String describe();
}
