package unnamed;

import java.util.List;

/** A surface found in a point set: the cloud object that holds its points and the shapes left out of it. */
public class SurfaceHolder {

    /** The cloud object of a surface: its points. */
    public static class CloudItem {
        private final Hazard hazard;

        public CloudItem(Hazard hazard) {
            this.hazard = hazard;
        }

        public Hazard getHazard() {
            return hazard;
        }
    }

    private final CloudItem item;
    private final List<Obstacle> obstacles;

    public SurfaceHolder(CloudItem item, List<Obstacle> obstacles) {
        this.item = item;
        this.obstacles = obstacles;
    }

    public CloudItem getItem() {
        return item;
    }

    public List<Obstacle> getObstacles() {
        return obstacles;
    }
}
