package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JPanel;

/**
 * A row of tool buttons of a toolbar panel, each of the same size.
 */
public class ToolRow extends JPanel {

    private static final long serialVersionUID = 1L;

    public ToolRow(List buttons, Dimension buttonSize) {
        super(new FlowLayout(FlowLayout.LEFT, 1, 0));
        for (Object button : buttons) {
            Component component = (Component) button;
            component.setPreferredSize(buttonSize);
            add(component);
        }
    }
}
