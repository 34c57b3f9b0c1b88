package unnamed;

import java.io.File;

/**
 * The names of the program's own files.
 */
public class FileNames {

    /** The file inside a project folder that describes the project. */
    public static final String PROJECT_FILE = "project.prj";

    /** The project file of a folder; a file is its own project file. */
    public static File resolveFile(File file, boolean create) {
        return file.isDirectory() || create ? new File(file, PROJECT_FILE) : file;
    }
}
