package unnamed;

/** Packs colours into ints. */
public class ColorUtil {

    /** The colour 0xRRGGBB of the components, each 0..255. */
    public static int pack(int red, int green, int blue) {
        return (red & 0xff) << 16 | (green & 0xff) << 8 | blue & 0xff;
    }
}
