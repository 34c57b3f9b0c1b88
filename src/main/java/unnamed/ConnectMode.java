package unnamed;

/**
 * How the offline activation step ({@link ServerKeyDialog}) gets the activation key: typed in by
 * the user, or asked from a licence server on the network.
 */
public enum ConnectMode {
    ENTER_KEY("serverkey.mode.enterKey"),
    QUERY_SERVER("serverkey.mode.queryServer");

    private final String key;

    ConnectMode(String key) {
        this.key = key;
    }

    /** The mode's name for the user, as the dialog's choice shows it. */
    @Override
    public String toString() {
        return Messages2.get(key);
    }
}
