package unnamed;

/** Hides the shape table window's progress bar once its job ended, on the event thread. */
public class HideProgressTask implements Runnable {

    private final MainFrame frame;

    public HideProgressTask(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        frame.store.getProgressBar().setVisible(false);
    }
}
