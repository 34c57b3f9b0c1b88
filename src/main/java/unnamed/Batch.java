package unnamed;

import java.util.Iterator;

/**
 * The reading of one task's points by a pipeline: each step fills one free chunk with the points that the
 * pipeline's filter keeps (after its transform) and hands it to the pipeline's workers.
 */
public class Batch {

    private final JobRunner runner;
    private final Task task;
    /** The task's name. */
    public final String name;
    /** The points the task holds. */
    public final long budget;
    /** The points the filter left out. */
    public long leftover;

    private long read;
    private int chunks;
    private boolean waiting;

    public Batch(JobRunner runner, Task task) {
        this.runner = runner;
        this.task = task;
        this.name = task.getName();
        this.budget = task.getPointCount();
    }

    /**
     * Fills one chunk from the points and hands it on; true when the points are all read. Without a free chunk,
     * or while the pipeline is held (memory low), it can not go on now.
     */
    public boolean process(Iterator<Position2> points) throws TransientException {
        if (runner.idle) {
            waiting = true;
            throw new TransientException(name + ": held");
        }
        Chunk chunk = ChunkedIndexWriter.pollChunk(runner.pendingItems);
        if (chunk == null) {
            waiting = true;
            throw new TransientException(name + ": no free chunk");
        }
        chunk.begin(name + "#" + (++chunks), runner.source, waiting);
        waiting = false;
        while (chunk.hasRoom() && points.hasNext()) {
            Position2 point = runner.transform.apply(points.next());
            read++;
            if (runner.filter.test(point)) {
                chunk.put(point);
            } else {
                leftover++;
            }
        }
        boolean done = !points.hasNext();
        chunk.seal(done);
        runner.outputQueue.offer(chunk);
        return done;
    }

    /** The part of the task's points read, from 0 to 1. */
    public float getProgress() {
        return budget <= 0 ? 1f : (float) read / budget;
    }
}
