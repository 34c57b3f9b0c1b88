package unnamed;

import java.nio.file.Path;

/**
 * A file type: the extension that its files end with and the label that a file chooser shows.
 */
public interface EntryFilter {

    /** The extension with its dot, such as ".pid". */
    String getSuffix();

    /** The name of the file type, as a file chooser shows it. */
    String getLabel();

    /** True when the file's name ends with this type's extension (in any case). */
    boolean accepts(Path file);

    /**
     * The path with this type's extension: unchanged when it has it already; otherwise the
     * extension is added, and with {@code force} false only to a name that has no extension.
     */
    Path resolve(Path path, boolean force);

    /** The file name with this type's extension, as {@link #resolve(Path, boolean)} gives it. */
    Path resolve(String name, boolean force);

    /** The file name with this type's extension, as text. */
    default String getFileName(String name, boolean force) {
        return resolve(name, force).toString();
    }
}
