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
    /** The view the pick was made in, drawn anew when the pick changes what it shows; null for none. */
    public EngineOptions shape;

    /** The obfuscator's holder (unset: null keeps SkyRenderer on its plain path). */
    private static AppState[] holder;

    public static AppState[] fetch() {
        return holder;
    }

    public static void update(AppState[] value) {
        holder = value;
    }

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

    /** The point hit, as a point of a fit. */
    public Position2 getPosition() {
        return new SegmentRecord(getHitPoint());
    }

    // ObjectNode's members

    /** A copy of the hit: the same point, what it belongs to, its label's place and its view. */
    public PlanElement(PlanElement other) {
        this(other.filter);
        setSource(other.source, other.kind);
        textPosition = other.textPosition;
        shape = other.shape;
    }

    /** The object hit when it has a box (a {@link Bounds2}); null for a station or a point. */
    public Bounds2 getBounds() {
        return source instanceof Bounds2 ? (Bounds2) source : null;
    }
}
