package unnamed;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The line of a toolbar panel that tells what the running tool waits for: its name and the
 * prompt of the pick it needs next; empty while no tool runs.
 */
public class ToolPrompt extends JLabel {

    private static final long serialVersionUID = 1L;

    /** Adds the line to the panel, as high as its buttons ({@code size} pixels). */
    public ToolPrompt(JPanel panel, int size) {
        setFont(getFont().deriveFont(Font.PLAIN, Math.max(11f, size / 3f)));
        setPreferredSize(new Dimension(20 * size / 3 + 120, size));
        ToolBase.addChangeListener(() -> SwingUtilities.invokeLater(this::update));
        panel.add(this);
    }

    /** Shows the running tool's name and prompt. */
    public void update() {
        ToolBase tool = ToolBase.getActive();
        if (tool == null) {
            setText("");
            return;
        }
        String prompt = tool.getPrompt();
        setText(tool.getTitle() + (prompt.isEmpty() ? "" : ": " + prompt));
    }
}
