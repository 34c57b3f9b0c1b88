package unnamed;

/** What the detection job reports on one shape to the views that show it. */
public class ViewEvent {

    /** The kinds of report. */
    public enum Kind {
        /** The detection on the shape is over: its results are in. */
        DETECTION_FINISHED
    }

    private final Kind kind;
    private final ModelNode model;

    public ViewEvent(Kind kind, ModelNode model) {
        this.kind = kind;
        this.model = model;
    }

    public Kind getKind() {
        return kind;
    }

    /** The shape the report is about. */
    public ModelNode getModel() {
        return model;
    }
}
