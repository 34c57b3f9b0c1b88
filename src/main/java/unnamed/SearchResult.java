package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import geometry.Point32;

/** A found path: its routes of world points, and what the search kept about it (its solution...). */
public class SearchResult {

    /** What the search kept about a result, by key; released once the result became an item. */
    public static class Info extends HashMap<String, Object> {
        private static final long serialVersionUID = 1L;

        /** Lets go of what was kept. */
        public void release() {
            clear();
        }
    }

    public final Object source;
    public List<Route> routes = new ArrayList<>();
    public final Info info = new Info();

    /** A result of the source's search (null: the search's own). */
    public SearchResult(Object source) {
        this.source = source;
    }

    /** The points of the first route (none without routes); {@code closed} ends them with the first again. */
    public List<Point32> getPath(boolean closed) {
        List<Point32> path = new ArrayList<>();
        if (routes != null && !routes.isEmpty()) {
            path.addAll(routes.get(0).getPoints());
            if (closed && !path.isEmpty()) {
                path.add(path.get(0));
            }
        }
        return path;
    }

    /**
     * The path as an object of the model of {@code model}; {@code hidden} and {@code hiddenIn3d}
     * hide it in the views and in 3D. The points are world points already ({@code world}).
     */
    public PathItem toItem(boolean world, AppContext2 runner, ModelContext model, boolean hidden, boolean hiddenIn3d) {
        PathItem item = new PathItem(getPath(false));
        item.setProperty(PropertyKind.DRAWN, !hidden, false);
        item.setProperty(PropertyKind.DRAWN_IN_3D, !hiddenIn3d, false);
        return item;
    }
}
