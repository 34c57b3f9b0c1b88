package unnamed;

import java.nio.file.Path;
import java.util.EventListener;

/**
 * A rule that a {@link PathChooserPanel} passes each typed path through; the panel shows the path it returns instead.
 */
public interface PathFilter extends EventListener {

    /** The path to show for the given one (the same path where the rule has nothing to change). */
    Path apply(Path path);
}
