package unnamed;

/**
 * What a publish form gives back: how it ended ({@link RemoteStatus#FILEOK} when the document was
 * written, CANCELED, REMOVED) and a message about it. A new result has no outcome yet.
 */
public class ActionResult {

    private RemoteStatus outcome;
    private final ResultMessage style = new ResultMessage();

    public ActionResult() {
    }

    public ActionResult(RemoteStatus outcome) {
        this.outcome = outcome;
    }

    public RemoteStatus getOutcome() {
        return outcome;
    }

    public void setOutcome(RemoteStatus outcome) {
        this.outcome = outcome;
    }

    /** The message that goes with the result. */
    public ResultMessage getStyle() {
        return style;
    }
}
