package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A walk over a traced surface from a cell, to each touching cell in turn (breadth first). */
public class Walker {

    private final SurfaceTracer tracer;
    private final Deque<Hit> queue = new ArrayDeque<>();
    private final Set<Long> seen = new HashSet<>();

    public Walker(SurfaceTracer tracer, Hit start) {
        this.tracer = tracer;
        queue.add(start);
        seen.add(start.cell);
    }

    /** Walks to at most {@code count} more cells and returns them. */
    public List<Hit> step(int count) {
        List<Hit> reached = new ArrayList<>();
        while (reached.size() < count && !queue.isEmpty()) {
            Hit hit = queue.poll();
            reached.add(hit);
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        Hit next = tracer.neighbour(hit.cell, dx, dy, dz);
                        if (next != null && seen.add(next.cell)) {
                            queue.add(next);
                        }
                    }
                }
            }
        }
        return reached;
    }

    /** True once every cell that the walk can reach was walked to. */
    public boolean isFinished() {
        return queue.isEmpty();
    }
}
