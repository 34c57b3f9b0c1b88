package unnamed;

import geometry.Transform;

import org.jogamp.vecmath.Point3d;

/**
 * An entity of an imported XML scene: its id, its frame (axes and origin) and its extent in that
 * frame's x/y plane; it becomes an object of the model.
 */
public abstract class SceneEntity {

    /** The extent in the entity's own x/y plane. */
    public double minX;
    public double minY;
    public double maxX;
    public double maxY;

    public final EntityAttributes attributes = new EntityAttributes();
    /** What handles the entity once imported (the import's log), or null. */
    public Accessory handler;

    private String id;
    private Transform transform;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Transform getTransform() {
        return transform;
    }

    public void setTransform(Transform transform) {
        this.transform = transform;
    }

    /**
     * The entity as an object of the model, named by its id, of the kind its type names: its box
     * encloses its extent, in world coordinates with {@code world} (through its frame, then the
     * model's placement when a model is given), else in its own frame. {@code hidden} and
     * {@code hiddenIn3d} hide it in the views and in 3D.
     */
    public Bounds2 createItem(boolean world, AppContext2 runner, ModelContext model, boolean hidden, boolean hiddenIn3d) {
        Point3d min = null;
        Point3d max = null;
        for (Point3d corner : corners()) {
            if (world && transform != null) {
                transform.transform(corner);
                if (model != null) {
                    model.getFrame().getTransform(false).transform(corner);
                }
            }
            if (min == null) {
                min = new Point3d(corner);
                max = new Point3d(corner);
            } else {
                min.set(Math.min(min.x, corner.x), Math.min(min.y, corner.y), Math.min(min.z, corner.z));
                max.set(Math.max(max.x, corner.x), Math.max(max.y, corner.y), Math.max(max.z, corner.z));
            }
        }
        Bounds2 item = new Bounds2(id, null, null, min, max);
        item.setImportedType((String) attributes.get("type"));
        item.setProperty(PropertyKind.DRAWN, !hidden, false);
        item.setProperty(PropertyKind.DRAWN_IN_3D, !hiddenIn3d, false);
        return item;
    }

    /** The corners of the entity's extent in its own frame. */
    protected Point3d[] corners() {
        return new Point3d[] {new Point3d(minX, minY, 0), new Point3d(maxX, minY, 0), new Point3d(maxX, maxY, 0), new Point3d(minX, maxY, 0)};
    }
}
