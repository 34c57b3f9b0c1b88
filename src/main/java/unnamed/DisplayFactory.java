package unnamed;

/** Makes the unit shapes that 3D objects are drawn with: 0 a box, 3 a sphere. */
public class DisplayFactory {

    public static final int BOX = 0;
    public static final int SPHERE = 3;

    private DisplayFactory() {
    }

    public static DisplayNode create(int kind) {
        return new DisplayNode(kind);
    }
}
