package unnamed;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/** A background task whose progress (0 to 100) a small progress dialog shows while it runs. */
public class ProgressSink extends SwingWorker<Integer, Integer> {

    /** The dialog that shows the progress. */
    protected final Dialog dialog;

    /** A task whose dialog has no owner window. */
    public ProgressSink() {
        this((Holder) null);
    }

    /** A task whose dialog stands over the holder's window. */
    public ProgressSink(Holder holder) {
        dialog = new Dialog(holder == null ? null : holder.getWindow());
        addPropertyChangeListener(e -> {
            if ("progress".equals(e.getPropertyName())) {
                dialog.setValue((Integer) e.getNewValue());
            }
        });
    }

    /** The work starts: the progress goes back to 0. Subclasses do their work after calling this. */
    @Override
    public Integer doInBackground() {
        setProgress(0);
        return 0;
    }

    /** Sets the progress, 0 to 100, as the dialog shows it. */
    public void updateProgress(int percent) {
        setProgress(Math.max(0, Math.min(100, percent)));
    }

    @Override
    protected void process(List<Integer> chunks) {
        dialog.setValue(chunks.get(chunks.size() - 1));
    }

    /** The progress dialog: a text, a bar and, with an action, a button that runs it (cancel). */
    public static class Dialog {

        private final Window owner;
        private JDialog window;
        private final JLabel label = new JLabel();
        private final JProgressBar bar = new JProgressBar(0, 100);
        private final JButton button = new JButton();
        private String text;

        Dialog(Window owner) {
            this.owner = owner;
        }

        /**
         * Prepares the dialog: a bar that shows the value ({@code determinate}) or runs without end,
         * a button for the action ({@code withAction}), the text and the first value; shown at once with {@code shown}.
         */
        public void open(boolean determinate, boolean withAction, boolean shown, String text, int value) {
            this.text = text;
            onEdt(() -> {
                if (window == null) {
                    window = new JDialog(owner);
                    JPanel panel = new JPanel(new BorderLayout(6, 6));
                    panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
                    panel.add(label, BorderLayout.NORTH);
                    panel.add(bar, BorderLayout.CENTER);
                    panel.add(button, BorderLayout.SOUTH);
                    window.setContentPane(panel);
                }
                // the text may be a key of the bundle: its text shows
                window.setTitle(Messages.get(text));
                label.setText(Messages.get(text));
                bar.setIndeterminate(!determinate);
                bar.setValue(value);
                button.setVisible(withAction);
                window.pack();
                window.setLocationRelativeTo(owner);
                window.setVisible(shown);
            });
        }

        /** The button runs the action (and shows its name). */
        public void setAction(TaskAction action) {
            onEdt(() -> button.setAction(action));
        }

        public void setValue(int value) {
            onEdt(() -> bar.setValue(value));
        }

        public int getValue() {
            return bar.getValue();
        }

        public String getText() {
            return text;
        }

        public void setShown(boolean shown) {
            onEdt(() -> {
                if (window != null) {
                    window.setVisible(shown);
                }
            });
        }

        public boolean isShown() {
            return window != null && window.isVisible();
        }

        private static void onEdt(Runnable task) {
            if (SwingUtilities.isEventDispatchThread()) {
                task.run();
            } else {
                SwingUtilities.invokeLater(task);
            }
        }
    }
}
