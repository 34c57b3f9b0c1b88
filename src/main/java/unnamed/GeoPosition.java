package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import geometry.Point22;
import geometry.Point3d;
import geometry.Transform;
import geometry.Vector3;
import handles.OwnerHandle;
import imaging.Handle;

/**
 * A panorama station (a locator): where a 360 degree image was taken, with its id, its place
 * and up direction in the model, its scan layer and the group it belongs to. A station may
 * have a reversed twin (the same place seen the other way, whose parent it is) and a linked
 * station below it. Windows hold a station while they show it; jobs mark it while they run.
 */
public class GeoPosition {

    private final String id;
    private final String key;
    private GeoPosition parent;
    private GeoPosition reversed;
    private GeoPosition linked;
    private boolean isReversed;

    private final Point3d position = new Point3d();
    private final Vector3 up = new Vector3(0.0, 1.0, 0.0);
    private ModelContext context;
    private Layer2 layer;
    private ItemKind group;
    private CameraPolicy cameraPolicy;
    private int order;
    private volatile boolean dirty;

    private final Set<OwnerHandle<?>> holders = Collections.newSetFromMap(new IdentityHashMap<>());
    private final List<Handle<?>> jobs = new ArrayList<>();

    public GeoPosition(String id, String key) {
        this.id = id;
        this.key = key;
    }

    public String getId() {
        return id;
    }

    /** The key that names the station across projects. */
    public String getKey() {
        return key;
    }

    // What the stations' table (RecordQueries) keeps of the station beside its id.
    private String label;
    private String text;
    private String region;
    private Integer value = 0;
    private Integer count = 0;
    private final java.util.Date date = new java.util.Date();

    /** The node of the site tree that the station belongs to (its scan layer's), or null. */
    public Catalog getCatalog() {
        return layer == null ? null : layer.getCatalog();
    }

    /** The node whose page shows the station, whose title the stations' table keeps as its source. */
    public Catalog getSource() {
        return getCatalog();
    }

    /** The station's state for the stations' table: BUSY while a job runs on it, MODIFIED when changed, else READY. */
    public String getStatus() {
        return isBusy() ? "BUSY" : dirty ? "MODIFIED" : "READY";
    }

    /** When the station was made. */
    public java.util.Date getDate() {
        return date;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /** The station whose reversed twin this one is; null for a normal station. */
    public GeoPosition getParent() {
        return parent;
    }

    public boolean isReversed() {
        return isReversed;
    }

    /** The reversed twin of this station, made when first asked for. */
    public synchronized GeoPosition getReversed() {
        if (isReversed) {
            return this;
        }
        if (reversed == null) {
            reversed = new GeoPosition(id, key);
            reversed.isReversed = true;
            reversed.parent = this;
            reversed.position.set(position);
            reversed.up.set(up);
            reversed.context = context;
            reversed.layer = layer;
            reversed.group = group;
            reversed.order = order;
        }
        return reversed;
    }

    /** The station linked below this one, or null. */
    public GeoPosition getLinked() {
        return linked;
    }

    public void setLinked(GeoPosition value) {
        linked = value;
    }

    /**
     * The form of the station that the view asks for: its reversed twin when {@code reversed}
     * is set, else the normal station.
     */
    public static GeoPosition resolve(GeoPosition position, boolean reversed) {
        if (position == null) {
            return null;
        }
        if (reversed) {
            return position.getReversed();
        }
        return position.isReversed && position.parent != null ? position.parent : position;
    }

    /** True for the same station (the same id and key and form). */
    public boolean sameAs(GeoPosition other) {
        return other != null && Objects.equals(id, other.id) && Objects.equals(key, other.key)
                && isReversed == other.isReversed;
    }

    /** The centre of the panorama in model space. */
    public Point3d getPosition() {
        return new Point3d(position);
    }

    public void setPosition(org.jogamp.vecmath.Tuple3d value) {
        position.set(value);
    }

    /** Where the eye is when the panorama is shown: its centre. */
    public Point3d getEyePosition() {
        return getPosition();
    }

    /** The up direction of the panorama in model space. */
    public Vector3 getUp() {
        return new Vector3(up);
    }

    public void setUp(org.jogamp.vecmath.Tuple3d value) {
        up.set(value);
        up.normalize();
    }

    /** The transform from the station's frame (origin at its centre, its up as +Y) to model space. */
    public Transform getTransform() {
        Transform t = new Transform();
        t.setIdentity();
        Vector3 y = getUp();
        Vector3 x = Dynamics.cross(y, new Vector3(0.0, 0.0, 1.0));
        if (x.lengthSquared() == 0.0) {
            x = new Vector3(1.0, 0.0, 0.0);
        }
        x.normalize();
        Vector3 z = Dynamics.cross(x, y);
        t.setColumn(0, x.x, x.y, x.z, 0.0);
        t.setColumn(1, y.x, y.y, y.z, 0.0);
        t.setColumn(2, z.x, z.y, z.z, 0.0);
        t.setColumn(3, position.x, position.y, position.z, 1.0);
        return t;
    }

    /** The model that the station belongs to. */
    public ModelContext getContext() {
        return context;
    }

    public void setContext(ModelContext value) {
        context = value;
    }

    /** The scan layer that holds the station's images. */
    public Layer2 getLayer() {
        return layer;
    }

    public void setLayer(Layer2 value) {
        layer = value;
    }

    /** The group of objects that the station belongs to, or null. */
    public ItemKind getGroup() {
        return group;
    }

    public void setGroup(ItemKind value) {
        group = value;
    }

    /** The policy that limits how the station may be shown, or null. */
    public CameraPolicy getCameraPolicy() {
        return cameraPolicy;
    }

    public void setCameraPolicy(CameraPolicy value) {
        cameraPolicy = value;
    }

    /** The station's order among the stations that a patch treats. */
    public int getOrder() {
        return order;
    }

    public void setOrder(int value) {
        order = value;
    }

    /** True when a way of showing is possible: the reversed form needs a reversed twin, any other the colour image. */
    public boolean supports(ViewMode2 mode, boolean strict) {
        if (mode == ViewMode2.REVERSED) {
            return isReversed || !strict;
        }
        return layer != null && layer.getFirstImage(strict) != null;
    }

    /** True when the station's images changed since it was last shown. */
    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean value) {
        dirty = value;
    }

    /** A window takes hold of the station. */
    public synchronized void acquire(OwnerHandle<?> handle) {
        holders.add(handle);
    }

    /** A window lets go of the station. */
    public synchronized void release(OwnerHandle<?> handle) {
        holders.remove(handle);
    }

    public synchronized boolean isHeldBy(OwnerHandle<?> handle) {
        return holders.contains(handle);
    }

    /** True while a window holds the station. */
    public synchronized boolean isHeld() {
        return !holders.isEmpty();
    }

    /** Marks a job as running on the station. */
    public synchronized void track(Handle<?> job) {
        jobs.add(job);
    }

    public synchronized void untrack(Handle<?> job) {
        jobs.remove(job);
    }

    /** True while a job runs on the station. */
    public synchronized boolean isBusy() {
        return !jobs.isEmpty();
    }

    /** A renderer that shows this station's panorama in the view. */
    public Defaults newRenderer(EngineOptions view, boolean cached) {
        return new Defaults(this, view, cached);
    }

    /**
     * Where a direction (in the station's frame) meets the panorama image, as fractions of its
     * width and height: longitude across the full turn, latitude across the vertical range.
     */
    public Point22 project(Vector3 direction, double verticalRange) {
        double length = direction.length();
        if (length == 0.0) {
            return new Point22(0.5, 0.5);
        }
        double longitude = Math.atan2(direction.x, direction.z);
        double latitude = Math.asin(Math.max(-1.0, Math.min(1.0, direction.y / length)));
        double u = (longitude + Math.PI) / (2.0 * Math.PI);
        double v = 0.5 - latitude / verticalRange;
        return new Point22(u, Math.max(0.0, Math.min(1.0, v)));
    }

    /** The distance from the station's centre to a point of model space. */
    public double distanceTo(org.jogamp.vecmath.Tuple3d point) {
        return point == null ? Double.POSITIVE_INFINITY : Dynamics.distance(position, point);
    }

    /** True when the object's box comes within the distance of the station's centre. */
    public boolean overlaps(Bounds2 bounds, float distance) {
        org.jogamp.vecmath.Point3d min = bounds.getMin();
        org.jogamp.vecmath.Point3d max = bounds.getMax();
        if (min == null || max == null) {
            return false;
        }
        double dx = Math.max(Math.max(min.x - position.x, 0.0), position.x - max.x);
        double dy = Math.max(Math.max(min.y - position.y, 0.0), position.y - max.y);
        double dz = Math.max(Math.max(min.z - position.z, 0.0), position.z - max.z);
        return Math.sqrt(dx * dx + dy * dy + dz * dz) <= distance;
    }

    @Override
    public String toString() {
        return isReversed ? id + " (reversed)" : id;
    }

    private final java.util.Map<PropertyKey, Object> properties = new java.util.EnumMap<>(PropertyKey.class);

    /** A property of the station (such as the view it is seen in, which a panorama window's title names), or null. */
    public Object getProperty(PropertyKey key) {
        return properties.get(key);
    }

    public void setProperty(PropertyKey key, Object value) {
        properties.put(key, value);
    }
}
