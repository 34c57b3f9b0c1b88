package unnamed;

import java.io.File;
import java.util.Locale;

/** A file format that images are written in. */
public enum ImageFormat {
    PNG("png"),
    JPG("jpg");

    private final String name;

    ImageFormat(String name) {
        this.name = name;
    }

    /** The format's name, as ImageIO knows it. */
    public String getName() {
        return name;
    }

    /** The format named (its constant's name, in any case), as a chooser's action command gives it. */
    public static ImageFormat fromName(String name) {
        return valueOf(name.toUpperCase(Locale.ROOT));
    }

    /** The format that the file's extension names (jpeg counts as JPG); PNG for any other. */
    public static ImageFormat fromFile(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") ? JPG : PNG;
    }

    /** True when the format keeps an alpha channel. */
    public boolean hasAlpha() {
        return this == PNG;
    }

    /** The file name extension, with its dot. */
    public String getExtension() {
        return "." + name;
    }

    /** The file name with this format's extension (a name that already ends with it stays as it is). */
    public String withExtension(String fileName) {
        return fileName.toLowerCase(Locale.ROOT).endsWith(getExtension()) ? fileName : fileName + getExtension();
    }
}
