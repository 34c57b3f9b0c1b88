package unnamed;

/** What a confirmed action of a dialog came to: done, left by the user, or failed. */
public enum ActionOutcome {
    SUCCESS, SKIP, FAIL
}
