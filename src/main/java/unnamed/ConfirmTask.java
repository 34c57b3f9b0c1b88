/*
 * Verifies one model on a background worker. It reads the target's coordinates at index 0 and
 * passes them to verify at the standard level over all scope, with a new LogCategory for each run.
 * If verification fails and the owner has an editor, an error dialog is shown on the event thread
 * and the target is closed. Progress goes from 0 to 100 around this work, and any attached dialog
 * is opened first and hidden at the end. The result is always null.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.function.Consumer;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import geometry.Point3d;

class ConfirmTask extends ProgressSink {
    final Model owner;
    private final Model target;
    /**
     * Index 0 is the progress text. Unlike in CheckTask, index 1 is formatted as the error message
     * and index 2 as the title.
     */
    private static final String[] messages;

    static {
        messages = new String[] { String.copyValueOf(new char[] {'c', 'o', 'n', 'f', 'i', 'r', 'm', '.', 'p', 'r', 'o', 'g', 'r', 'e', 's', 's'}), String.copyValueOf(new char[] {'c', 'o', 'n', 'f', 'i', 'r', 'm', '.', 'f', 'a', 'i', 'l', 'e', 'd', '.', 'm', 'e', 's', 's', 'a', 'g', 'e'}), String.copyValueOf(new char[] {'c', 'o', 'n', 'f', 'i', 'r', 'm', '.', 'f', 'a', 'i', 'l', 'e', 'd', '.', 't', 'i', 't', 'l', 'e'}) };
    }

    ConfirmTask(final Model owner, final Model target) {
        super();
        this.owner = owner;
        this.target = target;
    }

    @Override
    public Integer doInBackground() {
        super.doInBackground();
        int i = 0;
        this.setProgress(i);
        if (this.dialog != null) {
            this.dialog.open(true, false, true, ConfirmTask.messages[0], 0);
        }
        Consumer<Integer> consumer;
        if (this.dialog != null) {
            consumer = (value -> this.dialog.setValue(value));
        }
        else {
            consumer = (value1 -> {});
        }
        // The coordinates are read before verification starts and handed to verify unchanged,
        // together with the level 2 argument and a fresh log category.
        final Point3d inputCoordinates = this.target.getCoordinates(0, false);
        final LogCategory task = new LogCategory();
        // on failure the user is told and the target is closed in the editor
        if (!this.target.verify(inputCoordinates, 2, CheckLevel.STANDARD, CheckScope.ALL, task) && this.owner.getEditor() != null) {
            final String msg = Messages.format(ConfirmTask.messages[1], new Object[0]);
            final String title = Messages.format(ConfirmTask.messages[2], new Object[0]);
            try {
                // invokeAndWait holds the worker until the user closes the dialog and the target
                // has been closed. Interruption, or an exception inside the lambda, becomes an
                // IllegalStateException that ends the task.
                SwingUtilities.invokeAndWait(() -> {
                    JOptionPane.showMessageDialog(this.owner.getEditor().getFrame(), msg, title, JOptionPane.ERROR_MESSAGE);
                    this.owner.getEditor().close(this.target);
                });
            } catch (InterruptedException | InvocationTargetException e) {
                throw new IllegalStateException(e);
            }
        }
        // Both the success and the failure path reach this point, so the dialog is hidden in
        // either case.
        this.setProgress(Math.min(100, 100));
        if (this.dialog != null) {
            this.dialog.setShown(false);
        }
        return null;
    }
}
