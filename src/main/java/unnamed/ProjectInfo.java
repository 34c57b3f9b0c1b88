package unnamed;

import java.util.Locale;

import org.jogamp.vecmath.Tuple3f;

/**
 * The open project as the views see it: its tree of catalog nodes and the panorama stations
 * that lie in them.
 */
public class ProjectInfo {

    private final Catalog homeNode;

    public ProjectInfo(Catalog homeNode) {
        this.homeNode = homeNode;
    }

    /** The point as the project's files write it: "x y z" in metres, to the millimetre. */
    public static String format(Tuple3f point) {
        return String.format(Locale.US, "%.3f %.3f %.3f", point.x, point.y, point.z);
    }

    /** The root node of the project's tree. */
    public Catalog getHomeNode() {
        return homeNode;
    }

    /** The station of the project with the id, or null. */
    public GeoPosition lookupId(String id) {
        return find(homeNode, id, true);
    }

    /** The station of the project with the key (that names it across projects), or null. */
    public GeoPosition lookupKey(String key) {
        return find(homeNode, key, false);
    }

    private static GeoPosition find(Catalog node, String name, boolean byId) {
        if (node == null || name == null) {
            return null;
        }
        for (GeoPosition position : node.getPositions()) {
            if (name.equals(byId ? position.getId() : position.getKey())) {
                return position;
            }
        }
        for (Catalog child : node.getChildren()) {
            GeoPosition found = find(child, name, byId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The factor from the unit that the key names (a document's length unit) to metres; the project measures in metres. */
    public Double getUnitFactor(String unitKey) {
        return 1.0;
    }
}
