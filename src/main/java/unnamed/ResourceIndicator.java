package unnamed;

import java.nio.file.Path;

/**
 * Where the program's own icon lies: the image that its windows and the product box show.
 */
public class ResourceIndicator {

    private final Path iconPath;

    public ResourceIndicator(Path iconPath) {
        this.iconPath = iconPath;
    }

    public Path getIconPath() {
        return iconPath;
    }
}
