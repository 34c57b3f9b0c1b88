package unnamed;

/** Shows how far the detection window's job is, in percent, on the event thread. */
public class UpdateProgressTask implements Runnable {

    private final MainFrame2 frame;
    private final int percent;

    public UpdateProgressTask(MainFrame2 frame, int percent) {
        this.frame = frame;
        this.percent = percent;
    }

    @Override
    public void run() {
        frame.progressDialog.setAnimated(false);
        frame.progressDialog.setValue(percent);
    }
}
