package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * A thread of a pipeline: it takes the chunks that batches fill, finds each point's leaf in the octree and hands
 * the chunk to the index writer, until every task is done (or the pipeline failed); then it counts down.
 * It keeps the figures of its work.
 */
public class Worker implements Runnable {

    private final JobRunner runner;
    private final CountDownLatch done;
    /** The chunks handed on. */
    public long tiles;
    /** The bytes of records handed on. */
    public long bytes;
    /** The points placed in the tree. */
    public long cost;
    /** The times it looked for a chunk. */
    public int readCalls;
    /** The chunks it gave the writer. */
    public int enqueueCalls;

    public Worker(JobRunner runner, CountDownLatch done) {
        this.runner = runner;
        this.done = done;
    }

    @Override
    public void run() {
        try {
            while (!runner.hasError()) {
                // read before looking: once every task is done, an empty queue stays empty
                boolean tasksDone = runner.completedCount.get() >= runner.totalCount.get();
                Chunk chunk = runner.outputQueue.poll();
                readCalls++;
                if (chunk == null) {
                    if (tasksDone) {
                        break;
                    }
                    Thread.sleep(2);
                    continue;
                }
                chunk.locate();
                tiles++;
                bytes += chunk.data.remaining();
                cost += chunk.getTotal() - chunk.getSkipped();
                runner.inputQueue.offer(chunk);
                enqueueCalls++;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            done.countDown();
        }
    }
}
