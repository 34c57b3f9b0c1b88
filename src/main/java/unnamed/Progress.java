package unnamed;

/** How far a running job of a project has come: the part done (0 to 1) and whether it still runs. */
public class Progress {

    private volatile double fraction;
    private volatile boolean running = true;

    /** The part of the job done, from 0 to 1. */
    public double getFraction() {
        return fraction;
    }

    public void setFraction(double value) {
        fraction = Math.max(0.0, Math.min(1.0, value));
    }

    /** The job stops (false) or runs again (true). */
    public void setRunning(boolean value) {
        running = value;
    }

    /** True once the job no longer runs. */
    public boolean isFinished() {
        return !running;
    }
}
