package unnamed;

/**
 * How a start of the program ended; a failed start exits with the result's ordinal as its code.
 */
public enum LaunchResult {
    SUCCESS,
    FAILED,
    USER_ABORT,
    LICENCE_REJECTED,
    NOTALLOAWED_BYADMIN,
    NO_PROJECT,
    PROJECT_SECURITY,
    DUPLICATE_PROJECT
}
