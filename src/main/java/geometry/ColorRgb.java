package geometry;

import java.awt.Color;

import org.jogamp.vecmath.Color3b;

/** An RGB colour with byte components, as the colours of a geometry's vertices are given. */
public class ColorRgb extends Color3b {

    public ColorRgb() {
    }

    public ColorRgb(Color color) {
        super((byte) color.getRed(), (byte) color.getGreen(), (byte) color.getBlue());
    }
}
