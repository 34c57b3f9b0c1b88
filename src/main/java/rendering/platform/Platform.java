package rendering.platform;

import unnamed.Log;

/**
 * The machine a point-cloud tool runs on: starts the tool's log with what the machine offers.
 */
public class Platform {

    private Platform() {
    }

    /** Starts the log's clock and notes the system, its processors and memory, and the Java version. */
    public static void init() {
        Runtime runtime = Runtime.getRuntime();
        Log.init(System.getProperty("os.name") + " " + System.getProperty("os.arch") + ", "
                + runtime.availableProcessors() + " processors, " + (runtime.maxMemory() >> 20) + " MB, Java "
                + System.getProperty("java.version"));
    }
}
