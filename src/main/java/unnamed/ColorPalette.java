package unnamed;

import java.awt.Color;

/** The colours an export gives the groups it builds; {@link #DEFAULT_COLOR} for a group given none. */
public class ColorPalette {

    /** The colour of a group that has none of its own. */
    public static final Color DEFAULT_COLOR = Color.LIGHT_GRAY;
}
