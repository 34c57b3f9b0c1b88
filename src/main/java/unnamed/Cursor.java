package unnamed;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A hold on one index node: while it is open no other thread writes to the node; closing it lets go.
 */
public class Cursor implements AutoCloseable {

    private final ReentrantLock lock;

    Cursor(ReentrantLock lock) {
        this.lock = lock;
    }

    @Override
    public void close() throws CloseException {
        if (!lock.isHeldByCurrentThread()) {
            throw new CloseException(Thread.currentThread().getName());
        }
        lock.unlock();
    }
}
