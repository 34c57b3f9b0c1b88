package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A node of an indexed point cloud that a search loaded: its points, kept until it is disposed of. */
public class NodeKey {

    private final List<Position2> points;

    public NodeKey(List<Position2> points) {
        this.points = new ArrayList<>(points);
    }

    /** Releases the node's points. */
    public void dispose() {
        points.clear();
    }
}
