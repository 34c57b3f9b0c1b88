package unnamed;

/**
 * Opens the waypoint list of a route ({@link RouteWindow}), what {@code RouteWindow.main} runs on
 * the event thread: the first route of the open 4D window, else a new empty route.
 */
public class StartupTask implements Runnable {

    @Override
    public void run() {
        AppContext7 controller = controller();
        Group2 route = controller.getGroups().isEmpty()
                ? new Group2(controller, 1, Messages.format("route.default.name", 1))
                : controller.getGroups().get(0);
        RouteWindow window = new RouteWindow(controller, route);
        window.pack();
        window.setVisible(true);
    }

    /** The open 4D window's controller, else one made on the runner (a new one where none runs). */
    static AppContext7 controller() {
        MainWindow window = MainWindow.getInstance();
        if (window != null) {
            return window.getController();
        }
        AppContext3 runner = AppContext3.getInstance();
        return new AppContext7(runner != null ? runner : new AppContext3());
    }
}
