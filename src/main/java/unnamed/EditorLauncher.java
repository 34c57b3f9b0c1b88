package unnamed;

/**
 * Opens the editor of a route taken from scene objects' positions ({@link EditorFrame}), what
 * {@code EditorFrame.main} runs on the event thread: on a new route of the open 4D window's
 * controller, or of one made for it on the runner (a new one where none runs). A scene without
 * objects gets one, so that the route has an object to take its positions from; a window without
 * pages gets one, whose items the table's row menus open.
 */
public class EditorLauncher implements Runnable {

    @Override
    public void run() {
        MainWindow window = Gui.scheduleWindow(AppContext3.getInstance());
        AppContext7 controller = window.getController();
        if (controller.getItems().isEmpty()) {
            controller.getItems().add(new Bounds2(Bounds2.defaultName(1), null, null, null, null));
        }
        EditorFrame frame = new EditorFrame(controller, null);
        // the page whose items the table's row menus open (an item is named by its number): the window's first
        if (controller.getSequences().isEmpty()) {
            controller.addSequence(new Controller(controller, "1", "", 0, null));
        }
        frame.viewController = controller.getSequences().get(0);
        frame.setVisible(true);
    }
}
