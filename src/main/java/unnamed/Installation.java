package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The program's installation: the folder that its code lies in.
 */
public class Installation {

    private final Path directory;

    public Installation(Path directory) {
        this.directory = directory;
    }

    /** The installation of the current session. */
    public static Installation current() {
        return new Installation(Paths.get(AppSession.getCurrent().getInstallDir()));
    }

    /** The folder of the installation. */
    public Path getDirectory() {
        return directory;
    }
}
