package unnamed;

/**
 * The scene that nudges change: its revision, which each change to one of its objects raises, so
 * that a committed change names the revision it made.
 */
public class Target {

    /** The scene of the open project's 3D views. */
    private static final Target current = new Target();

    private int revision;

    /** The scene of the 3D views that edits go to. */
    public static Target getCurrent() {
        return current;
    }

    /** The revision of the scene: how many changes were made to it. */
    public int getState() {
        return revision;
    }

    /** Counts a change made to an object of the scene. */
    void changed() {
        revision++;
    }
}
