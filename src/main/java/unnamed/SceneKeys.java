package unnamed;

/** The attribute names of a station's file (SceneSettings reads them, the import writes them). */
public final class SceneKeys {

    public static final String NAME = "name";
    public static final String IMAGE = "image";
    public static final String X = "x";
    public static final String Y = "y";
    public static final String Z = "z";
    public static final String SCALE = "scale";
    public static final String TITLE = "title";
    /** The station's heading, in degrees. */
    public static final String HEADING = "heading";
    public static final String LABEL = "label";
    public static final String TEXT = "text";
    public static final String REGION = "region";

    /** The keys that SceneSettings reads itself, which are not passed on to the station. */
    public static final String[] IGNORED_KEYS = {NAME, IMAGE, X, Y, Z, SCALE, TITLE};

    private SceneKeys() {
    }
}
