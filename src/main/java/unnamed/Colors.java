package unnamed;

import java.awt.Color;

/**
 * Colours that fields take to show the state of what they hold.
 */
public final class Colors {

    /** A path that does not exist yet but can be made: orange. */
    public static final Color WARNING = new Color(255, 140, 0);

    private Colors() {
    }
}
