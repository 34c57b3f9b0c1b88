package unnamed;

import java.io.DataOutputStream;

/** The stream that a document's 3D objects write their state to ({@link ModelNode#writeState}). */
public class StateWriter {

    private final DataOutputStream stream;

    public StateWriter(DataOutputStream stream) {
        this.stream = stream;
    }

    /** The stream the objects write to. */
    public DataOutputStream getStream() {
        return stream;
    }
}
