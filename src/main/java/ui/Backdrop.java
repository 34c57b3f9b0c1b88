package ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;

/** A separator between groups of an overlay panel's buttons: a thin bar of its colour. */
public class Backdrop extends Container2 {

    private static final int WIDTH = 3;
    private static final int HEIGHT = 30;

    private Paint color = Color.GRAY;

    public void setColor(Paint value) {
        color = value;
    }

    public Paint getColor() {
        return color;
    }

    @Override
    public int getWidth() {
        return WIDTH;
    }

    @Override
    public int getHeight() {
        return HEIGHT;
    }

    @Override
    public void paint(Graphics2D g, int x, int y) {
        g.setPaint(color);
        g.fillRect(x + 1, y + 4, 1, HEIGHT - 8);
    }
}
