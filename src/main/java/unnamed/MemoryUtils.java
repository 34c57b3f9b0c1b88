package unnamed;

/** Reports the Java machine's memory use to the log (long image jobs call it between steps). */
public class MemoryUtils {

    private MemoryUtils() {
    }

    /** Logs the memory in use, free and at most available, in megabytes; at debug level when {@code debug}, else info. */
    public static void report(boolean debug) {
        Runtime runtime = Runtime.getRuntime();
        long mb = 1024L * 1024L;
        String text = String.format("Memory: %d MB used, %d MB free, %d MB max",
                (runtime.totalMemory() - runtime.freeMemory()) / mb, runtime.freeMemory() / mb, runtime.maxMemory() / mb);
        if (debug) {
            Log.log.debug(text);
        } else {
            Log.log.info(text);
        }
    }
}
