package unnamed;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * A type of licence file that the activation manager ({@link SettingsFrame}) takes, by its file
 * name extension (without the dot, compared without regard to case).
 */
public class QuantityType {

    private final String extension;

    public QuantityType(String extension) {
        this.extension = extension.toLowerCase(Locale.ROOT);
    }

    public String getExtension() {
        return extension;
    }

    /** The extensions of the types, in their order, as a file filter takes them. */
    public static String[] extensions(List<QuantityType> types) {
        return types.stream().map(QuantityType::getExtension).toArray(String[]::new);
    }

    /** The type of a file by its name's extension; a type with an empty extension for a name without one. */
    public static QuantityType fromFile(File file) {
        String name = file == null ? "" : file.getName();
        int dot = name.lastIndexOf('.');
        return new QuantityType(dot < 0 ? "" : name.substring(dot + 1));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof QuantityType && ((QuantityType) other).extension.equals(extension);
    }

    @Override
    public int hashCode() {
        return extension.hashCode();
    }

    @Override
    public String toString() {
        return extension;
    }
}
