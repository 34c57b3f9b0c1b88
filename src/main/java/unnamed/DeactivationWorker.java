package unnamed;

import javax.swing.SwingWorker;

/**
 * Gives the licence of the activation manager ({@link SettingsFrame}) back, away from the event
 * thread, then shows the manager without it.
 */
public class DeactivationWorker extends SwingWorker<Void, Void> {

    private final SettingsFrame frame;

    public DeactivationWorker(SettingsFrame frame) {
        this.frame = frame;
    }

    @Override
    protected Void doInBackground() {
        frame.licenseManager.deactivate();
        return null;
    }

    @Override
    protected void done() {
        frame.refreshView();
        frame.messageLabel.setText(frame.licenseManager.getErrorMessage());
        frame.checkButton.setEnabled(true);
    }
}
