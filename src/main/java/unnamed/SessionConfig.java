package unnamed;

/**
 * The settings of the running session that the main window and its panels share (the
 * collision distances and the like); one per program.
 */
public class SessionConfig {

    private static final SessionConfig instance = new SessionConfig();

    private SessionConfig() {
    }

    public static SessionConfig getInstance() {
        return instance;
    }

    /** The keys of the collision settings among the user's preferences. */
    static final String COLLISION_DISTANCE = "collision.distance", COLLISION_TOLERANCE = "collision.tolerance";

    /** The distance below which two objects collide, in metres; null until read. */
    private Float collisionDistance;
    /** How much closer than the distance two objects may come before it counts, in metres; null until read. */
    private Float collisionTolerance;

    /** The collision distance in metres: the user's saved value, 0.3 where none is saved. */
    public float getCollisionDistance() {
        if (collisionDistance == null) {
            collisionDistance = saved(COLLISION_DISTANCE, 0.3f);
        }
        return collisionDistance;
    }

    /** The collision tolerance in metres: the user's saved value, 0.03 where none is saved. */
    public float getCollisionTolerance() {
        if (collisionTolerance == null) {
            collisionTolerance = saved(COLLISION_TOLERANCE, 0.03f);
        }
        return collisionTolerance;
    }

    /** Sets the collision distance in metres; with {@code save} the user's preferences keep both collision settings. */
    public void setCollisionDistance(float metres, boolean save) {
        collisionDistance = metres;
        if (save) {
            saveCollision();
        }
    }

    /**
     * Sets the collision tolerance, a value in the unit (null: metres); with {@code save} the user's
     * preferences keep both collision settings.
     */
    public void setCollisionTolerance(Float value, Unit unit, boolean save) {
        collisionTolerance = unit == null ? value : new UnitConverter<>(unit, value).to(Unit.METRE).floatValue();
        if (save) {
            saveCollision();
        }
    }

    private void saveCollision() {
        Storage storage = Storage.getInstance();
        storage.set(COLLISION_DISTANCE, Float.toString(getCollisionDistance()));
        storage.set(COLLISION_TOLERANCE, Float.toString(getCollisionTolerance()));
    }

    private static float saved(String key, float fallback) {
        String text = Storage.getInstance().get(key);
        if (text != null) {
            try {
                return Float.parseFloat(text);
            } catch (NumberFormatException e) {
                Log.log.warn(key + ": " + text);
            }
        }
        return fallback;
    }
}
