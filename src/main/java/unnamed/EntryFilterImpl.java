package unnamed;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

/**
 * A file type made from one text: "ext|Label" (an extension and its label), a bare extension
 * ("pid"), or a file name or path whose extension it takes. Without a label the label is the
 * extension in capitals.
 */
public class EntryFilterImpl implements EntryFilter {

    private final String extension;
    private final String label;

    /** The file type of the file: its extension. */
    public EntryFilterImpl(File file) {
        this(file.getName());
    }

    public EntryFilterImpl(String spec) {
        String ext = spec.trim();
        String name = null;
        int bar = ext.indexOf('|');
        if (bar >= 0) {
            name = ext.substring(bar + 1).trim();
            ext = ext.substring(0, bar).trim();
        } else {
            String fileName = ext.substring(Math.max(ext.lastIndexOf('/'), ext.lastIndexOf('\\')) + 1);
            int dot = fileName.lastIndexOf('.');
            ext = dot >= 0 ? fileName.substring(dot + 1) : fileName;
        }
        while (ext.startsWith(".")) {
            ext = ext.substring(1);
        }
        extension = ext.toLowerCase(Locale.ROOT);
        label = name == null || name.isEmpty() ? extension.toUpperCase(Locale.ROOT) : name;
    }

    @Override
    public String getSuffix() {
        return extension.isEmpty() ? "" : "." + extension;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean accepts(Path file) {
        Path name = file == null ? null : file.getFileName();
        return name != null && hasSuffix(name.toString());
    }

    @Override
    public Path resolve(Path path, boolean force) {
        Path name = path.getFileName();
        if (name == null) {
            return path;
        }
        String fixed = withSuffix(name.toString(), force);
        return fixed.equals(name.toString()) ? path : path.resolveSibling(fixed);
    }

    @Override
    public Path resolve(String name, boolean force) {
        return Paths.get(withSuffix(name, force));
    }

    private boolean hasSuffix(String name) {
        String suffix = getSuffix();
        return name.length() > suffix.length() && name.toLowerCase(Locale.ROOT).endsWith(suffix);
    }

    private String withSuffix(String name, boolean force) {
        if (extension.isEmpty() || hasSuffix(name)) {
            return name;
        }
        if (!force && name.lastIndexOf('.') > 0) {
            return name;
        }
        return name + getSuffix();
    }

    /** The type, ready to use: a plain extension needs no set-up. */
    public EntryFilterImpl init() {
        return this;
    }

    /** The type of the file, taken from its extension. */
    public static EntryFilterImpl forFile(File file) {
        return new EntryFilterImpl(file.getName());
    }

    /** The extension with its dot, so that a path's text plus the type names its file. */
    @Override
    public String toString() {
        return getSuffix();
    }
}
