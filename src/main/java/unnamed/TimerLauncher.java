package unnamed;

/**
 * Opens the clock window of the 4D schedule window ({@link TimerFrame}), what
 * {@code TimerFrame.main} runs on the event thread: of the open schedule window, or of one
 * made for it on the runner (a new one where none runs).
 */
public class TimerLauncher implements Runnable {

    @Override
    public void run() {
        MainWindow window = Gui.scheduleWindow(AppContext3.getInstance());
        new TimerFrame(window.getClockTask(), window, Messages.get("my4d.clock.title")).setVisible(true);
    }
}
