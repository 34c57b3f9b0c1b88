package unnamed;

/**
 * The guard of the checksum writer; unset, so a writer resumes the file it is given.
 */
public class WriterGuard {

    private static String current;

    public static String current() {
        return current;
    }
}
