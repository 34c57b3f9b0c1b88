package unnamed;

/**
 * A stop of a schedule at a place: the bounds of the place, which the results window opens.
 */
public interface ScheduleStop {

    /**
     * The place's bounds, which the results window opens on.
     */
    Bounds2 getBounds();
}
