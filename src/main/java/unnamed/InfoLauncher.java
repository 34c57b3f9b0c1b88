package unnamed;

/**
 * Opens an {@link InfoFrame}: what {@code InfoFrame.main} runs on the event thread.
 */
public class InfoLauncher implements Runnable {

    @Override
    public void run() {
        new InfoFrame().setVisible(true);
    }
}
