package unnamed;

/** Whether a view's camera may move about or stays where it is. */
public enum MotionState {
    STATIONNARY,
    MOVING
}
