package unnamed;

import geometry.Point3d;

/** Where a ray meets a 3D object (a {@link PickResult}), with the colour there. */
public class HitResult extends PickResult {

    private int color;

    public HitResult(Point3d point, double distance) {
        super(point, distance, null);
    }

    public int getColor() {
        return color;
    }

    /** The RGB colour of what was hit. */
    public void setColor(int rgb) {
        color = rgb;
    }
}
