package unnamed;

import java.awt.Color;

import org.jogamp.java3d.Appearance;

/**
 * A selection filter of a view: the kind of objects that it lets be picked and highlighted,
 * by name. Appearances are cached per filter.
 */
public class Filter {

    private final String name;

    public Filter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The appearance of a shape drawn in the canvas, from the canvas's registry. */
    public static Appearance createAppearance(SelectionState state, String objectTag, String pointTag, String vertexTag,
            Color color, ViewCanvas canvas, boolean dataObject) {
        AppearanceRegistry registry = canvas != null ? canvas.getAppearances() : new AppearanceRegistry();
        return registry.getAppearance(state, objectTag, pointTag, vertexTag, color, null, dataObject);
    }

    @Override
    public String toString() {
        return name;
    }
}
