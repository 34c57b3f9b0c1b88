package unnamed;

import java.awt.BorderLayout;
import java.awt.Cursor;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * A progress bar of the program's windows, a component with its label in the bar.
 */
public class ProgressWidget extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JProgressBar progressBar = new JProgressBar(0, 100);

    public ProgressWidget() {
        super(new BorderLayout());
        progressBar.setStringPainted(true);
        add(progressBar, BorderLayout.CENTER);
    }

    /** The text the bar shows. */
    public void setLabel(String label) {
        progressBar.setString(label);
    }

    public void setIndeterminate(boolean indeterminate) {
        progressBar.setIndeterminate(indeterminate);
    }

    /** The progress in percent. */
    public void setValue(int percent) {
        progressBar.setValue(percent);
    }

    /** The progress in percent, as the work reports it; a known amount ends the animation. */
    public void setProgress(float percent) {
        setAnimated(false);
        setValue(Math.round(percent));
    }

    /** Runs the bar's animation while work goes on whose amount is not known yet. */
    public void setAnimated(boolean animated) {
        setIndeterminate(animated);
    }

    public JProgressBar getProgressBar() {
        return progressBar;
    }

    public void setCursor(Cursor cursor) {
        progressBar.setCursor(cursor);
    }

    private volatile boolean cancelled;

    /** Asks the job the bar shows to stop. */
    public void cancel() {
        cancelled = true;
    }

    /** Shows the text in the bar (none: nothing). */
    public static void setMessage(ProgressWidget progress, String text) {
        if (progress != null) {
            progress.cancelled = false;
            progress.setLabel(text);
        }
    }

    /** Whether the user asked the job of the bar (none: no) to stop. */
    public static boolean isCancelled(ProgressWidget progress) {
        return progress != null && progress.cancelled;
    }

    /** Ends the bar's job: no text, no animation, no progress (none: nothing). */
    public static void close(ProgressWidget progress) {
        if (progress != null) {
            progress.setIndeterminate(false);
            progress.setValue(0);
            progress.setLabel("");
        }
    }

    /** Shows the percent done in the bar (none: nothing). */
    public static void setProgress(ProgressWidget progress, double percent) {
        if (progress != null) {
            progress.setProgress((float) percent);
        }
    }
}
