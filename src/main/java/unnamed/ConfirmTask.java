package unnamed;

import java.util.function.Consumer;

import javax.swing.JOptionPane;

import geometry.Point3d;

class ConfirmTask extends ProgressSink {
    final Model owner;
    private final Model target;
    private static final String[] messages;

    static {
        messages = new String[] { String.copyValueOf(new char[] {',', '\u0013', '-', '\u0003', '*', 'x', 'J'}), String.copyValueOf(new char[] {'V', 'i', '\u0007', '5', '\u0010', 'r', '\u0001', 'b', '\u0012', '[', '4', '\u001E', '_', 'l', '\u0010', '\u001E', '\u001D', 's', '\"'}), String.copyValueOf(new char[] {'y', '\u001C', '(', '.', '\u001B', '\u001F', ',', '\b', 'd', 'O', 'F', '\u0003', 'P', 'A', '\r', '\u000F', 'I', 'B', 'D', 'F', 'w', 'r', '#', '\u000E', '\u0010', 'G', '\u0002'}) };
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
        final Point3d inputCoordinates = this.target.getCoordinates(0, false);
        final LogCategory task = new LogCategory();
        // on failure the user is told and the target is closed in the editor
        if (!this.target.verify(inputCoordinates, 2, CheckLevel.STANDARD, CheckScope.ALL, task) && this.owner.getEditor() != null) {
            final String msg = Messages.format(ConfirmTask.messages[1], new Object[0]);
            final String title = Messages.format(ConfirmTask.messages[2], new Object[0]);
            JOptionPane.showMessageDialog(this.owner.getEditor().getFrame(), msg, title, JOptionPane.ERROR_MESSAGE);
            this.owner.getEditor().close(this.target);
        }
        this.setProgress(Math.min(100, 100));
        if (this.dialog != null) {
            this.dialog.setShown(false);
        }
        return null;
    }
}
