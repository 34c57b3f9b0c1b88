package unnamed;

import geometry.Point32;

/** Drapes a found path closely on its surface: its routes resampled at the request's spacing. */
public class Refiner {

    private Refiner() {
    }

    /**
     * The result with each route resampled every {@code request.precision} metres along it (the
     * route's own points kept, points between laid on the straight piece); with {@code keepInfo}
     * the new result keeps what the search kept about the old one.
     */
    public static SearchResult refine(SearchResult result, ModelContext context, SolveRequest request, boolean keepInfo) {
        if (result == null || result.routes == null) {
            return null;
        }
        SearchResult refined = new SearchResult(result);
        for (Route route : result.routes) {
            Route dense = new Route();
            for (int i = 0; i < route.size(); i++) {
                Point32 point = route.getPoint(i);
                if (i > 0) {
                    Point32 previous = route.getPoint(i - 1);
                    int pieces = (int) Math.ceil(previous.distance(point) / request.precision);
                    for (int k = 1; k < pieces; k++) {
                        Point32 between = new Point32();
                        between.interpolate(previous, point, (float) k / pieces);
                        dense.add(between);
                    }
                }
                dense.add(new Point32(point));
            }
            refined.routes.add(dense);
        }
        if (keepInfo) {
            refined.info.putAll(result.info);
        }
        return refined;
    }
}
