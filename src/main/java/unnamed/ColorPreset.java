package unnamed;

import java.awt.Color;

/**
 * A preset of the 3D view's highlight: its size in pixels, its opacity level (-100 to 100) and
 * whether it is shown. Its colour is the highlight's standard one.
 */
public interface ColorPreset {

    /** The standard colour of the highlight. */
    Color HIGHLIGHT_COLOR = new Color(255, 170, 0);

    int getSize();

    void setSize(int size);

    /** The opacity level, -100 (faint) to 100 (strong). */
    int getLevel();

    void setLevel(int level);

    boolean isEnabled();

    void setEnabled(boolean enabled);

    /** The named preset that has the same values, or this one when none has. */
    ColorPreset findPreset();

    /** The colour that the preset gives the highlight. */
    default Color getColor() {
        return HIGHLIGHT_COLOR;
    }
}
