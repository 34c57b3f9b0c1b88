/*
 * Hosts a ToolPanel in Swing, painted at the component's origin so mouse coordinates can go to the
 * panel unchanged. A press goes to the panel's click handling, movement switches between a hand
 * and the default cursor over buttons, and tooltips are read from the button under the pointer.
 */
package ui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/** The Swing component that shows an overlay tool panel: it paints it, gives its buttons the clicks, a hand cursor and their tooltips. */
public class ToolPanelView extends JComponent {

    private static final long serialVersionUID = 1L;

    private final ToolPanel panel;

    public ToolPanelView(ToolPanel panel) {
        this.panel = panel;
        setOpaque(false);
        // A non-null tooltip text registers the component with Swing's tooltip manager, so that
        // getToolTipText(MouseEvent) is asked at each pointer position.
        setToolTipText("");
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // The hint carries no button, only the point; the same component-relative point is
                // passed on as the click position.
                if (panel.click(new ToolHint(null, e.getX(), e.getY()), e.getX(), e.getY())) {
                    // A click may show or hide elements and so change the panel's size, so layout
                    // is redone as well as the painting.
                    revalidate();
                    repaint();
                }
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                ToolButton button = panel.buttonAt(e.getX(), e.getY());
                setCursor(button != null ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : Cursor.getDefaultCursor());
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    public ToolPanel getPanel() {
        return panel;
    }

    @Override
    public String getToolTipText(MouseEvent e) {
        ToolButton button = panel.buttonAt(e.getX(), e.getY());
        return button != null && button.getTooltip() != null ? button.getTooltip().toString() : null;
    }

    @Override
    public Dimension getPreferredSize() {
        // Two extra pixels leave room for the border, which drawRoundRect strokes one pixel past
        // the panel's width and height.
        return new Dimension(panel.getWidth() + 2, panel.getHeight() + 2);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // A copy of the graphics keeps the antialiasing hint from reaching other painting, and it
        // is disposed once the panel is drawn.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        panel.paint(g2, 0, 0);
        g2.dispose();
    }
}
