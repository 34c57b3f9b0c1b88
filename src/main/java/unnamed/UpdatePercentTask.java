package unnamed;

/** Sets the shape table window's progress bar to a share done in percent, on the event thread. */
public class UpdatePercentTask implements Runnable {

    private final MainFrame frame;
    private final int percent;

    public UpdatePercentTask(MainFrame frame, int percent) {
        this.frame = frame;
        this.percent = percent;
    }

    @Override
    public void run() {
        frame.store.getProgressBar().setValue(percent);
    }
}
