package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Starts the program as its user would, and answers its dialogs as a user would: the topmost
 * dialog with its first button (the licence manager with its last, Close). It prints the title of
 * each dialog it answers.
 */
public class LauncherRun {

    /** The text buttons of the container, in the order they are laid in. */
    static List<AbstractButton> buttons(Container root, List<AbstractButton> found) {
        // Buttons inside a button are not searched. Toggle buttons, and so check boxes and radio
        // buttons, are left out, as are hidden buttons and buttons without text.
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton b && b.isShowing() && !(b instanceof javax.swing.JToggleButton) && b.getText() != null
                    && !b.getText().isEmpty()) {
                found.add(b);
            } else if (c instanceof Container inner) {
                buttons(inner, found);
            }
        }
        return found;
    }

    /**
     * Starts the test user: while it runs, it answers the topmost modal dialog; the step sees each
     * dialog first and answers it itself where it says so.
     */
    static void startUser(BooleanSupplier running, Predicate<JDialog> step) {
        // Polls every 300 ms. Any exception, an interrupt included, ends the thread silently.
        Thread user = new Thread(() -> {
            while (running.getAsBoolean()) {
                try {
                    Thread.sleep(300);
                    if (Window.getWindows().length == 0) {
                        continue;
                    }
                    SwingUtilities.invokeAndWait(() -> {
                        JDialog top = null;
                        for (Window w : Window.getWindows()) {
                            // The last showing modal dialog in Window.getWindows order counts as
                            // the topmost.
                            if (w instanceof JDialog d && d.isShowing() && d.isModal()) {
                                top = d;
                            }
                        }
                        if (top != null) {
                            List<AbstractButton> found = buttons(top.getContentPane(), new ArrayList<>());
                            if (!step.test(top) && !found.isEmpty()) {
                                AbstractButton b = top instanceof SettingsFrame ? found.get(found.size() - 1) : found.get(0);
                                // Sent with invokeLater, because the click may open another modal
                                // dialog, which would block inside invokeAndWait and stall this
                                // thread.
                                SwingUtilities.invokeLater(b::doClick);
                            }
                        }
                    });
                } catch (Exception e) {
                    return;
                }
            }
        });
        // A daemon, so the JVM can end while the loop still runs, since main's condition never
        // turns false.
        user.setDaemon(true);
        user.start();
    }

    public static void main(String[] args) {
        startUser(() -> true, dialog -> {
            System.out.println("answered: " + dialog.getTitle());
            return false;
        });
        Launcher.main(args);
    }
}
