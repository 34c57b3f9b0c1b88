/*
 * Validates one model on a background worker and shows a progress dialog when one is attached. It
 * reports progress 0 and calls validate on the target with the stored options. The strict flag
 * passed to validate comes from the owner's mode. If validation fails and the owner has an editor,
 * an error dialog is shown on the event thread and the target is closed. Progress then reaches
 * 100, the dialog is hidden, and the result is always null.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class CheckTask extends ProgressSink {
    final Model owner;
    private final Model target;
    private final Scene2 options;
    /**
     * Index 0 is the progress dialog text, index 1 is formatted as the error title and index 2 as
     * the error message.
     */
    private static final String[] messages;
    
    static {
        messages = new String[] { String.copyValueOf(new char[] {'c', 'h', 'e', 'c', 'k', '.', 'p', 'r', 'o', 'g', 'r', 'e', 's', 's'}), String.copyValueOf(new char[] {'c', 'h', 'e', 'c', 'k', '.', 'f', 'a', 'i', 'l', 'e', 'd', '.', 't', 'i', 't', 'l', 'e'}), String.copyValueOf(new char[] {'c', 'h', 'e', 'c', 'k', '.', 'f', 'a', 'i', 'l', 'e', 'd', '.', 'm', 'e', 's', 's', 'a', 'g', 'e'}) };
    }
    
    CheckTask(final Model owner, final Model target, final Scene2 options) {
        super();
        this.owner = owner;
        this.target = target;
        this.options = options;
    }

    @Override
    public Integer doInBackground() {
        // The superclass work runs before any progress is reported. Every use of dialog is
        // null-checked because the task can run without one.
        super.doInBackground();
        this.setProgress(0);
        if (this.dialog != null) {
            this.dialog.open(true, false, true, CheckTask.messages[0], 0);
        }
        // on failure the user is told and the target is closed in the editor
        if (!this.target.validate(this.options, CheckLevel.STANDARD, CheckScope.ALL, this.owner.mode == Model.STRICT_MODE, 2) && this.owner.getEditor() != null) {
            // Both strings are formatted with no arguments on the worker thread, so the
            // event-thread lambda only touches Swing.
            final String msg = Messages.format(CheckTask.messages[2], new Object[0]);
            final String title = Messages.format(CheckTask.messages[1], new Object[0]);
            try {
                // invokeAndWait blocks this worker until the dialog is dismissed and the target is
                // closed. An interruption, or an exception thrown inside the lambda, is rethrown
                // as an IllegalStateException.
                SwingUtilities.invokeAndWait(() -> {
                    JOptionPane.showMessageDialog(this.owner.getEditor().getFrame(), msg, title, JOptionPane.ERROR_MESSAGE);
                    this.owner.getEditor().close(this.target);
                });
            } catch (InterruptedException | InvocationTargetException e) {
                throw new IllegalStateException(e);
            }
        }
        // Reached after success and after the failure dialog alike, so progress always ends at
        // 100.
        this.setProgress(Math.min(100, 100));
        if (this.dialog != null) {
            this.dialog.setShown(false);
        }
        return null;
    }
}
