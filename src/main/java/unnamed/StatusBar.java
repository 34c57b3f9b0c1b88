package unnamed;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.Timer;
import javax.swing.UIManager;

/** The status line of the main window: it shows a message for some seconds, then clears. */
public class StatusBar extends JLabel {

    private static final long serialVersionUID = 1L;

    private Timer clearTimer;
    private Runnable action;

    public StatusBar() {
        setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        setOpaque(true);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (action != null) {
                    action.run();
                }
            }
        });
    }

    /**
     * Shows the message with the icon (or none) in the colours (null for the defaults) for the
     * given seconds (0 keeps it); a click on it runs the action when given.
     */
    public void showMessage(String message, int seconds, Icon icon, Color foreground, Color background, Runnable onClick) {
        if (clearTimer != null) {
            clearTimer.stop();
        }
        setText(message);
        setIcon(icon);
        setForeground(foreground != null ? foreground : UIManager.getColor("Label.foreground"));
        setBackground(background != null ? background : UIManager.getColor("Label.background"));
        action = onClick;
        if (seconds > 0) {
            clearTimer = new Timer(seconds * 1000, e -> clear());
            clearTimer.setRepeats(false);
            clearTimer.start();
        }
    }

    /** Clears the message. */
    public void clear() {
        setText("");
        setIcon(null);
        action = null;
        setForeground(UIManager.getColor("Label.foreground"));
        setBackground(UIManager.getColor("Label.background"));
    }
}
