package unnamed;

/** Hides the shape table window's progress bar once its job ended, on the event thread. */
public class HideProgressTask implements Runnable {

    private final MainFrame frame;
    private final MainFrame2 detection;

    public HideProgressTask(MainFrame frame) {
        this.frame = frame;
        this.detection = null;
    }

    /** The same for the detection window's progress bar. */
    public HideProgressTask(MainFrame2 detection) {
        this.frame = null;
        this.detection = detection;
    }

    @Override
    public void run() {
        if (detection != null) {
            detection.progressDialog.setVisible(false);
            return;
        }
        frame.store.getProgressBar().setVisible(false);
    }
}
