package unnamed;

import java.awt.Color;

/** A marker that shows a line of text at a place (in pixels) of the 3D views, in its colour. */
public class TextMarker extends Marker {

    private final String text;
    private final int x;
    private final int y;
    private Color color = Color.BLACK;

    public TextMarker(String text, int x, int y) {
        this.text = text;
        this.x = x;
        this.y = y;
    }

    public String getText() {
        return text;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public String toString() {
        return text;
    }
}
