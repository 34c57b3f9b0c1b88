package unnamed;

import java.io.File;

/**
 * The names of the program's own files.
 */
public class FileNames {

    /** The file inside a project folder that describes the project. */
    public static final String PROJECT_FILE = "project.prj";

    private static String[] names;

    /** The names that the program must not make by itself; none are set. */
    public static String[] loadNames() {
        return names;
    }

    /** The project file of a folder; a file is its own project file. */
    public static File resolveFile(File file, boolean create) {
        return file.isDirectory() || create ? new File(file, PROJECT_FILE) : file;
    }
}
