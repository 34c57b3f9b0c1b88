package unnamed;

/**
 * Where a runner is in its life.
 */
public enum ComponentState {
    CREATED,
    INITIALIZED,
    STOPPED;

    public boolean is(ComponentState other) {
        return this == other;
    }
}
