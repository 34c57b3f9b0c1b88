package unnamed;

import java.util.UUID;

/** The labels of this run of the program that an export writes into its log: the package and the session. */
public class Settings4 {

    /** One id for each start of the program. */
    private static final String SESSION_ID = UUID.randomUUID().toString();

    /** The session's id, the same for every export of this run. */
    public static String getTertiaryLabel() {
        return SESSION_ID;
    }

    /** The program's package, as its build names it. */
    public static String getSecondaryLabel() {
        return BuildInfo2.label;
    }
}
