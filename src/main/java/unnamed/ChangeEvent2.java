package unnamed;

/**
 * A change of an object of the model (a {@link Bounds2}) that views of its data follow: what changed,
 * and the object. Its source is the object too.
 */
public class ChangeEvent2 extends NodeEvent {

    private static final long serialVersionUID = 1L;

    /** What changed on the object. */
    public enum Type {
        /** The object's own data changed, such as its list of points. */
        SPECIFIC_DATA_MODIFIED
    }

    private final Type type;

    public ChangeEvent2(Bounds2 item, Type type) {
        super(item);
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    private boolean consumed;

    /** Marks the change as handled: views that check it leave it alone. */
    public void consume() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }

    /** The object that changed. */
    public Bounds2 getItem() {
        return (Bounds2) getSource();
    }
    // The kind of change and whether a drag is still under way (PropertyPanel)

    private ChangeType changeType = ChangeType.MATRIX_MODIFIED;
    private boolean adjusting;

    /** A change of the kind on the object; {@code adjusting} while the user still drags it. */
    public ChangeEvent2(Bounds2 item, ChangeType changeType, boolean adjusting) {
        this(item, Type.SPECIFIC_DATA_MODIFIED);
        this.changeType = changeType;
        this.adjusting = adjusting;
    }

    /** What changed: an object's own data (MATRIX_MODIFIED) unless the event says otherwise. */
    public ChangeType getChangeType() {
        return changeType;
    }

    /** True while the change is still under way (a drag): views may wait for its end. */
    public boolean isAdjusting() {
        return adjusting;
    }
}
