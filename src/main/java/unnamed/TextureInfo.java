package unnamed;

/** A texture of an object: its image file and the width (metres) that the image covers. */
public class TextureInfo {

    public final String path;
    public final double size;

    public TextureInfo(String path, double size) {
        this.path = path;
        this.size = size;
    }
}
