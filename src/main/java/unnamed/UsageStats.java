package unnamed;

/**
 * The memory that the program uses, in megabytes: what its objects take, and what the JVM holds.
 */
public class UsageStats {

    private static final long MB = 1024 * 1024;

    private UsageStats() {
    }

    /** The memory that the program's objects take now. */
    public static long current() {
        Runtime runtime = Runtime.getRuntime();
        return (runtime.totalMemory() - runtime.freeMemory()) / MB;
    }

    /** The memory that the JVM holds. */
    public static long total() {
        return Runtime.getRuntime().totalMemory() / MB;
    }
}
