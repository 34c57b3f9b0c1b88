package unnamed;

import java.awt.Cursor;

import javax.swing.JProgressBar;

/**
 * A progress bar of the program's windows.
 */
public class ProgressWidget {

    private final JProgressBar progressBar = new JProgressBar(0, 100);

    public JProgressBar getProgressBar() {
        return progressBar;
    }

    public void setCursor(Cursor cursor) {
        progressBar.setCursor(cursor);
    }
}
