package unnamed;

/** Shows the shape table window's progress bar, on the event thread. */
public class ShowProgressTask implements Runnable {

    private final MainFrame frame;
    private final MainFrame2 detection;

    public ShowProgressTask(MainFrame frame) {
        this.frame = frame;
        this.detection = null;
    }

    /** The same for the detection window's progress bar. */
    public ShowProgressTask(MainFrame2 detection) {
        this.frame = null;
        this.detection = detection;
    }

    @Override
    public void run() {
        if (detection != null) {
            detection.progressDialog.setVisible(true);
            return;
        }
        frame.store.getProgressBar().setVisible(true);
    }
}
