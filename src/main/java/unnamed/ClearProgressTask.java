package unnamed;

/** Clears the detection window's progress bar once its job ended, on the event thread. */
public class ClearProgressTask implements Runnable {

    private final MainFrame2 frame;

    public ClearProgressTask(MainFrame2 frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        frame.progressDialog.setAnimated(false);
        frame.progressDialog.setLabel("");
        frame.progressDialog.setValue(0);
    }
}
