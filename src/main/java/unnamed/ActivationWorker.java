package unnamed;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * Activates the licence of the activation manager ({@link SettingsFrame}) online, away from the
 * event thread, then shows the outcome in the manager: the server's refusal on its message line,
 * or the activated licence.
 */
public class ActivationWorker extends SwingWorker<Boolean, Void> {

    private final SettingsFrame frame;

    public ActivationWorker(SettingsFrame frame) {
        this.frame = frame;
    }

    @Override
    protected Boolean doInBackground() {
        return frame.licenseManager.activateOnline();
    }

    @Override
    protected void done() {
        boolean activated = false;
        try {
            activated = get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            Log.log.error(Log.stackTrace(e.getCause()));
        }
        frame.refreshView();
        frame.messageLabel.setText(activated ? " " : frame.licenseManager.getErrorMessage());
        frame.checkButton.setEnabled(true);
    }
}
