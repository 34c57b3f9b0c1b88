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
}
