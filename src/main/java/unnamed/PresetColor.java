package unnamed;

import java.awt.Color;

import geometry.ColorSpec;

/** The colours that the 3D views use by name, as AWT colours and as scene colours. */
public enum PresetColor {
    COLOR_WHITE(Color.WHITE),
    COLOR_RED(Color.RED),
    COLOR_GREEN(Color.GREEN),
    COLOR_BLUE(Color.BLUE),
    COLOR_YELLOW(Color.YELLOW),
    COLOR_LIGHT_GRAY(Color.LIGHT_GRAY),
    COLOR_DARK_GRAY(Color.DARK_GRAY),
    COLOR_BLACK(Color.BLACK);

    private final Color color;

    PresetColor(Color color) {
        this.color = color;
    }

    public Color toColor() {
        return color;
    }

    /** The colour with float components 0..1 (a new object each time). */
    public ColorSpec toVector() {
        return new ColorSpec(color);
    }
}
