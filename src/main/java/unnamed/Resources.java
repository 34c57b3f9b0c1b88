package unnamed;

import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The program's own resources as files: the icon that its windows show.
 */
public class Resources {

    private Resources() {
    }

    /** Where the program's icon lies: its file, or its name in the program's resources when it lies in a jar. */
    public static ResourceIndicator getIndicator() {
        URL url = ResourceLocator.getIconUrl();
        Path path;
        try {
            // Without an icon URL the name is empty.
            String name = url == null ? "" : url.getPath();
            if (url != null && "jar".equals(url.getProtocol())) {
                // A jar URL's path reads like "file:…app.jar!/name"; the part after "!/" is the
                // entry's name inside the jar.
                name = name.substring(name.indexOf("!/") + 2);
            }
            // Only a file URL becomes a real file path; a jar entry stays a relative path of its
            // name.
            path = url != null && "file".equals(url.getProtocol()) ? Paths.get(url.toURI()) : Paths.get(name);
        } catch (URISyntaxException e) {
            // A file URL that is not a valid URI falls back to its raw path text.
            path = Paths.get(url.getPath());
        }
        return new ResourceIndicator(path);
    }
}
