package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the program as its user would, and answers its dialogs as a user would: the language
 * dialog with OK, every message with its first button. It prints the title of each dialog it answers.
 */
public class LauncherRun {

    static AbstractButton button(Container root) {
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton b && b.isShowing() && !(b instanceof javax.swing.JToggleButton) && b.getText() != null && !b.getText().isEmpty()) {
                return b;
            }
            if (c instanceof Container inner) {
                AbstractButton found = button(inner);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void main(String[] args) {
        Thread user = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(300);
                    if (Window.getWindows().length == 0) {
                        continue;
                    }
                    SwingUtilities.invokeAndWait(() -> {
                        for (Window w : Window.getWindows()) {
                            if (w instanceof JDialog d && d.isShowing() && d.isModal()) {
                                AbstractButton b = button(d.getContentPane());
                                if (b != null) {
                                    System.out.println("answered: " + d.getTitle());
                                    b.doClick();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    return;
                }
            }
        });
        user.setDaemon(true);
        user.start();
        Launcher.main(args);
    }
}
