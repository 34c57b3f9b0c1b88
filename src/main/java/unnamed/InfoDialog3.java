package unnamed;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The help of a view's window: how to move in the view, and what it shows now. */
public class InfoDialog3 extends JDialog {

    private final JLabel text;

    /** A help dialog over the window for the view; the context is what the view belongs to (unused by the text). */
    public InfoDialog3(Window owner, EngineOptions view, Object context) {
        super(owner, Messages2.get("viewHelp.title"));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        StringBuilder html = new StringBuilder("<html>").append(Messages2.get("viewHelp.text"));
        GeoPosition station = view == null ? null : view.getLocator();
        if (station != null) {
            html.append("<br><br>").append(Messages2.get("viewHelp.station")).append(' ').append(station.getId());
        }
        text = new JLabel(html.append("</html>").toString());
        text.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JButton close = new JButton(Messages2.get("viewHelp.close"));
        close.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(close);
        getContentPane().add(text, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    /** The help shown. */
    public String getText() {
        return text.getText();
    }
}
