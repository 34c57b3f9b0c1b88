package unnamed;

/**
 * Follows an index job: its progress and speed, the tasks it starts and the chunks that had to wait.
 * This one notes them in the log; a caller overrides what it shows.
 */
public class ProgressListener {

    /** The job's progress and speed, each a fraction of 1. */
    public void accept(float progress, float speed) {
        Log.log.debug(String.format("progress %.3f, speed %.3f", progress, speed));
    }

    /** A chunk of points that had to wait for room before it was written. */
    public void report(String chunkName) {
        Log.log.debug("waited: " + chunkName);
    }

    /** A task (an input file) starts. */
    public void onTaskStarted(String taskName) {
        Log.log.debug("started: " + taskName);
    }
}
