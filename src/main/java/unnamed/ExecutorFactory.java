package unnamed;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The thread pools of the point-cloud jobs: one pool a storage root, so that the jobs on one disk share it.
 */
public class ExecutorFactory {

    private static final Map<Path, ExecutorService> pools = new HashMap<>();

    private ExecutorFactory() {
    }

    /** The pool of the storage root (null: the pool of paths without a root); made at the first call. */
    public static synchronized ExecutorService forPath(Path root) {
        ExecutorService pool = pools.get(root);
        if (pool == null || pool.isShutdown()) {
            String name = "io-" + (root == null ? "default" : root.toString()) + "-";
            AtomicInteger count = new AtomicInteger();
            pool = Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, name + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            });
            pools.put(root, pool);
        }
        return pool;
    }

    /** The threads that the pools keep for their own work: one a storage root. */
    public static synchronized int reservedThreads() {
        return pools.size();
    }
}
