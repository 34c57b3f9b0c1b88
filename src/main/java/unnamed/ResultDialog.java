package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/** A modal dialog that shows a job's result: a message, the lines of its log (or, with none, a note) and OK. */
public class ResultDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final JLabel note = new JLabel();

    public ResultDialog(String title, String message, List<String> entries, Component owner) {
        super(owner == null ? null : SwingUtilities.getWindowAncestor(owner) != null ? SwingUtilities.getWindowAncestor(owner)
                : owner instanceof Window ? (Window) owner : null, title, ModalityType.APPLICATION_MODAL);
        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(new JLabel(message), BorderLayout.NORTH);
        content.add(entries.isEmpty() ? note : new JScrollPane(new JList<>(entries.toArray(new String[0]))), BorderLayout.CENTER);
        JButton ok = new JButton(Messages.get("detection.result.ok"));
        ok.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(ok);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(owner);
    }

    /** The key of the note shown when the log has no lines. */
    public void setMessageKey(String key) {
        note.setText(Messages.get(key));
        pack();
    }
}
