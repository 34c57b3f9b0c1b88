package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;

/** Lays a panel out anew when its size changes, so that its rows wrap to the new width. */
public class ResizeListener extends ComponentAdapter {

    private final JPanel panel;

    public ResizeListener(JPanel panel) {
        this.panel = panel;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        panel.revalidate();
        panel.repaint();
    }
}
