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
}
