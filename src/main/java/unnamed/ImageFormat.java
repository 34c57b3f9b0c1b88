package unnamed;

/** A file format that images are written in. */
public enum ImageFormat {
    PNG("png");

    private final String name;

    ImageFormat(String name) {
        this.name = name;
    }

    /** The format's name, as ImageIO knows it. */
    public String getName() {
        return name;
    }

    /** The file name extension, with its dot. */
    public String getExtension() {
        return "." + name;
    }
}
