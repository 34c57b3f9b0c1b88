package unnamed;

import org.jogamp.vecmath.Point3d;

/** Finds the node of the open project's site that a place belongs to. */
public class CatalogLookup {

    private CatalogLookup() {
    }

    /** The node whose station lies nearest the point (within a metre), or null. */
    public static Catalog find(Point3d position) {
        ProjectInfo project = AppContext5.getInstance() == null ? null : AppContext5.getInstance().getProject();
        if (project == null || project.getHomeNode() == null) {
            return null;
        }
        return nearest(project.getHomeNode(), position, 1.0);
    }

    private static Catalog nearest(Catalog node, Point3d position, double within) {
        Catalog best = null;
        double bestDistance = within;
        for (GeoPosition station : node.getPositions()) {
            double distance = station.distanceTo(position);
            if (distance <= bestDistance) {
                best = node;
                bestDistance = distance;
            }
        }
        for (Catalog child : node.getChildren()) {
            Catalog found = nearest(child, position, bestDistance);
            if (found != null) {
                best = found;
                for (GeoPosition station : found.getPositions()) {
                    bestDistance = Math.min(bestDistance, station.distanceTo(position));
                }
            }
        }
        return best;
    }
}
