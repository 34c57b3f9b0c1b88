package unnamed;

/** The stations of the open project that the panorama windows go to: the one shown last. */
public class Atlas {

    private GeoPosition currentItem;

    /**
     * The station shown last; with {@code orFirst}, when none was shown yet, the first station of
     * the active project's site tree. Null when there is none.
     */
    public GeoPosition getCurrentItem(boolean orFirst) {
        // The fallback is not stored: until setCurrentItem is called, every call searches the tree
        // again.
        if (currentItem == null && orFirst) {
            Camera camera = AppContext4.getContext().getActiveCamera();
            if (camera != null && camera.getProject() != null) {
                return first(camera.getProject().getHomeNode());
            }
        }
        return currentItem;
    }

    public void setCurrentItem(GeoPosition value) {
        currentItem = value;
    }

    /**
     * Depth first: a node's own stations come before its children's, and children are searched in
     * order. Null when no node has any.
     */
    private static GeoPosition first(Catalog node) {
        if (node == null) {
            return null;
        }
        if (!node.getPositions().isEmpty()) {
            return node.getPositions().get(0);
        }
        for (Catalog child : node.getChildren()) {
            GeoPosition found = first(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
