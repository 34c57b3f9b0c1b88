package unnamed;

/** Shows the shape table window's progress bar, on the event thread. */
public class ShowProgressTask implements Runnable {

    private final MainFrame frame;

    public ShowProgressTask(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        frame.store.getProgressBar().setVisible(true);
    }
}
