package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The pin of the open project in the user interface folder: a file named after the project that
 * holds the path of its project file. When the interface folder moves, the pin moves with it.
 */
public class ProjectBinding {

    /** The extension of a pin's file. */
    static final String EXTENSION = ".binding";

    private final BuildInfo project;
    private Path folder;

    public ProjectBinding(BuildInfo project, Path folder) {
        this.project = project;
        this.folder = folder;
    }

    /** The project file that the pin names. */
    public File getEntry() {
        return project.getFile().toFile();
    }

    /** The pin's file in a folder. */
    private Path pinIn(Path dir) {
        return dir.resolve(Storage.normalize(project.getName()) + EXTENSION);
    }

    /** Writes the pin into the folder, which becomes the pin's folder: UNCHANGED when it is already, FAILED when it cannot be written. */
    public ResultCode relocate(File dir) {
        Path target = dir.toPath().toAbsolutePath();
        if (target.equals(folder.toAbsolutePath()) && Files.exists(pinIn(target))) {
            return ResultCode.UNCHANGED;
        }
        try {
            Files.createDirectories(target);
            Files.writeString(pinIn(target), getEntry().getPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
            return ResultCode.FAILED;
        }
        folder = target;
        return ResultCode.SUCCESS;
    }

    /** Removes the pin that the former folder still holds, once the pin has moved out of it. */
    public void migrateFrom(Path former) {
        if (former.toAbsolutePath().equals(folder)) {
            return;
        }
        try {
            Files.deleteIfExists(pinIn(former));
        } catch (IOException e) {
            Log.log.warn("the former pin stays: " + e.getMessage());
        }
    }
}
