package geometry;

import java.awt.Color;

import org.jogamp.vecmath.Color3f;

/** An RGB colour with float components in 0..1, as the 3D scene uses it. */
public class ColorSpec extends Color3f {

    public ColorSpec() {
    }

    public ColorSpec(float r, float g, float b) {
        super(r, g, b);
    }

    public ColorSpec(Color color) {
        super(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f);
    }
}
