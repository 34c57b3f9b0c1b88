package unnamed;

/** The text that goes with an {@link ActionResult}, for its caller to show; null while there is none. */
public class ResultMessage {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
