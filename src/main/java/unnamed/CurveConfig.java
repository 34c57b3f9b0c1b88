package unnamed;

/** The curve that the program's sliders map their positions with; the user may switch to the older one. */
public class CurveConfig {

    private static CurveType type = CurveType.LINEAR;

    private CurveConfig() {
    }

    public static CurveType getType() {
        return type;
    }

    public static void setType(CurveType value) {
        type = value == null ? CurveType.LINEAR : value;
    }
}
