package unnamed;

import geometry.Point22;
import geometry.Point3d;

/**
 * What a pick in a view hit: the point (through its filter), what it belongs to (a station's
 * panorama or an object) and where its label goes in the image.
 */
public class PlanElement {

    private final RouteFilter filter;
    private Object source;
    private HitKind kind = HitKind.OBJECT;
    /** Where the hit's label goes, as fractions of the image. */
    public Point22 textPosition;

    public PlanElement(RouteFilter filter) {
        this.filter = filter;
    }

    public void setSource(Object value, HitKind hitKind) {
        source = value;
        kind = hitKind;
    }

    public Object getSource() {
        return source;
    }

    public HitKind getKind() {
        return kind;
    }

    /** The point hit, in the world. */
    public Point3d getHitPoint() {
        return filter.getPoint();
    }
}
