package unnamed;

/**
 * Opens the route editor ({@link RouteEditorFrame}) on a new route, what
 * {@code RouteEditorFrame.main} runs on the event thread: the route goes to the open 4D window's
 * routes, or to those of a controller made for it on the runner (a new one where none runs).
 */
public class LaunchRunnable implements Runnable {

    @Override
    public void run() {
        RouteEditorFrame frame = new RouteEditorFrame(StartupTask.controller(), null);
        frame.pack();
        frame.setVisible(true);
    }
}
