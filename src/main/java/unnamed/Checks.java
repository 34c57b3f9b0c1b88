package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Checks and helpers on files and paths.
 */
public class Checks {

    /** The empty path, standing for no path. */
    public static final Path EMPTY_PATH = Paths.get("");

    /** Where a file chooser starts when nothing was chosen before. */
    public static final Path DEFAULT_PATH = Paths.get(System.getProperty("user.home"));

    /** The path as the resource loader takes it: forward slashes. */
    public static String toPathString(Path path) {
        return path.toString().replace(File.separatorChar, '/');
    }

    /** The path without the extension of its file name. */
    public static String baseName(String path) {
        int dot = path.lastIndexOf('.');
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return dot > slash + 1 ? path.substring(0, dot) : path;
    }

    /**
     * Gets a file ready to be written: makes its folder and, with {@code overwrite}, deletes the
     * file that is there. False when that failed, or when the file is there and may not be replaced.
     */
    public static boolean prepare(Path file, boolean overwrite) {
        try {
            Path parent = file.toAbsolutePath().getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
            if (Files.exists(file)) {
                if (!overwrite) {
                    return false;
                }
                Files.delete(file);
            }
            return true;
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
            return false;
        }
    }

    public static String readText(Path path) throws IOException {
        return Files.readString(path, StandardCharsets.UTF_8);
    }

    /** True when the file can be written: it is writable, or it does not exist and its folder can take it. */
    public static boolean isValidFile(File file) {
        if (file.exists()) {
            return file.isFile() && file.canWrite();
        }
        File parent = file.getAbsoluteFile().getParentFile();
        return parent != null && (parent.isDirectory() || parent.mkdirs()) && parent.canWrite();
    }

    /**
     * The files in the folder that the filter accepts, sorted by name; with {@code recursive},
     * those in its subfolders too. Empty when the folder cannot be read.
     */
    public static List<File> listFiles(File folder, EntryFilter filter, boolean recursive) {
        List<File> found = new ArrayList<>();
        File[] entries = folder == null ? null : folder.listFiles();
        if (entries == null) {
            return found;
        }
        Arrays.sort(entries);
        for (File entry : entries) {
            if (entry.isFile() && filter.accepts(entry.toPath())) {
                found.add(entry);
            }
        }
        if (recursive) {
            for (File entry : entries) {
                if (entry.isDirectory()) {
                    found.addAll(listFiles(entry, filter, true));
                }
            }
        }
        return found;
    }

    /** The state holder that the obfuscated checks read; set, so that they keep their normal path. */
    private static final int[] STATE = new int[0];

    public static int[] fetch() {
        return STATE;
    }

    /** Creates the folder and its parents; with {@code clean}, empties it first. False when it cannot be made. */
    public static boolean prepareDirectory(Path folder, boolean clean) {
        if (clean) {
            deleteDirectory(folder, true);
        }
        return createDirectories(folder);
    }

    /** Creates the folder and its parents; false when it cannot be made. */
    public static boolean createDirectories(Path folder) {
        try {
            Files.createDirectories(folder);
            return true;
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
            return false;
        }
    }

    /** Deletes the folder (with {@code recursive}, and all below it); false when something stays. */
    public static boolean deleteDirectory(Path folder, boolean recursive) {
        try {
            if (recursive) {
                FileUtils.deleteDirectory(folder.toFile());
            } else {
                Files.deleteIfExists(folder);
            }
            return true;
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
            return false;
        }
    }

    /** True when there is no folder at the path (or no path): a chooser cannot start there. */
    public static boolean isMissingFolder(Path folder) {
        return folder == null || !Files.isDirectory(folder);
    }

    /**
     * True when files can be written into the folder: it is a writable folder, or (with
     * {@code create}) it could be made below a writable folder. A file in its place, or a
     * folder that is read-only, is refused.
     */
    public static boolean isWritableTarget(Path folder, boolean create) {
        Path target = folder.toAbsolutePath();
        if (Files.exists(target)) {
            return Files.isDirectory(target) && Files.isWritable(target);
        }
        Path parent = target.getParent();
        while (parent != null && !Files.exists(parent)) {
            parent = parent.getParent();
        }
        return create && parent != null && Files.isDirectory(parent) && Files.isWritable(parent);
    }

    /** True when the path names a folder that can be made: absolute and not the root. */
    public static boolean isValidPath(Path path) {
        return path != null && path.isAbsolute() && path.getFileName() != null;
    }

    /** When the file was last changed, or the default when it can't be read. */
    public static Date lastModified(Path file, Date defaultValue) {
        try {
            return new Date(Files.getLastModifiedTime(file).toMillis());
        } catch (IOException e) {
            return defaultValue;
        }
    }

    /** A short description of a file: its name and size in bytes; empty when it can't be read. */
    public static String summarize(Path file) {
        try {
            return file.getFileName() + " (" + Files.size(file) + " bytes)";
        } catch (IOException e) {
            return "";
        }
    }
}
