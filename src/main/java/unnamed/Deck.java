package unnamed;

import geometry.Point3d;
import geometry.Vector3;

/** The projector of a 3D view: turns a screen point back into the ray of the world under it. */
public class Deck {

    private final Filter view;

    public Deck(Filter view) {
        this.view = view;
    }

    /**
     * The ray under the screen point (x, y): its point on the view's plane ({@code origin}), the
     * screen point itself ({@code screen}), and its direction ({@code direction}, {@code ray}).
     */
    public void unproject(int x, int y, int offsetX, int offsetY, ModelContext context, Point3d origin, Point3d screen,
            Vector3 direction, Vector3 ray) {
        origin.set(view.toWorld(x + offsetX, y + offsetY));
        screen.set(x, y, 0);
        direction.set(view.getViewDirection());
        ray.set(view.getViewDirection());
    }
}
