package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point3d;

import geometry.Point32;

/** A path over a surface as a 3D object: its points in order, boxed round them, and whether it is selected. */
public class PathItem extends SceneItem {

    private final List<Point32> points;
    private boolean selected;

    /** A path of the points (the model is its group's, once added). */
    public PathItem(List<Point32> points) {
        super(null, null, null, corner(points, true), corner(points, false));
        this.points = new ArrayList<>(points);
    }

    private static Point3d corner(List<Point32> points, boolean lower) {
        Bounds box = new Bounds();
        box.addAll(points);
        if (!box.hasPoints()) {
            return null;
        }
        return new Point3d(lower ? box.getMin() : box.getMax());
    }

    /** The path's points, in order. */
    public List<Point32> getPoints() {
        return points;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
